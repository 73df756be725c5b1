/*
 * Writes a supplied rating panel controller straight into the public field of a
 * BaseDetailsFragment, with no checks on either argument.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.widget.controller.RatingPanelController;

public final class BaseDetailsFragment_MembersInjector {

    public static void injectMRatingPanelController(BaseDetailsFragment instance,
                                                    RatingPanelController mRatingPanelController) {
        instance.mRatingPanelController = mRatingPanelController;
    }
}
