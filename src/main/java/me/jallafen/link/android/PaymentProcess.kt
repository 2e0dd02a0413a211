/*
 * Holds optional payment attempt counts and total duration, each defaulting to null.
 */
package me.jallafen.link.android

data class PaymentProcess(
    val total_duration: Int? = null,
    val current_session_attempts: Int? = null,
    val current_session_failed_attempts: Int? = null,
    val last24_hour_attempts: Int? = null,
    val last24_hour_failed_attempts: Int? = null,
)
