/*
 * Static setters, one for each injected field of GuideItemFragment, that write their argument
 * straight into the public field. They do no null checks and do not depend on each other, so their
 * order does not matter.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.yheriatovych.reductor.Cursor;

public final class GuideItemFragment_MembersInjector {

    public static void injectMKeenHelper(GuideItemFragment instance, KeenHelper mKeenHelper) {
        instance.mKeenHelper = mKeenHelper;
    }

    /**
     * BaseSessionFragment later reads appId from this cursor's current state.
     */
    public static void injectConfigCursor(GuideItemFragment instance, Cursor<AppConfigs.State> configCursor) {
        instance.configCursor = configCursor;
    }

    public static void injectColorsPresenter(GuideItemFragment instance, ColorsPresenter colorsPresenter) {
        instance.colorsPresenter = colorsPresenter;
    }

    public static void injectBriefcaseHelper(GuideItemFragment instance, BriefcaseHelper briefcaseHelper) {
        instance.briefcaseHelper = briefcaseHelper;
    }
}
