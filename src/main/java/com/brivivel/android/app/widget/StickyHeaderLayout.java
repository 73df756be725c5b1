/*
 * Frame holding a single TextView header. Once attached to a list, it sets the header to the
 * BaseSessionsAdapter title of the first visible row on every scroll callback. setHeaderView must
 * run before the first callback, because the listener writes to headerView.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;

public class StickyHeaderLayout extends FrameLayout {
    private TextView headerView;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        // Any earlier header is removed so only one child remains; the view must be a TextView or
        // the cast throws.
        removeAllViews();
        headerView = (TextView) view;
        addView(view);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, BaseSessionsAdapter adapter) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                // The first visible position is -1 when no row is visible, and the header is then
                // cleared. RecyclerView also calls onScrolled with zero deltas after a layout, so
                // the title updates without a real scroll.
                headerView.setText(first < 0 ? "" : adapter.getHeaderTitle(first));
            }
        });
    }
}
