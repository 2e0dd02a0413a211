/*
 * Document-set options carried by a navigation step; any field absent from the JSON decodes as
 * null.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class IdDocSetDto(
    val videoRequired: String? = null,
    val questionnaireDefId: String? = null,
    val captureMode: String? = null
)
