/*
 * Seals a GPS fix with EncodeLocationUseCase, sends it to the applicant flow API and keeps the
 * address the server returns, so the address form can be filled from it later.
 */
package com.ixrevan.sns.internal.features.domain.geo

import com.ixrevan.sns.internal.core.data.network.NetworkFactory
import com.ixrevan.sns.internal.features.data.model.geo.GpsLocationResponse
import com.ixrevan.sns.internal.features.data.model.geo.LocationFix
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi
import kotlinx.serialization.json.jsonObject

/**
 * The address the server found where the device is. The GPS fix goes sealed with the applicant's
 * id as the key ([EncodeLocationUseCase]); an answer without violations is kept for the form.
 */
internal class AddressCache(
    private val api: ApplicantFlowApi,
    private val encodeLocationUseCase: EncodeLocationUseCase,
) {
    /** Field to value, as the last accepted location told it. */
    var address: Map<String, String?> = emptyMap()
        /**
         * Only check changes it, and it stays empty until an answer without violations arrives.
         */
        private set

    suspend fun check(applicantId: String, location: LocationFix): GpsLocationResponse {
        val sealed = encodeLocationUseCase.encodeLocation(applicantId, location)
        // The sealed bytes are read as text in the platform charset and must parse as a JSON
        // object; a parse error is thrown to the caller.
        val response = api.sendGpsLocation(NetworkFactory.json.parseToJsonElement(String(sealed.bytes)).jsonObject)
        if (response.violations.isNullOrEmpty()) address = response.address.orEmpty()
        return response
    }
}
