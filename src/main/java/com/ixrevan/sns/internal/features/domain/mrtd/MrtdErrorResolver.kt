/*
 * Decides whether a failed NFC check must be reported for a document. It runs the ordered NFC
 * checks, then fetches a fresh applicant to see whether that document's nfcMode is required. Only
 * when both hold does it report the error and return a result typed by the error, carrying any
 * send failure. Every other path returns null.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.findDocSetItem
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.log.AppLogger

internal class MrtdErrorResolver(cameraUseCases: CameraUseCases) {

    val dynamicRepository = cameraUseCases.dynamicRepository

    val deviceChecker = NfcAvailability(cameraUseCases)
    val errorReporter = MrtdErrorReporter(cameraUseCases)

    suspend fun resolveMrtdError(document: Document, applicantId: String): MrtdResult? {
        // A null error here means NFC is usable, so there is nothing to resolve.
        val mrtdError = when {
            !deviceChecker.nfcModuleEnabled.value -> MRTDError.ModuleNotFound
            !NfcAvailability.isNfcStateAvailable(deviceChecker.nfcStateSupplier.invoke()) -> MRTDError.HardwareUnavailable
            !deviceChecker.nfcCapable.value -> MRTDError.ModuleMisconfigured
            else -> null
        } ?: return null

        // A forced refresh gives a fresh applicant so nfcMode reflects the current server setting.
        val applicant = dynamicRepository.getApplicant(true).getValueOrLast() as Applicant?
        val idDocDef = applicant?.findDocSetItem(document.type) ?: return null

        // The comparison ignores case, so "REQUIRED" also matches. Any other mode returns null
        // without reporting.
        if (!idDocDef.nfcMode.equals("required", ignoreCase = true)) return null

        AppLogger.d("SumSubNfc", "NFC required but unavailable, docType=${document.type}")

        // The applicant id is passed in the imageId slot with no country or document type. A
        // failed send does not stop the flow.
        val result = errorReporter.sendMrtdError(applicantId, null, null, mrtdError)
        val error = result.exceptionOrNull()

        // For example, a ModuleMisconfigured error whose send failed gives a
        // ModuleMisconfiguredResult holding that exception. After a successful send, the error is
        // null.
        return when (mrtdError) {
            MRTDError.ModuleNotFound -> ModuleNotFoundResult(error)
            MRTDError.HardwareUnavailable -> HardwareUnavailableResult(error)
            MRTDError.ModuleMisconfigured -> ModuleMisconfiguredResult(error)
            else -> UnknownMrtdResult(error)
        }
    }
}
