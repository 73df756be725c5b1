/*
 * Turns snapping into page events. When the list comes to rest, it asks the SnapHelper which view
 * is snapped and calls onPageSelected if that position differs from the last one reported.
 */
package com.brivivel.android.app.widget.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public abstract class SnapHelperPageChangeListener extends RecyclerView.OnScrollListener {
    private final SnapHelper snapHelper;
    private final RecyclerView.LayoutManager layoutManager;
    /**
     * Starts at NO_POSITION so the first settle always reports, even at position 0.
     */
    private int page = RecyclerView.NO_POSITION;

    public SnapHelperPageChangeListener(SnapHelper snapHelper, RecyclerView.LayoutManager layoutManager) {
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    public abstract void onPageSelected(int position);

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only IDLE is checked, so nothing is reported mid-fling; a null snap view, as in an empty
        // list, reports nothing.
        View snapView = newState == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(layoutManager) : null;
        if (snapView != null && layoutManager.getPosition(snapView) != page) {
            page = layoutManager.getPosition(snapView);
            onPageSelected(page);
        }
    }
}
