/*
 * Immutable scroll spot: an adapter position and the pixel offset of that item's top from the
 * list's top padding, as getListPosition builds it.
 */
package com.brivivel.android.app.widget;

public class ListPosition {
    public final int item;
    public final int offset;

    public ListPosition(int item, int offset) {
        this.item = item;
        this.offset = offset;
    }
}
