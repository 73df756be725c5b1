/*
 * CoordinatorLayout behavior that slides its view down out of sight as content scrolls down, and
 * back up as it scrolls up.
 */
package com.brivivel.android.app.widget.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class BottomBarBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int axes, int type) {
        // Only nested scrolls with a vertical axis are followed.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        // Translation moves by dy, clamped from 0 to the view's height: height 56, translation 50
        // and dy 10 give 56, fully hidden. consumed is untouched, so the content still scrolls the
        // whole dy.
        child.setTranslationY(Math.max(0, Math.min(child.getHeight(), child.getTranslationY() + dy)));
    }
}
