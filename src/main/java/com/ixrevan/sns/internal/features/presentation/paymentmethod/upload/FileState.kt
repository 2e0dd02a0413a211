/*
 * Describes one file slot: its photo document and whether the slot is optional and clickable.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument

internal data class FileState(
    val doc: PhotoDocument?,
    val isOptional: Boolean,
    val isClickable: Boolean,
) {
    // Always true; included in hashCode and toString but not compared in equals
    val isEnabled: Boolean = true

    /**
     * Folds with multiplier 31 in field order; with no doc and the flags true, false, true:
     * (1231*31+1237)*31+1231 = 1222569.
     */
    override fun hashCode(): Int {
        var result = doc?.hashCode() ?: 0
        result = result * 31 + isEnabled.hashCode()
        result = result * 31 + isOptional.hashCode()
        result = result * 31 + isClickable.hashCode()
        return result
    }

    override fun toString(): String =
        "FileState(doc=$doc, isEnabled=$isEnabled, isOptional=$isOptional, isClickable=$isClickable)"
}
