/*
 * Checks whether the device's NFC is ready for an MRTD document and, when it is not, reports the
 * problem with the document's image id, country and type.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs
import com.ixrevan.sns.internal.features.data.model.common.MRTDError

internal class MrtdAvailabilityChecker(cameraUseCases: CameraUseCases) {

    val deviceChecker = NfcAvailability(cameraUseCases)
    val errorReporter = MrtdErrorReporter(cameraUseCases)

    suspend fun checkMrtdAvailability(args: DocumentArgs): Boolean {
        // The checks run in order and the first failing one wins, so a disabled module gives
        // ModuleNotFound even if the later checks would also fail.
        val mrtdError = when {
            !deviceChecker.nfcModuleEnabled.value -> MRTDError.ModuleNotFound
            !NfcAvailability.isNfcStateAvailable(deviceChecker.nfcStateSupplier.invoke()) -> MRTDError.HardwareUnavailable
            !deviceChecker.nfcCapable.value -> MRTDError.ModuleMisconfigured
            else -> null
        } ?: return false

        errorReporter.sendMrtdError(args.imageId, args.country, args.idDocType, mrtdError)

        // True means a problem was found and reported. The report's own Result is ignored, so a
        // failed send still returns true.
        return true
    }
}
