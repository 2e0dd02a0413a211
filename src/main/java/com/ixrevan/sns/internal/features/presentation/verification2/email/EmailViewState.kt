/*
 * Screen state for the e-mail step; by default it has no texts, a disabled input and a disabled
 * primary button without text.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import com.ixrevan.sns.core.presentation.base.BaseViewState

data class ViewState(
    val title: CharSequence? = null,
    val subtitle: CharSequence? = null,
    val inputState: InputState = InputState(inputDisabled = true),
    val footer: CharSequence? = null,
    val primaryButton: ButtonState = ButtonState(),
) : BaseViewState()
