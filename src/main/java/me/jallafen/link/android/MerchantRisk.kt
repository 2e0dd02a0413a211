/*
 * Groups optional purchase risk indicators on delivery, reordering, pre-ordering, gift cards and
 * address matching, each null by default.
 */
package me.jallafen.link.android

data class MerchantRisk(
    val delivery_timeframe: DeliveryTimeframe? = null,
    val reorder_items_indicator: ReorderItemsIndicator? = null,
    val pre_order_purchase_indicator: PreOrderPurchaseIndicator? = null,
    val is_gift_card_purchase: Boolean? = null,
    val is_delivery_address_matches_billing: Boolean? = null,
    val address_match_level: AddressMatchLevel? = null,
)
