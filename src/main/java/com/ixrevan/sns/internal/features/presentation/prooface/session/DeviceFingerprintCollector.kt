/*
 * Builds a flat string-to-string map of device signals, or returns null when the fingerprint
 * feature flag is off. It starts from FingerprintCollectorCore's map and adds root checks from two
 * sources, the root-detection config, virtual camera file states and traces, and an emulator flag,
 * each group converted by ConfigurationUtils.toStringValues. Groups are merged in order with
 * putAll, so a later key replaces an earlier one.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.fingerprint.FingerprintCollectorCore
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.util.camera.VirtualCameraFileStore
import com.ixrevan.sns.internal.util.camera.XposedVirtualCameraDirectory

class DeviceFingerprintCollector(
    private val fingerprinter: FingerprintCollectorCore,
    private val dataRepository: CommonRepository,
    private val cameraDirectory: VirtualCameraFileStore
) {

    suspend fun collectFingerprint(): Map<String, String>? {
        if (!FeatureFlags.fingerprint.isEnabled()) {
            AppLogger.d("Fingerprinter", "Fingerprint is disabled")
            return null
        }
        AppLogger.d("Fingerprinter", "Fingerprint is enabled, collecting...")

        val fingerprint = fingerprinter.collect().toMutableMap()
        // Needs dataRepository to be a DataRepositoryImpl, because any other implementation makes
        // this cast throw ClassCastException. The code reads the check results held at call time
        // instead of waiting for checks to finish.
        val rootSentryInfo =
            (dataRepository as DataRepositoryImpl).sentryRootChecker.checkResults.value
        fingerprint.putAll(
            ConfigurationUtils.toStringValues(
                mapOf(
                    "root_sentry_checkTestKeys" to rootSentryInfo.checkTestKeys,
                    "root_sentry_checkRootFiles" to rootSentryInfo.checkRootFiles,
                    "root_sentry_checkSUExist" to rootSentryInfo.checkSUExist,
                    "root_sentry_checkRootPackages" to rootSentryInfo.checkRootPackages
                )
            )
        )
        val intPerms = ConfigurationUtils.toStringValues(dataRepository.rootDetection.config.value.toMap())

        fingerprint.putAll(intPerms)

        val rootInfo = dataRepository.rootCheck.result.value
        // sns_root_isRooted is true when either binary check is true.
        fingerprint.putAll(
            ConfigurationUtils.toStringValues(
                mapOf(
                    "sns_root_checkForBinary" to rootInfo.checkForBinary,
                    "sns_root_checkForMagiskBinary" to rootInfo.checkForMagiskBinary,
                    "sns_root_isRooted" to (rootInfo.checkForBinary || rootInfo.checkForMagiskBinary)
                )
            )
        )

        val internalFiles = cameraDirectory.getFileStates(XposedVirtualCameraDirectory.INTERNAL)
        val externalFiles = cameraDirectory.getFileStates(XposedVirtualCameraDirectory.EXTERNAL)
        // Internal entries come last, so on a duplicate key the internal one wins in associate
        // below.
        val traces = externalFiles + internalFiles
        val tracesFound =
            "xposed_traces" to cameraDirectory.storage.traces.joinToString ( ", " )

        fingerprint.putAll(
            ConfigurationUtils.toStringValues(traces.associate {
                // tracesFound is added after the file states, so xposed_traces replaces any file
                // entry of that name.
                it.toPair() } + tracesFound
            )
        )

        // This is written last, so it overrides any is_emulator key from the earlier groups.
        fingerprint["is_emulator"] = dataRepository.emulatorDetector.isEmulator().toString()

        AppLogger.d(
            "Fingerprinter",
            "Fingerprint size: ${fingerprint.size}",
        )

        return fingerprint
    }

}
