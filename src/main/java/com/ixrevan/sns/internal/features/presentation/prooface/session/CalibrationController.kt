/*
 * Runs an exposure calibration step for a liveness session. runCalibration waits for the camera's
 * exposure range, then calibrateExposure requests the minimum and then the maximum exposure as
 * Requirement values on state and takes one converted frame for each. Frames come in through
 * isFaceInFrame, which emits samples only while collecting is set, and collectCalibration suspends
 * until one arrives. Calls must run one after another, because every request shares the same flag
 * and flow.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationResult
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationSample
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.ExposureRange
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal class CalibrationController(
    private val scope: CoroutineScope,
    private val settings: SessionParams,
    private val exposureFlow: Flow<*>,
    private val analyzer: FrameConverter,
    state: ESignViewModelFactory
    ) : LivenessSessionHandler {

     /**
      * Starts at DocCountryConfig; calibration overwrites it with Requirement values carrying the
      * exposure to apply.
      */
     override val state = MutableStateFlow<ESignState<Any>>(DocCountryConfig)

    // Repository results do not affect calibration.
    override suspend fun handleResult(state: LivenessRepositoryResult?) {

    }

    /**
     * Set by collectCalibration and read for each frame in isFaceInFrame; it is atomic so a change
     * is seen across threads.
     */
    val collecting : AtomicBoolean = AtomicBoolean(false)
    /**
     * This flow has no replay or buffer, so a sample emitted while nobody awaits first() is
     * dropped.
     */
    private val calibrationFlow = MutableSharedFlow<CalibrationSample>()


    suspend fun calibrateExposure(exposureRange: CameraExposure): CalibrationResult {
        var result: CalibrationResult
        ProofaceLog.log("Calibration phase: started. exposure: $exposureRange")
        val min = submitExposure(exposureRange.min)
        val max = submitExposure(exposureRange.max)
        // Requests the exposure the camera had before calibration, then waits before returning.
        state.value = Requirement(exposureRange.current)
        delay(DELAY_AFTER_SET_EXPOSURE)
        var res = listOf(min, max)
        result = if (res.size < 2) {
            CalibrationResult("fail", ArrayList(res))
        } else {
            val maxIntensity = res.maxOf { it.intensity }
            val minIntensity = res.minOf { it.intensity }
            // Guards the division below; a zero maximum intensity counts as a fail.
            if (maxIntensity > 0) {
                // This is the relative drop from max to min; for example, intensities 100 and 0
                // give 1 ("ok"), while 100 and 80 give at most 0.2 ("fail" against 0.3).
                val ratio = (maxIntensity - minIntensity)/maxIntensity
                CalibrationResult(if (ratio > CALIBRATION_INTENSITY_RATIO_THRESHOLD) "ok" else "fail", ArrayList(res))
            } else {
                CalibrationResult("fail", ArrayList(res))
            }
        }
        ProofaceLog.log("Calibration phase: finished")
        return  result
    }

    suspend fun collectCalibration(): CalibrationSample {
        var calibration: CalibrationSample
        collecting.set(true)
        // Suspends until isFaceInFrame emits a frame; the flag is cleared only after one arrives,
        // so a cancelled call leaves it set.
        calibration = calibrationFlow.first()
        collecting.set(false)
        ProofaceLog.log("Calibration phase: collected: $calibration")
        return calibration
    }

    suspend fun submitExposure(exposure: Float): CalibrationSample {
        state.value = Requirement(exposure)
        delay(DELAY_AFTER_SET_EXPOSURE)
        return collectCalibration()
    }

    suspend fun runCalibration(): CalibrationResult {
        ProofaceLog.log("Calibration phase: started")

        val result : CalibrationResult = if (!settings.calibrationEnabled) {
            CalibrationResult.DISABLED
        } else {
            val exposureRange: ExposureRange = exposureFlow.filterIsInstance<ExposureRange>().first()
            when {
                (exposureRange.exposure.min == exposureRange.exposure.max) -> {
                    ProofaceLog.log("Calibration phase: exposure min=max, zeroCalibration")
                    CalibrationResult.ZERO_CALIBRATION
                }
                else -> {
                    calibrateExposure(exposureRange.exposure)
                }
            }
        }

        ProofaceLog.log("Calibration phase: finished: $result")
        return result
    }

    override fun isFaceInFrame(
        imageProxy: ImageProxy,
        previewRect: RectF,
        imageProxyRotation: Float,
    ): Boolean {
        if (collecting.get()) {
            val frame: CalibrationSample =
                analyzer.convertToFrame(imageProxy, imageProxyRotation)
            ProofaceLog.log(
                "Calibration phase: processed. img.exposure: $imageProxyRotation, calibration: $frame"
            )
            // Emitting inside a coroutine keeps the frame callback from suspending, since emit
            // waits until the awaiting collector takes the sample.
            scope.launch {
                calibrationFlow.emit(frame)
            }
        }
        // Always false while this handler is active.
        return false
    }

    private companion object {
        const val DELAY_AFTER_SET_EXPOSURE = 250L
        const val CALIBRATION_INTENSITY_RATIO_THRESHOLD = 0.3f
    }
}
