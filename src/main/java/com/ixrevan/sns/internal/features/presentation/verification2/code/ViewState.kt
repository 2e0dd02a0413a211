/*
 * Holds everything render needs per update. A non-null timerText overrides resendEnabled, and a
 * null error hides the error view.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code

import com.ixrevan.sns.core.presentation.base.BaseViewState

internal data class ViewState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val verificationCodeLength: Int,
    val timerText: CharSequence?,
    val resendButtonText: CharSequence?,
    val resendEnabled: Boolean,
    val error: CharSequence?
) : BaseViewState()
