/*
 * Reads the list's scroll spot, or null when the list has no LinearLayoutManager or no first
 * visible view, as in an empty list.
 */
package com.brivivel.android.app.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun getListPosition(recyclerView: RecyclerView): ListPosition? {
    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return null
    val item = layoutManager.findFirstVisibleItemPosition()
    val view = layoutManager.findViewByPosition(item) ?: return null
    // Negative when the first item is partly scrolled off: top 10 and padding 16 give -6.
    return ListPosition(item, view.top - recyclerView.paddingTop)
}
