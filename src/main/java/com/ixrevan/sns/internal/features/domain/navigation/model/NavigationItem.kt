/*
 * A navigation target that also exposes an IdDocSetType payload and a type string.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType

// Navigation item that carries a payload.
interface NavigationItem : NavigationMarker {
    /**
     * Payload is the applicant data attached to this navigation target.
     */
    fun getPayload(): IdDocSetType

    val type: String
}
