/*
 * One payment method entry: its title and whether it is selected. Equality uses both fields.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

internal class SelectableItem(val title: String, val isSelected: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SelectableItem) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (isSelected != other.isSelected) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The type key is always "bankCard" and still takes part in the hash.
        var result = "bankCard".hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        // The type key is printed as the fixed text bankCard, since the item has no such field.
        return "SelectableItem(typeKey=bankCard, title=$title, isSelected=$isSelected)"
    }
}
