/*
 * Contract for a schedule screen that exposes its day adapter and pager and receives callbacks
 * about restored scroll position and scroll state.
 */
package com.brivivel.android.app.fragments.schedule;

import androidx.viewpager.widget.ViewPager;

import com.brivivel.android.app.adapters.schedule.ScheduleDaysAdapter;

public interface ScrollableSessions {
    ScheduleDaysAdapter getAdapter();

    ViewPager getViewPager();

    void onPositionRestored(boolean restored);

    void onScrolled(boolean isScrolling);
}
