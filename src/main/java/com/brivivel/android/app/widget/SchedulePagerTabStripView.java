/*
 * Scrollable tab row that mirrors a ViewPager. setViewPager links pages and tabs both ways.
 * setDateTitleAdapter rebuilds the tabs from the adapter's titles whenever its data changes.
 * setPageChangeListener reports tab selections. setViewPager must be called first, because the
 * rebuild and the reporting callback both read the viewPager field.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab for each page title of the adapter, kept in step with the pager.
 */
public class SchedulePagerTabStripView extends TabLayout {

    public interface PageChangeListener {
        void onPageChanged(ViewPager viewPager, int position);
    }

    private ViewPager viewPager;

    public SchedulePagerTabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    public void setForegroundColor(int color) {
        // Text keeps one color whether selected or not, so only the indicator marks the chosen
        // tab.
        setTabTextColors(color, color);
        setSelectedTabIndicatorColor(color);
    }

    public void setDateTitleAdapter(PagerAdapter adapter) {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // All tabs are dropped and rebuilt in adapter order. Adding a tab with setSelected
                // true selects it at once, which runs the tab-selected listeners registered below.
                removeAllTabs();
                for (int i = 0; i < adapter.getCount(); i++) {
                    addTab(newTab().setText(adapter.getPageTitle(i)), i == viewPager.getCurrentItem());
                }
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // TabLayout's own helper listeners: pager swipes move the tab indicator, and tab taps set
        // the pager's current item.
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
    }

    public void setPageChangeListener(PageChangeListener listener) {
        // onTabSelected is overridden without calling super, so this listener only reports. Moving
        // the pager is left to the listener added in setViewPager.
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onPageChanged(viewPager, tab.getPosition());
            }
        });
    }
}
