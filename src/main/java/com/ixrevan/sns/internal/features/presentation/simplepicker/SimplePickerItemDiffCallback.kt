/*
 * Lets DiffUtil match picker items by id and then detect label changes.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker

import androidx.recyclerview.widget.DiffUtil.ItemCallback

internal class SimplePickerItemDiffCallback : ItemCallback<SimplePickerItem>() {

    override fun areItemsTheSame(oldItem: SimplePickerItem, newItem: SimplePickerItem): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Data class equality compares both id and label.
     */
    override fun areContentsTheSame(oldItem: SimplePickerItem, newItem: SimplePickerItem): Boolean {
        return oldItem == newItem
    }
}
