/*
 * Shows the page dots as one line of text and keeps it current from two sources: the adapter's
 * full data-changed callback and a snap listener on the list. Both pass the adapter's item count
 * to show.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.brivivel.android.app.widget.listeners.SnapHelperPageChangeListener;

/**
 * One dot a page of a snapping list, the current page's dot filled.
 */
public class RecyclerViewDotsIndicator extends AppCompatTextView {

    public RecyclerViewDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToSnapHelper(SnapHelper snapHelper, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Only the full onChanged callback is overridden, so range inserts or removals leave the
        // dots as they were. After a full change, the first dot is filled again.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                show(0, adapter.getItemCount());
            }
        });
        // The snap listener reports a page only when scrolling comes to rest on a newly snapped
        // item.
        recyclerView.addOnScrollListener(new SnapHelperPageChangeListener(snapHelper, recyclerView.getLayoutManager()) {
            @Override
            public void onPageSelected(int position) {
                show(position, adapter.getItemCount());
            }
        });
    }

    /**
     * Builds one character per item, filled at current: current 1 and count 3 give ○●○. A count of
     * 0 leaves the text empty, and a current outside the range fills no dot.
     */
    private void show(int current, int count) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < count; i++) {
            dots.append(i == current ? '●' : '○');
        }
        setText(dots);
    }
}
