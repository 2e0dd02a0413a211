/*
 * Groups a required session id with optional user and device ids.
 */
package com.velrilio.widgets.lib.analytics

data class TrackingCapitalCommon(
    val sessionId: String,
    val userId: Long? = null,
    val deviceId: String? = null
)
