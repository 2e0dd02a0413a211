/*
 * Shows watch lists in a RecyclerView with one selected id, indenting each row by its level. The
 * check box and panel are shown only for selectable entries. Tapping a row, or pressing its check
 * box on, first calls applySelection, which stores the id and rebinds the affected rows. It then
 * passes the id to selectItem. DiffCallback matches and compares entries by watch list id alone.
 */
package com.velrilio.widgets.lib.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrilio.widgets.lib.databinding.ItemWatchlistBinding
import com.velrilio.widgets.lib.presentation.fragment.search.WatchListSelectBundle
import com.velrilio.widgets.lib.utils.show

internal class WatchListsAdapter(
    initialSelection: String,
    private val selectItem: (selected: String) -> Unit
): ListAdapter<WatchListSelectBundle, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Holds the id of the checked watch list. It starts as initialSelection and changes only in
     * applySelection.
     */
    private var selectedItem: String = initialSelection

    fun applySelection(newId: String){
        val oldId = selectedItem
        selectedItem = newId

        val oldPos = currentList.indexOfFirst { it.watchList.id == oldId }
        val newPos = currentList.indexOfFirst { it.watchList.id == newId }

        // Only the old and new rows are rebound when both ids are in the current list. For
        // example, with the old id at index 2 and the new one at 5, rows 2 and 5 are rebound. If
        // either id is absent (index -1), the whole list is refreshed instead.
        if (oldPos >= 0 && newPos >= 0) {
            notifyItemChanged(oldPos)
            notifyItemChanged(newPos)
        } else {
            notifyDataSetChanged()
        }
    }

    inner class WatchListsViewHolder(private val binding: ItemWatchlistBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WatchListSelectBundle, position: Int) {
            with(binding) {
                itemWatchlistName.text = item.watchList.name
                itemWatchlistName.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ).also {
                    // The left margin grows 50 pixels per level, so level 2 gives 100.
                    it.setMargins(
                        item.level * 50, 0, 0, 0)
                }

                // The check state is worked out again on each bind, so after applySelection the
                // old row shows unchecked and the new row shows checked.
                itemWatchlistCheck.isChecked = item.watchList.id == selectedItem
                itemWatchlistCheck.show(item.selectable)
                itemWatchlistPanel.show(item.selectable)

                root.setOnClickListener(View.OnClickListener {
                    applySelection(item.watchList.id)
                    selectItem(item.watchList.id)
                })

                // A recycled view still has its previous listener when isChecked is set above. The
                // isPressed test keeps that change, made by code, from selecting anything.
                // Unchecking by touch does nothing, since only checked is handled.
                itemWatchlistCheck.setOnCheckedChangeListener { v, checked ->
                    if(v.isPressed && checked) {
                        applySelection(item.watchList.id)
                        selectItem(item.watchList.id)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WatchListsViewHolder(
            ItemWatchlistBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as WatchListsViewHolder).bind(item, position)
    }

    class DiffCallback : DiffUtil.ItemCallback<WatchListSelectBundle>() {

        override fun areItemsTheSame(
            oldItem: WatchListSelectBundle, newItem: WatchListSelectBundle
        ): Boolean {
            return oldItem.watchList.id == newItem.watchList.id
        }

        override fun areContentsTheSame(
            oldItem: WatchListSelectBundle, newItem: WatchListSelectBundle
        ): Boolean {
            // Contents are compared by id alone, so a changed name, level or selectable flag under
            // the same id does not rebind that row through the diff.
            return oldItem.watchList.id == newItem.watchList.id
        }
    }
}
