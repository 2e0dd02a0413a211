package com.ixrevan.sns.internal.features.data.repository.navigation

import unnamed.Serializable

/**
 * Every flag is nullable with a null default, so an empty JSON object deserializes.
 */
@Serializable
internal data class SdkNavigationDto(
    val canGoBack: Boolean? = null,
    val canGoForward: Boolean? = null,
    val canSkip: Boolean? = null,
)
