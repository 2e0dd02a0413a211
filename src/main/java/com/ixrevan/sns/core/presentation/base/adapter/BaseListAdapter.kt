/*
 * Base RecyclerView adapter that keeps its rows in items and replaces them through setItems, using
 * the subclass's DiffUtil.Callback without calculating a full diff.
 */
package com.ixrevan.sns.core.presentation.base.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A list's adapter over [items]; new items replace the old, rebinding the rows whose contents changed. */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    protected val items = ArrayList<Any>()

    /** Compares the rows of [old] with those of [new]. */
    abstract fun createDiffCallback(old: ArrayList<*>, new: List<*>): DiffUtil.Callback

    override fun getItemCount() = items.size

    fun setItems(newItems: List<Any>) {
        // The old rows are copied before items is cleared, so the callback compares against the
        // previous list.
        val diff = createDiffCallback(ArrayList(items), newItems)
        // Rows match only at equal size with the same item at every position. For example, [a,b]
        // to [a,b'], where b' is the same item as b with new contents, rebinds only position 1;
        // any insert, removal or reorder rebinds everything.
        val sameRows = diff.oldListSize == diff.newListSize && (0 until diff.newListSize).all { diff.areItemsTheSame(it, it) }
        val changed = (0 until diff.newListSize).filter { !sameRows || !diff.areContentsTheSame(it, it) }
        items.clear()
        items.addAll(newItems)
        if (sameRows) changed.forEach { notifyItemChanged(it) } else notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = Unit
}

/** A row of a list: binds one item to its [fieldView]. */
abstract class BaseFieldAdapter(view: View) : RecyclerView.ViewHolder(view) {
    abstract val fieldView: View

    abstract fun bind(data: Any, position: Int)
}
