/*
 * Screen state sent as an effect: the current view, the button label and its enabled flag,
 * analytics, and loading.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.core.presentation.base.BaseEffect

internal data class SNSESignViewState(
	val view: ESignState,
	val button: String?,
	val buttonEnabled: Boolean,
	val analytics: AnalyticsEvent?,
	val isLoading: Boolean = false
) : BaseEffect
