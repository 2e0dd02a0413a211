/*
 * Groups optional debtor indicator objects into one immutable value, with every field defaulting
 * to null.
 */
package me.jallafen.link.android

/**
 * Named arguments let callers set any subset of fields, and supplementary_data accepts arbitrary
 * extra values.
 */
data class DebtorIndicators(
  val authentication: Authentication? = null,
  val user_name: LocalizedName? = null,
  val geo_location: GeoLocation? = null,
  val device_information: DeviceInformation? = null,
  val biometric_capabilities: BiometricCapabilities? = null,
  val app_information: AppInformation? = null,
  val user_behavior: UserBehavior? = null,
  val account_risk_indicators: AccountRiskIndicators? = null,
  val supplementary_data: Map<String, Any>? = null
)
