/*
 * Outcome of a restriction load that returned a restriction, carrying that RestrictionResponse for
 * display.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse

internal data class Blocked(
    val restriction: RestrictionResponse,
) : RestrictionsMarker
