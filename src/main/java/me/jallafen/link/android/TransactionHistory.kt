/*
 * Holds two optional Int values, last_day and last_year, both null unless passed in.
 */
package me.jallafen.link.android

data class TransactionHistory(
    val last_day: Int? = null,
    val last_year: Int? = null
)
