/*
 * Carries the texts and optional fallback document for the read-failure screen; MrtdStateCollector
 * builds it and passes null for a retry or skip label that should stay hidden, so a null action
 * means that button is absent.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs

internal class MrtdErrorState(
    val title: CharSequence?,
    val actionRetry: CharSequence?,
    val actionSkip: CharSequence?,
    val fallbackDocument: DocumentArgs?
) : MrtdBaseViewModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MrtdErrorState) return false
        if (title != other.title) return false
        if (actionRetry != other.actionRetry) return false
        if (actionSkip != other.actionSkip) return false
        if (fallbackDocument != other.fallbackDocument) return false
        return true
    }

    /**
     * Uses the same four fields as equals, so equal states hash equally; a null field counts as
     * zero.
     */
    override fun hashCode(): Int {
        var result = (title?.hashCode() ?: 0) * 961
        result = (result + (actionRetry?.hashCode() ?: 0)) * 31
        result = (result + (actionSkip?.hashCode() ?: 0)) * 31
        return result + (fallbackDocument?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "Error(title=$title, subtitle=null, actionRetry=$actionRetry, actionSkip=$actionSkip, fallbackDocument=$fallbackDocument)"
}
