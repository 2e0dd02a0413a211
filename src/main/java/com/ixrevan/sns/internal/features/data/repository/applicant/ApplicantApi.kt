package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.remote.NfcRequest

/** The applicant endpoints as the repositories' service. */
internal class ApplicantApi(val api: ApplicantFlowApi) : ApplicantRepositoryMarker {

    /** Tells the server why the chip of the image [imageId] was not read ([errors]). */
    suspend fun sendMrtdErrorRequest(imageId: String?, country: String?, idDocType: String?, errors: List<String>) =
        api.submitNfc(NfcRequest(imageId, country, idDocType, errors))
}
