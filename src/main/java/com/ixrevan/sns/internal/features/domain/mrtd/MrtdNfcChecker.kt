/*
 * Works out which NFC chip-reading arguments, if any, should follow a captured document, based on
 * the document's `nfcMode` and the MRTD sessions in its review infos. `checkNfcRequirements`
 * passes each review info through `resolveNfcResult`. That method builds a `BasicPassport` from
 * the session's `mrtdSeed` and a `KinegramPassport` through `buildNfcSession`, which also needs
 * the client id and URL from the SDK config. It then chains the two by session kind, with one read
 * first and the other as its fallback. Among the resolved results, one that is a
 * `KinegramPassport` wins over the first one. When nothing resolves and the mode is required, an
 * access-data-missing error is reported and the call can fail.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDocument
import com.ixrevan.sns.internal.features.data.model.common.BasicPassport
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs
import com.ixrevan.sns.internal.features.data.model.common.KinegramPassport
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSession
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.log.AppLogger

internal class MrtdNfcChecker(cameraUseCases: CameraUseCases) {

    private val repository: DynamicRepository = cameraUseCases.dynamicRepository
    private val mrtdErrorHandler: MrtdErrorReporter = MrtdErrorReporter(cameraUseCases)

    @JvmName("checkNfcRequirements")
    suspend fun checkNfcRequirements(
        document: Document,
        docDef: ApplicantDocument,
        reviewInfosList: ArrayList<ReviewInfo>
    ): Result<DocumentArgs?> {
        // A null `nfcMode` is not treated as disabled, so NFC is still resolved for it.
        val nfcMode = docDef.nfcMode
        if (nfcMode?.equals("disabled", ignoreCase = true) == true) {
            AppLogger.d("SumSubNfc", "NFC disabled, skipping..")
            return Result.success(null)
        }

        // A null mode counts as optional, while "required" or any other text gives false; for
        // example, null gives true and "REQUIRED" gives false.
        val optional = nfcMode?.equals("optional", ignoreCase = true) ?: true
        // `mapNotNull` drops review infos that have no session or lack identifiers, so
        // `nfcSessions` may be empty.
        val nfcSessions = reviewInfosList.mapNotNull { reviewInfo ->
            resolveNfcResult(reviewInfo, document, optional)
        }
        // Kinegram sessions take precedence over basic ones
        val nfcResult = nfcSessions.firstOrNull { it is KinegramPassport }
            ?: nfcSessions.firstOrNull()

        if (nfcResult != null) {
            return Result.success(nfcResult)
        }

        // Reached only when no review info produced NFC arguments.
        AppLogger.d("SumSubNfc", "Skipping NFC check - missing info, nfcMode=$nfcMode, docType=${document.type}")

        if (nfcMode?.equals("required", ignoreCase = true) == true) {
            AppLogger.e("SumSubNfc", "NFC required but some values are missing, should be rejected in dashboard. docType=${document.type}")
            // The error is reported with the first review info's identifiers, and these are all
            // null when the list is empty.
            val firstReviewInfo = reviewInfosList.firstOrNull()
            mrtdErrorHandler.sendMrtdError(
                imageId = firstReviewInfo?.imageId,
                country = firstReviewInfo?.country,
                idDocType = firstReviewInfo?.idDocType,
                mrtdError = MRTDError.AccessDataMissing
            )
            return when {
                // The call still succeeds with null when any review info reports `hasMrtdSeed`, so
                // the failure is only returned when no seed exists anywhere.
                reviewInfosList.any { it.hasMrtdSeed() } ->
                    Result.success(null)
                else ->
                    Result.failure(SNSGeneralException("NFC required but mrtdSeed=null, should have been rejected in dashboard.", "mrtdAccessDataMissing"))
            }
        } else {
            // Optional, null and unrecognised modes skip NFC without reporting an error.
            return Result.success(null)
        }
    }

    private suspend fun resolveNfcResult(
        reviewInfo: ReviewInfo,
        document: Document,
        optional: Boolean
    ): DocumentArgs? {
        // A review info without an MRTD session contributes nothing.
        val nfcSessionInfo = reviewInfo.mrtdSession ?: return null

        val idDocType = reviewInfo.idDocType
        val country = reviewInfo.country
        val imageId = reviewInfo.imageId

        // Both passport kinds need all three identifiers, so one missing value rejects the whole
        // review info.
        if (idDocType == null || country == null || imageId == null) {
            AppLogger.e("SumSubNfc", "idDocType, country or imageId is null: idDocType=$idDocType, country=$country, imageId=$imageId")
            return null
        }

        AppLogger.d("SumSubNfc", "NfcSessionInfo: $nfcSessionInfo")

        // A missing or non-positive limit becomes `Integer.MAX_VALUE`, so limit 0 gives MAX_VALUE
        // and limit 3 stays 3, and each read starts at attempt 0 with no fallback.
        val bpNfcResult = nfcSessionInfo.mrtdSeed?.let { mrtdSeed ->
            BasicPassport(
                dynamicDocument = document,
                idDocType = idDocType,
                country = country,
                imageId = imageId,
                optional = optional,
                limit = nfcSessionInfo.limit?.takeIf { it > 0 } ?: Integer.MAX_VALUE,
                fallback = null,
                attempt = 0,
                mrtdSeed = mrtdSeed,
                mrzKey = nfcSessionInfo.mrzKey
            )
        } ?: run {
            AppLogger.w("SumSubNfc", "MrtdSeed is null")
            null
        }

        // Built whatever the session kind is, so that it can serve as the fallback of the basic
        // read.
        val kpNfcResult: KinegramPassport? = buildNfcSession(document, idDocType, country, imageId, optional, nfcSessionInfo)

        // Kinds match case-insensitively. A "basic" session yields null when there is no seed,
        // even if a Kinegram read could be built. A "kinegram" session falls back to the basic
        // read alone when no Kinegram read can be built. Any other kind yields null.
        return when {
            nfcSessionInfo.kind.equals("basic", ignoreCase = true) -> bpNfcResult?.merge(kpNfcResult, 0)
            nfcSessionInfo.kind.equals("kinegram", ignoreCase = true) -> kpNfcResult?.merge(bpNfcResult, 0) ?: bpNfcResult
            else -> null
        }
    }

    /**
     * Returns null unless the config's client id and URL and the session's document number, birth
     * date, expiration date and eMRTD session id are all present.
     */
    suspend fun buildNfcSession(
        document: Document,
        idDocType: String,
        country: String,
        imageId: String,
        optional: Boolean,
        nfcSessionInfo: MrtdSession
    ): KinegramPassport? {
        // This cast throws if the repository is another DynamicRepository implementation. The
        // config is fetched on every call to read the NFC client config.
        val config = (repository as DataRepositoryImpl).getConfig(false).getValueOrLast() as SdkConfig?
        val nfcConfigInfo = config?.nfcConfig

        // A missing config or NFC config gives two nulls, which the check below rejects.
        val (clientId, clientUrl) = nfcConfigInfo?.let {
            it.clientId to it.clientUrl
        } ?: Pair(null, null)
        val documentNumber = nfcSessionInfo.documentNumber
        val birthDate = nfcSessionInfo.birthDate
        val expirationDate = nfcSessionInfo.expirationDate
        val emrtdSessionId = nfcSessionInfo.emrtdSessionId

        // The log names only the missing fields, for example "birthDate, emrtdSessionId".
        if (clientUrl == null || clientId == null || documentNumber == null || birthDate == null || expirationDate == null || emrtdSessionId == null) {
            val missingValues = listOf(
                "clientUrl" to clientUrl,
                "clientId" to clientId,
                "documentNumber" to documentNumber,
                "birthDate" to birthDate,
                "expirationDate" to expirationDate,
                "emrtdSessionId" to emrtdSessionId
            ).filter { it.second == null }.joinToString { it.first }
            AppLogger.w("SumSubNfc", "Some values are missing: $missingValues")
            return null
        }

        return KinegramPassport(
            dynamicDocument = document,
            idDocType = idDocType,
            country = country,
            imageId = imageId,
            optional = optional,
            limit = nfcSessionInfo.limit?.takeIf { it > 0 } ?: Integer.MAX_VALUE,
            fallback = null,
            attempt = 0,
            sessionId = emrtdSessionId,
        )
    }
}

/** This document read first, with [other] to fall back to after [attempt] tries. */
private fun DocumentArgs.merge(other: DocumentArgs?, attempt: Int): DocumentArgs = other?.let { fallback(it, attempt) } ?: this
