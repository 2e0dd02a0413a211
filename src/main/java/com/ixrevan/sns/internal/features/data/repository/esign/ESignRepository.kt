/*
 * Keeps no state: each method passes the caller's applicantId and body to one e-sign endpoint and
 * returns its response, so every step must be given the same applicantId.
 */
package com.ixrevan.sns.internal.features.data.repository.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignAcceptRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignParams
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi

/** The applicant's e-signature: started, its data given, its agreement requested, its code confirmed. */
internal class ESignRepository(private val api: ApplicantFlowApi) {
    /**
     * Maps to the init endpoint, which takes no body.
     */
    suspend fun getEsignDocument(applicantId: String): ESignResponse? = api.initEsign(applicantId)

    suspend fun saveEsignDocument(applicantId: String, request: ESignDocumentRequest): ESignResponse? = api.provideEsignData(applicantId, request)

    suspend fun saveEsignSignature(applicantId: String, request: ESignAcceptRequest): ESignResponse? = api.requestEsign(applicantId, request)

    /**
     * Maps to confirm, with the params as the body.
     */
    suspend fun saveEsignRecord(applicantId: String, params: ESignParams): ESignResponse? = api.confirmEsign(applicantId, params)
}
