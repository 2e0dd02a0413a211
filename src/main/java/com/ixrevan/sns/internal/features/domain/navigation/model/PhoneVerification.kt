/*
 * Stores a step type as a NavigationItem; getPayload turns it into an IdDocSetType with the same
 * type.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType

internal data class PhoneVerification(
    override val type: String
) : NavigationItem {

    override fun getPayload() = IdDocSetType(type = type)

}
