/*
 * Optional SDK parameters; the two maps hold arbitrary values that decode only with a contextual
 * serializer registered at runtime.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdEventTypeN
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SdkParamsDto(
    val documentsByCountries: Map<String, @Contextual Any>? = null,
    val tinCountryInfo: Map<String, @Contextual Any>? = null,
    val eKycConfig: MrtdEventTypeN? = null,
    val passiveLiveness: Boolean? = null
)
