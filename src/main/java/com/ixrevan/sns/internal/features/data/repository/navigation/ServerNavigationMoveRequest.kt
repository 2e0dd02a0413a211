/*
 * Request body for next and back moves, carrying the version.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import kotlinx.serialization.Serializable

@Serializable
data class ServerNavigationMoveRequest(val version: String?)
