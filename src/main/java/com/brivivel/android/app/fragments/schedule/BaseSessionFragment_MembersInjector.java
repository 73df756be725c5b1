/*
 * Static setters for the three injected fields of BaseSessionFragment, each assigning its argument
 * directly with no checks. The fields inherited from BaseDetailsFragment and GuideItemFragment are
 * set by their own injectors.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.mvp.schedule.SessionPollsPresenter;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionMenuController;

public final class BaseSessionFragment_MembersInjector {

    public static void injectPollsPresenter(BaseSessionFragment instance, SessionPollsPresenter pollsPresenter) {
        instance.pollsPresenter = pollsPresenter;
    }

    public static void injectMBookmarkController(BaseSessionFragment instance,
                                                 FollowBookmarkController mBookmarkController) {
        instance.mBookmarkController = mBookmarkController;
    }

    public static void injectMenuController(BaseSessionFragment instance, SessionMenuController menuController) {
        instance.menuController = menuController;
    }
}
