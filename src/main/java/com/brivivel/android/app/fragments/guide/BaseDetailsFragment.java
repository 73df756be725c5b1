/*
 * Adds an injected rating panel controller to guide item fragments.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.widget.controller.RatingPanelController;

import javax.inject.Inject;

public abstract class BaseDetailsFragment extends GuideItemFragment {

    @Inject
    public RatingPanelController mRatingPanelController;
}
