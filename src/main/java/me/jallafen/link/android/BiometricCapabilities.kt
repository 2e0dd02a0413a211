/*
 * Records optional biometric support and types; a null list is distinct from an empty one.
 */
package me.jallafen.link.android

data class BiometricCapabilities(
    val supports_biometric: Boolean? = null,
    val biometric_types: List<BiometricType>? = null
)
