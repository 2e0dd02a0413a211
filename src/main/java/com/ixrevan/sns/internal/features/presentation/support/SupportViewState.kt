/*
 * Support screen state: header texts, an applicant id with its copy-action label, and the list of
 * row states.
 */
package com.ixrevan.sns.internal.features.presentation.support

import com.ixrevan.sns.core.presentation.base.BaseEffect

/**
 * Implements BaseEffect, so it can be passed where that type is expected.
 */
internal data class SupportViewState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val infoTitle: CharSequence?,
    val copyAction: CharSequence?,
    val applicantId: CharSequence?,
    val supportItems: List<SupportItemState>
) : BaseEffect {
    /**
     * The printed name is "ViewState".
     */
    override fun toString(): String =
        "ViewState(title=$title, subtitle=$subtitle, infoTitle=$infoTitle, copyAction=$copyAction, " +
            "applicantId=$applicantId, supportItems=$supportItems)"
}
