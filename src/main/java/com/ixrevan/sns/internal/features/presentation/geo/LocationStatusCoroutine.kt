/*
 * Checks whether location is enabled, tracks it as a start press on the first attempt or a retry
 * otherwise, then sends the address.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.core.analytics.Control

internal suspend fun GeoViewModel.locationStatusCoroutine() {
    val isLocationEnabled = locationTracker.isLocationEnabled()
    analyticsEvent().track(
        if (attemptCount == 0) Control.StartButton else Control.RetryButton,
        mapOf("IS_LOCATION_ENABLED" to isLocationEnabled.toString())
    )
    sendAddress()
}
