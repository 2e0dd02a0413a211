/*
 * Holds optional English and Arabic text values, both null by default.
 */
package me.jallafen.link.android

data class LocalizedName(
    val en: String? = null,
    val ar: String? = null,
)
