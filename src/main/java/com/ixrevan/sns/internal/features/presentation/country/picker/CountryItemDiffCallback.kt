/*
 * Lets DiffUtil match countries by code alone, then compare all fields through data class
 * equality. A renamed country with the same code counts as changed, not as new.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import androidx.recyclerview.widget.DiffUtil
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

internal class CountryItemDiffCallback : DiffUtil.ItemCallback<CountryItem>() {

    override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem): Boolean {
        return oldItem.code == newItem.code
    }

    override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem): Boolean {
        return oldItem == newItem
    }
}
