/*
 * Holds the selector's title, section header, continue button text and enabled flag, and its
 * items. Equality and hashing cover all five fields, so two states with the same content compare
 * equal. Items compare element by element through SelectableItem.equals.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import com.ixrevan.sns.core.presentation.base.BaseViewState

internal class PaymentMethodViewState(
    val title: String,
    val sectionHeader: String,
    val continueButtonText: String,
    val continueEnabled: Boolean,
    val items: ArrayList<SelectableItem>
) : BaseViewState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentMethodViewState) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (sectionHeader != other.sectionHeader) {
            return false
        }
        if (continueButtonText != other.continueButtonText) {
            return false
        }
        if (continueEnabled != other.continueEnabled) {
            return false
        }
        if (items != other.items) {
            return false
        }
        return true
    }

    /**
     * Combines the same fields as equals with the usual multiplier of 31, so equal states hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + sectionHeader.hashCode()
        result = 31 * result + continueButtonText.hashCode()
        result = 31 * result + continueEnabled.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * The printed prefix is "ViewState", not the class name.
     */
    override fun toString(): String {
        return "ViewState(title=$title, sectionHeader=$sectionHeader, continueButtonText=$continueButtonText, " +
                "continueEnabled=$continueEnabled, items=$items)"
    }
}
