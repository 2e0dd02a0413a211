/*
 * Event that carries agreement text for the screen to show.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import com.ixrevan.sns.core.presentation.base.BaseEvent

internal data class ShowAgreementEvent(val text: String) : BaseEvent
