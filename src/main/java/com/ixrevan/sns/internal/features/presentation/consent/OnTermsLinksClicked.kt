package com.ixrevan.sns.internal.features.presentation.consent

/**
 * Event that is fired when a terms link is clicked
 */
data class OnTermsLinksClicked(val type: String) : ConsentEvent()
