/*
 * Holds a latitude and longitude; either coordinate may be null.
 */
package me.jallafen.link.android

data class GeoLocation(
    val latitude: Double? = null,
    val longitude: Double? = null
)
