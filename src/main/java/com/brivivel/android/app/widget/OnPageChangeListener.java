/*
 * ViewPager listener that tells subclasses whether a page selection came from the user's drag. The
 * scroll-state callback keeps a dragging flag, and onPageSelected passes that flag on. The
 * per-pixel scroll callback does nothing.
 */
package com.brivivel.android.app.widget;

import androidx.viewpager.widget.ViewPager;

public abstract class OnPageChangeListener implements ViewPager.OnPageChangeListener {
    private boolean dragging;

    public abstract void onPageSelected(int position, boolean fromUser);

    @Override
    public void onPageSelected(int position) {
        onPageSelected(position, dragging);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The flag clears only at IDLE, not at SETTLING, so a page reached while a released drag
        // settles still counts as from the user. A setCurrentItem call made while idle reports
        // false.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
