/*
 * Reports whether NFC reading can be offered, from three sources: whether the NFC module class is
 * present, the device's NFC state, and whether the app requests the NFC permission. The state and
 * permission checks come in as suppliers. The secondary constructor wires them to the Android
 * context held in the camera use cases. Both public flags are lazy, so each check runs once on
 * first access and the result is cached.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import android.content.pm.PackageManager
import com.ixrevan.sns.internal.core.common.ClassUtils
import com.ixrevan.sns.internal.core.common.NfcError
import com.ixrevan.sns.internal.core.common.NfcReady
import com.ixrevan.sns.internal.core.common.NfcState
import com.ixrevan.sns.internal.core.common.NfcUnsupported
import com.ixrevan.sns.internal.core.common.nfcState
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.log.AppLogger

internal class NfcAvailability(
    val nfcStateSupplier: () -> NfcState,
    val nfcPermissionSupplier: () -> Boolean
) {

    constructor(cameraUseCases: CameraUseCases) : this(
        nfcStateSupplier = { getNfcState(cameraUseCases) },
        nfcPermissionSupplier = { hasNfcPermission(cameraUseCases) }
    )

    companion object {
        // Logs the state's message every time and also logs the error of an `NfcError`, but only
        // `NfcReady` yields true.
        fun isNfcStateAvailable(state: NfcState): Boolean {
            // Only NfcReady counts as available here, so unsupported, error and other non-ready states
            // return false.
            val isAvailable = state == NfcReady
            AppLogger.d("SumSubNfc", "NFC message: ${state.message}")
            if (state is NfcError) {
                AppLogger.e("SumSubNfc", "NFC Error", state.error)
            }
            return isAvailable
        }
    }

    /**
     * The capability line calls the state supplier only for logging and does not change the flag's
     * value.
     */
    val nfcModuleEnabled: Lazy<Boolean> = lazy {
        ClassUtils.isPresent("com.ixrevan.sns.nfc.BuildConfig").also { isPresent ->
            AppLogger.d("SumSubNfc", "NFC module enabled: $isPresent")
            AppLogger.d("SumSubNfc", "NFC has capability: ${isNfcStateAvailable(nfcStateSupplier.invoke())}")
        }
    }

    /**
     * Reflects only whether the permission is requested, not whether the hardware is ready.
     */
    val nfcCapable: Lazy<Boolean> = lazy {
        nfcPermissionSupplier.invoke()
    }

}

/**
 * Reads the requested permissions from the app's own package info; a null permission array or any
 * exception thrown inside `runCatching` gives false.
 */
private fun hasNfcPermission(cameraUseCases: CameraUseCases): Boolean {
    val context = cameraUseCases.settings.context
    return runCatching {
        val manager = context.packageManager
        val packageInfo = manager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        val permissions = packageInfo.requestedPermissions
        permissions?.contains("android.permission.NFC") ?: false
    }.getOrElse { false }
}

private fun getNfcState(cameraUseCases: CameraUseCases) = cameraUseCases.settings.context.nfcState()
