/*
 * Draws a horizontal divider under each RecyclerView item. The header drawable is used when the
 * item or the item after it has a header view type, the other drawable is used otherwise, and
 * items whose view type is in the omit list get no divider. getItemOffsets reserves space below
 * each item equal to the chosen drawable's intrinsic height, and onDraw paints that drawable into
 * the strip below the child. Both use needToDraw and isHeader, so the reserved space and the
 * painted drawable follow the same choice. The drawables are resolved once, at construction, from
 * resource ids.
 */
package com.brivivel.android.app.widget.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.List;

/**
 * A custom decoration for RecyclerView that allows to use two different dividers for different
 * view types
 */
public class TwoWayDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Resolved through ContextCompat.getDrawable; if this or viewDivider comes back null,
     * getItemOffsets reserves no space for any item.
     */
    public final Drawable headerDivider;
    public final Drawable viewDivider;
    /**
     * A null array is treated as empty by needToDraw; its elements are unboxed for the ==
     * comparison there.
     */
    public final Integer[] omitViewTypes;

    /**
     * Matched with contains, so the int view type is boxed and compared by value through
     * Integer.equals.
     */
    public final List<Integer> headerViewType;

    public TwoWayDividerDecoration(final Context context, final int headerDivider,
                                   final int headerViewType, final int viewDivider,
                                   final Integer... omitViewTypes) {
        // Wraps the single header type in an immutable one-element list.
        this(context, headerDivider, Collections.singletonList(headerViewType), viewDivider,
                omitViewTypes);
    }

    public TwoWayDividerDecoration(final Context context, final int headerDivider,
                                   final List<Integer> headerViewType, final int viewDivider) {
        // An empty array makes needToDraw return true for every view type.
        this(context, headerDivider, headerViewType, viewDivider, new Integer[0]);
    }

    public TwoWayDividerDecoration(final Context context, final int headerDivider,
                                   final List<Integer> headerViewType, final int viewDivider,
                                   final Integer... omitViewTypes) {
        this.headerDivider = ContextCompat.getDrawable(context, headerDivider);
        this.viewDivider = ContextCompat.getDrawable(context, viewDivider);
        this.headerViewType = headerViewType;
        this.omitViewTypes = omitViewTypes;
    }

    private boolean isHeader(final int viewType) {
        return headerViewType.contains(viewType);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view,
                               final RecyclerView parent, final RecyclerView.State state) {
        // The base implementation resets outRect to zero offsets, so items skipped below get no
        // extra space.
        super.getItemOffsets(outRect, view, parent, state);
        final RecyclerView.Adapter adapter = parent.getAdapter();

        // If a drawable failed to resolve or no adapter is attached yet, the item keeps zero
        // offsets.
        if (viewDivider == null || headerDivider == null || adapter == null) {
            return;
        }

        final int dataSize = adapter.getItemCount();
        final int position = parent.getChildLayoutPosition(view);

        if (needToDraw(adapter, position)) {
            final boolean currentIsHeader = isHeader(adapter.getItemViewType(position));
            // The header divider goes both below a header and above one.
            final boolean nextIsHeader = (position + 1) < dataSize &&
                    isHeader(adapter.getItemViewType(position + 1));
            // Example with types header, item, item: position 0 takes the header height because it
            // is a header, position 1 takes the view height, and position 2 is last (3 < 3 fails)
            // so it also takes the view height; if position 2 were followed by a header, it would
            // take the header height instead.
            outRect.bottom = (currentIsHeader || nextIsHeader ?
                    headerDivider : viewDivider).getIntrinsicHeight();

        }
    }

    /**
     * Scans the omit list linearly and returns false on the first matching view type.
     */
    public boolean needToDraw(RecyclerView.Adapter adapter, int position) {
        final int viewType = adapter.getItemViewType(position);
        if (omitViewTypes != null) {
            for (Integer omitViewType : omitViewTypes) {
                if (viewType == omitViewType) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onDraw(
            final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final RecyclerView.Adapter adapter = parent.getAdapter();
        // Requires a LinearLayoutManager or a subclass; any other manager makes this cast throw
        // ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        if (adapter == null || layoutManager == null) {
            return;
        }

        // Dividers span the parent's width between its left and right padding.
        final int paddingLeft = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int dataSize = adapter.getItemCount();

        int position = layoutManager.findFirstVisibleItemPosition();

        // The dataSize check stops the loop from running when the adapter is empty.
        while (position <= layoutManager.findLastVisibleItemPosition() && dataSize > 0) {
            // Converts the adapter position to a child index relative to the first visible item;
            // for example, first visible 5 and position 7 give child index 2.
            final View view = layoutManager.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
            if (needToDraw(adapter, position)) {

                final boolean currentIsHeader = isHeader(adapter.getItemViewType(position));
                final boolean nextIsHeader = (position + 1) < dataSize &&
                        isHeader(adapter.getItemViewType(position + 1));

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                final Drawable divider = currentIsHeader || nextIsHeader ? headerDivider : viewDivider;

                // Starting below the child's bottom margin keeps the divider from covering the
                // margin area.
                final int top = view.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(paddingLeft, top, right, bottom);
                divider.draw(canvas);
            }
            position++;
        }
    }
}
