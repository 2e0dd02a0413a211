/*
 * A NavigationItem with an optional videoRequired string, kept as text; getPayload passes only
 * type into IdDocSetType.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType

internal data class Selfie(
    override val type: String,
    val videoRequired: String?,
) : NavigationItem {

    override fun getPayload() = IdDocSetType(type = type)

}
