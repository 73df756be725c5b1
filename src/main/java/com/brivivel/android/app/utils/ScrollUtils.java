/*
 * Brings a list position into view and then queues a callback.
 */
package com.brivivel.android.app.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Action0;

public class ScrollUtils {

    public static void scrollToPosition(RecyclerView recyclerView, int position, Action0 onScroll,
                                        boolean opensView) {
        // opensView jumps and pins the item to the top at offset 0, which needs a
        // LinearLayoutManager or the cast throws. Otherwise the list scrolls smoothly just far
        // enough to show the item.
        if (opensView) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
        // post runs onScroll after already queued main-thread work, but a smooth scroll may still
        // be moving then.
        recyclerView.post(onScroll::call);
    }
}
