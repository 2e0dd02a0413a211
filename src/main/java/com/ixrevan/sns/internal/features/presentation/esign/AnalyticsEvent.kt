/*
 * Pairs an analytics screen with its payload map; data-class equality compares both fields
 * together.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.core.analytics.Screen

internal data class AnalyticsEvent(
    val screen: Screen,
    val payload: Map<String, Any>
) {
    override fun toString(): String = "Analytics(screen=$screen, payload=$payload)"
}
