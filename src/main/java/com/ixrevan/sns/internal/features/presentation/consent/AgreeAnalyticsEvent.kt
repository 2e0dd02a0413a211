/*
 * An event holding a country string and a title key, and equality compares both fields.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import com.ixrevan.sns.core.presentation.base.BaseEvent

data class AgreeAnalyticsEvent(
    val country: String,
    val titleKey: String
) : BaseEvent
