/*
 * Pairs a button label with an optional action, where a null action is allowed.
 */
package com.ixrevan.sns.internal.features.presentation.verification

internal data class ButtonSpec(
    val text: String,
    val action: SNSVerificationStepViewModel.ViewState.ButtonSpec.Action?
)
