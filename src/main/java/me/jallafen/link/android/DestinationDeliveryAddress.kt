/*
 * Holds an optional recipient type, name and national addresses, each defaulting to null.
 */
package me.jallafen.link.android

data class DestinationDeliveryAddress(
  val recipient_type: RecipientType? = null,
  val recipient_name: LocalizedName? = null,
  val national_address: List<NationalAddress>? = null
)
