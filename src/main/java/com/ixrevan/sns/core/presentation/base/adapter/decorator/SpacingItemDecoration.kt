/*
 * Adds bottom spacing to rows through item offsets.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A gap of [spacing] pixels under every row but the last. */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The child's index among attached views is compared with the adapter count. With no
        // adapter the count is 0 and no offset is set.
        if (parent.indexOfChild(view) < (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = spacing
    }
}
