/*
 * Holds optional account risk data; each field defaults to null, so callers can supply any subset,
 * and dates stay unparsed strings.
 */
package me.jallafen.link.android

data class AccountRiskIndicators(
    val user_onboarding_date_time: String? = null,
    val last_account_change_date: String? = null,
    val last_password_change_date: String? = null,
    val suspicious_activity: SuspiciousActivity? = null,
    val transaction_history: TransactionHistory? = null
)
