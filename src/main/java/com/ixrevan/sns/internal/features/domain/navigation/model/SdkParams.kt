/*
 * Optional server parameters; both maps are untyped Map<*, *>, so readers must cast entries.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

data class SdkParams(
    val documentsByCountries: Map<*, *>?,
    val tinCountryInfo: Map<*, *>?,
    val passiveLiveness: Boolean?,
)
