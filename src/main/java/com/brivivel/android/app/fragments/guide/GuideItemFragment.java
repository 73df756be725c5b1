/*
 * Abstract base for guide item screens that declares four injected collaborators: an analytics
 * helper, a cursor onto app config state, a colors presenter and the briefcase helper. Because it
 * implements AppStageInjectable, BaseAppFragment.onAttach injects them before any view is created.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.yheriatovych.reductor.Cursor;

import javax.inject.Inject;

public abstract class GuideItemFragment extends BaseAppFragment implements AppStageInjectable, ParametrizedFragment {

    @Inject
    public KeenHelper mKeenHelper;

    @Inject
    public Cursor<AppConfigs.State> configCursor;

    @Inject
    public ColorsPresenter colorsPresenter;

    @Inject
    public BriefcaseHelper briefcaseHelper;
}
