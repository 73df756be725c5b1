/*
 * Injectable class with no fields or methods beyond its empty constructor.
 */
package com.brivivel.android.app.widget.controller;

import javax.inject.Inject;

public class RatingPanelController {

    @Inject
    public RatingPanelController() {
    }
}
