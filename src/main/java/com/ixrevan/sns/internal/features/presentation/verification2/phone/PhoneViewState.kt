/*
 * Immutable screen state read by PhoneVerificationFragment.renderState; every field defaults to
 * null, which there hides the footer and disables the primary button.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.core.presentation.base.BaseViewState

data class PhoneViewState(
    val title: CharSequence? = null,
    val subtitle: CharSequence? = null,
    val footer: CharSequence? = null,
    val primaryButton: PhoneButtonState? = null
) : BaseViewState() {

    override fun toString(): String {
        return "ViewState(title=" + title + ", subtitle=" + subtitle + ", footer=" + footer +
            ", primaryButton=" + primaryButton + ")"
    }
}
