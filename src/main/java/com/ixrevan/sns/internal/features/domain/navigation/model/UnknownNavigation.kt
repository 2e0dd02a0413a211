package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo2

/**
 * Unlike UnknownStep, this is a NavigationItem, so its type string is kept in the payload.
 */
internal data class UnknownNavigation(
    override val type: String
) : NavigationItem {

    override fun getPayload() = ApplicantInfo2(type = type)

    /**
     * Prints as "Unknown(type=...)", not the default data class form.
     */
    override fun toString() = "Unknown(type=$type)"

}
