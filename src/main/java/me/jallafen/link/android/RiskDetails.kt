/*
 * Bundles optional debtor, delivery-address, transaction and payment-process details, each
 * defaulting to null.
 */
package me.jallafen.link.android

data class RiskDetails(
    val debtor_indicators: DebtorIndicators? = null,
    val destination_delivery_address: DestinationDeliveryAddress? = null,
    val transaction_indicators: TransactionIndicators? = null,
    val payment_process: PaymentProcess? = null
)
