/*
 * Serializable body carrying the requested flags as a list of strings.
 */
package com.ixrevan.sns.internal.ff.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FeatureFlagsRequest(
    val requestedFlags: List<String>
)
