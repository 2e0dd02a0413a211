/*
 * Uploads a recorded selfie video as a single applicant document. execute passes its token to
 * uploadSelfieVideo as the applicant id. That method picks the document type and sends the spoken
 * phrase in a header. It returns a one-element list holding an UploadResult, whose first value is
 * null. uploadRequest always throws, so uploads must go through execute.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DocTypeValue

internal class SelfieVideoUploadUseCase(
    d: CameraUseCases,
) : BaseDocumentUseCase<DocumentFile>(
    d.commonRepository,
    d.applicantRepository,
    d.settingsRepository,
    d.dynamicRepository,
) {

    suspend fun uploadSelfieVideo(
        request: DocumentFile,
        applicant: Applicant,
        applicantId: String,
    ): Any {
        // Uses the first type the applicant has for this document, or the default type when there
        // is none.
        val type = applicant.getDocumentTypes(request.document.type).firstOrNull()?.id ?: DocTypeValue.Default.value
        // The phrase travels as an HTTP header, so it is encoded to fit header value rules first.
        val headers = mapOf("X-Video-Selfie-Phrase" to ConfigurationUtils.encodeHeaderValue(request.phrase))
        return listOf(
            UploadResult(
                null,
                applicantRepository.loadWithDefaults(
                    applicantId = applicantId,
                    file = request.file,
                    docType = type,
                    headers = headers,
                    progressListener = null,
                )
            )
        )
    }

    override suspend fun execute(request: DocumentFile, applicant: Applicant, token: String): Any {
        // The token argument is used as the applicant id for the upload.
        return uploadSelfieVideo(request, applicant, token)
    }

    override suspend fun uploadRequest(
        request: DocumentFile,
        applicant: Applicant,
        applicantId: String
    ): Any {
        throw UnsupportedOperationException("Not yet implemented and never will")
    }
}
