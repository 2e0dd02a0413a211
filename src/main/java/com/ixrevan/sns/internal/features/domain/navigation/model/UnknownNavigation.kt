/*
 * Wraps an arbitrary type string as a NavigationItem, still yielding an IdDocSetType payload with
 * that raw type.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType

internal data class UnknownNavigation(
    override val type: String
) : NavigationItem {

    override fun getPayload() = IdDocSetType(type = type)

    /**
     * Prints as "Unknown(type=X)", matching the shape of UnknownStep's output.
     */
    override fun toString() = "Unknown(type=$type)"

}
