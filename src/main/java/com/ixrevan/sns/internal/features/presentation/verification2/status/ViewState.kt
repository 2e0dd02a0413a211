/*
 * Holds what the status screen draws: title text, an icon key, an optional button label and the
 * failure flag.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status

import com.ixrevan.sns.core.presentation.base.BaseViewState

internal data class ViewState(
    val title: CharSequence?,
    val icon: String,
    val primaryButton: CharSequence?,
    val isFailure: Boolean,
) : BaseViewState() {

    /**
     * Takes isFailure before primaryButton and passes them on in primary-constructor order.
     */
    constructor(title: String?, icon: String, isFailure: Boolean, primaryButton: String?) :
        this(title, icon, primaryButton, isFailure)
}
