/*
 * Groups optional transaction indicator values; every property defaults to null, so callers may
 * set any subset.
 */
package me.jallafen.link.android

/**
 * supplementary_data takes values of any type under string keys.
 */
data class TransactionIndicators(
    val is_customer_present: Boolean? = null,
    val is_contract_present: Boolean? = null,
    val channel: Channel? = null,
    val channel_type: ChannelType? = null,
    val sub_channel_type: SubChannelType? = null,
    val merchant_risk: MerchantRisk? = null,
    val supplementary_data: Map<String, Any>? = null
)
