package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo2

/**
 * Payload carries only the type string.
 */
internal data class Identity(
    override val type: String
) : NavigationItem {

    override fun getPayload() = ApplicantInfo2(type = type)

}
