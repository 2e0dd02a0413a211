/*
 * Server navigation flags; an absent flag is null, which the mapper reads as false.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class SdkNavigationDto(
    val canGoBack: Boolean? = null,
    val canGoForward: Boolean? = null,
    val canSkip: Boolean? = null,
)
