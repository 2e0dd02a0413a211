/*
 * Collects face image segments from camera frames during one liveness gathering phase.
 * isFaceInFrame passes each ImageProxy to the throttled converter; the converter callback turns
 * the frame into a reused bitmap, runs face detection, publishes faceState and hands detected
 * faces to sendSegment. sendSegment enqueues segments on segmentSender and turns the count it
 * keeps into progress. gatherImages runs the phase as a chain of waits: it subscribes to
 * repository results, waits for imageFlow, starts the detector, waits for full progress, sender
 * readiness and a LivenessCompleted signal, then stops the detector and clears the bitmap buffer.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.common.ReusableBitmap
import com.ixrevan.sns.internal.core.common.normalizeBitmap
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.core.common.toBitmapResult
import com.ixrevan.sns.internal.core.domain.facedetector.DetectFaceCoroutine
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetected
import com.ixrevan.sns.internal.core.domain.facedetector.FaceOutOfBounds
import com.ixrevan.sns.internal.core.domain.facedetector.MultipleFacesFound
import com.ixrevan.sns.internal.core.domain.facedetector.NoFaceFound
import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessAnswerReceived
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessCameraError
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessCameraUnavailable
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessCanceledByUser
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessCompleted
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessError
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessInterrupted
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessTimeout
import com.ixrevan.sns.internal.features.presentation.prooface.ErrorReporter
import com.ixrevan.sns.internal.features.presentation.prooface.utils.BitmapHelper
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceLog
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ThrottledFrameProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal class FaceSegmentGatherer(
    private val scope: CoroutineScope,
    private val imageConverter: ThrottledFrameProcessor,
    private val faceDetector: DetectFaceCoroutine,
    private val segmentSender: SegmentSender,
    private val bitmapHelper: BitmapHelper,
    private val errorReporter: ErrorReporter,
    private val imageFlow: Flow<Boolean>
) : LivenessSessionHandler {

    /**
     * Assigned only when progress reaches 1f, and read once by gatherImages when it builds the
     * GatheringResult.
     */
    private var previewBitmap: Bitmap? = null

    /**
     * Written from the detector callback for every processed frame, so it always reflects the
     * latest frame.
     */
    private val faceState = MutableStateFlow<FaceDetectionState>(NoFaceDetected)

    /**
     * Has no replay or buffer, so results passed to handleResult before gatherImages subscribes
     * are dropped.
     */
    private val resultFlow = MutableSharedFlow<LivenessRepositoryResult>()

    /**
     * One ARGB_8888 buffer reused for every frame conversion and released at the end of
     * gatherImages.
     */
    private val bitmapHolder = ReusableBitmap(Bitmap.Config.ARGB_8888)

    /**
     * Holds the fraction of segments sent so far; gatherImages waits on it reaching exactly 1f.
     */
    private val progressState = MutableStateFlow(ProcessingState(0f))

    private val answerTypeState = MutableStateFlow<AnswerType>(AnswerType.Ignored)

    private val resultState = MutableStateFlow<GatheringResult?>(null)

    /**
     * Stays null until a LivenessCompleted result arrives; that Unit releases the last wait in
     * gatherImages.
     */
    private val pendingState = MutableStateFlow<Unit?>(null)

    /**
     * The resultState and segmentSender.id values are ignored; their emissions only force a
     * recompute of GatheringState. Eager sharing starts collection in scope as soon as the object
     * is created.
     */
    private val stateFlow: StateFlow<GatheringState> = combine(
        faceState,
        answerTypeState,
        resultState,
        segmentSender.id,
    ) { face, answerType, _, _ ->
        GatheringState(face, answerType)
    }.stateIn(scope, SharingStarted.Eagerly, GatheringState(NoFaceDetected, AnswerType.Ignored))

    override val state: Flow<GatheringState>
        get() = stateFlow

    private fun sendSegment(face: FaceDetected) {
        val currentTimeMillis = segmentSender.clock.currentTimeMillis()
        // Cases are checked in order, so the limit wins over throttling. When nextSendTime is 0,
        // the first branch always applies, so the division below never gets a zero denominator.
        val sendSegmentResult = when {
            segmentSender.skipCounter >= segmentSender.nextSendTime -> SegmentLimitReached
            currentTimeMillis < segmentSender.isActive -> SegmentThrottled
            else -> {
                ProofaceLog.log("SegmentSender: face segment enqueued")
                val bitmap = face.bitmap
                val size = face.size
                ProofaceLog.log("SegmentSender: enqueueSegment")
                // The emit is launched on the sender's scope so the detector callback does not
                // suspend.
                segmentSender.scope.launch {
                    segmentSender.segments.emit(Segment(bitmap, size, "OK", false))
                }
                segmentSender.skipCounter++
                // next segment is accepted no earlier than 200 ms later
                segmentSender.isActive = currentTimeMillis + 200L
                // Fires once, on the segment that brings the count up to the limit.
                if (segmentSender.skipCounter == segmentSender.nextSendTime && segmentSender.skipCounter > 0) {
                    segmentSender.scope.launch {
                        segmentSender.calibrationFlow.emit(true)
                    }
                }

                // With nextSendTime 10, the third accepted segment yields 3/10 = 0.3f and the
                // tenth yields exactly 1f.
                ProcessingState(segmentSender.skipCounter.toFloat() / segmentSender.nextSendTime)
            }
        }
        ProofaceLog.log("ImageGathering phase: sendSegmentResult: $sendSegmentResult")

        when (sendSegmentResult) {
            is ProcessingState -> {
                // Equal integers divide to exactly 1f, so this runs only for the segment that
                // reaches the limit.
                if (sendSegmentResult.progress == 1f) {
                    val bitmap = face.bitmap
                    // downscaled, mirrored copy of the last segment
                    previewBitmap = runCatching {
                        normalizeBitmap(
                            Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                bitmap.width,
                                bitmap.height,
                                Matrix().apply {
                                    setScale(0.2f, 0.2f)
                                    postScale(-1f, 1f)
                                },
                                true
                            )
                        )
                    }.onFailure { bitmapHelper.errorReporter.logger.report(it) }.getOrNull()
                }

                scope.launch {
                    progressState.emit(sendSegmentResult)
                }
            }
            // The trailing let makes this when an expression, so the compiler requires every
            // result type to be listed.
            SegmentLimitReached,
            SegmentSkipped,
            SegmentThrottled -> Unit
        }.let { }
    }

    override suspend fun handleResult(result: LivenessRepositoryResult) {
        resultFlow.emit(result)
    }

    /**
     * Always returns true at once; the real detection outcome arrives later through state.
     */
    override fun isFaceInFrame(
        image: ImageProxy,
        faceBounds: RectF,
        smileProb: Float
    ): Boolean {
        imageConverter.process(image, converterCallback(image, faceBounds))
        return true
    }

    @OptIn(FlowPreview::class)
    suspend fun gatherImages() {
        ProofaceLog.log("ImageGathering phase: started")

        // Must come first so results sent during the phase are not lost.
        resultFlow.observe(scope, ::handleLivenessRepositoryMessageInternal)

        // Waits for imageFlow to emit false. If nothing arrives within 20 seconds, the timeout
        // exception is swallowed and the phase continues anyway.
        imageFlow
            .filter { !it }
            .timeout(timeout)
            .catch { }
            .firstOrNull()

        // Frames are only analysed from here on, so no segments are counted before the wait above
        // ends.
        faceDetector.start()

        progressState.first { it.progress == 1f }

        resultState.emit(GatheringResult(previewBitmap, false))

        segmentSender.progressState.first { it }

        // A StateFlow never completes, so this suspends until LivenessCompleted sets the value.
        pendingState.filterNotNull().firstOrNull()

        // cleanup
        faceDetector.stop()
        bitmapHolder.clear()

        ProofaceLog.log("ImageGathering phase: finished")
    }

    /**
     * The returned function receives onProcessed from the converter and calls it once detection
     * for the frame has been handled.
     */
    private fun converterCallback(image: ImageProxy, faceBounds: RectF): (() -> Unit) -> Unit =
        { onProcessed ->
            image.toBitmapResult { width, height -> bitmapHolder.obtain(width, height) }.fold(
                onSuccess = { bitmap ->
                    faceDetector.detect(bitmap, faceBounds) { result ->
                        try {
                            // Set before any other handling, so a failure in sendSegment still
                            // leaves the face state updated.
                            faceState.value = when (result) {
                                is NoFaceFound -> NoFaceDetected
                                is MultipleFacesFound -> MultipleFacesInFrame
                                is FaceOutOfBounds -> FaceOutOfFrame
                                is FaceDetected -> FaceInFrame
                            }
                            if (result is FaceDetected) {
                                sendSegment(result)
                            } else if (!segmentSender.retainFrame(result.bitmap)) {
                                result.bitmap.recycle()
                            }
                        } catch (e: Throwable) {
                            errorReporter.logger.report(e)
                        }
                        // Placed after the catch, so it runs even when handling the result threw.
                        onProcessed()
                    }
                },
                onFailure = { throw IllegalStateException("Failed to convert imageProxy to bitmap", it) }
            )
        }

    private fun handleLivenessRepositoryMessageInternal(
        result: LivenessRepositoryResult
    ) {
        // Every repository result, of any type, first emits false on the sender's calibration
        // flow.
        segmentSender.scope.launch { segmentSender.calibrationFlow.emit(false) }
        when (result) {
            is LivenessAnswerReceived -> {
                // An answer string that matches no AnswerType value maps to Error. A null response
                // or answer emits nothing.
                result.response?.answer?.let { name ->
                    AnswerType.values().firstOrNull { it.value == name } ?: AnswerType.Error
                }?.let {
                    scope.launch {
                        answerTypeState.emit(it)
                    }
                }
                Unit
            }
            is LivenessCompleted -> {
                scope.launch {
                    pendingState.emit(Unit)
                }
                Unit
            }
            is LivenessCanceledByUser -> {
            }
            is LivenessCameraUnavailable -> {
            }
            is LivenessCameraError -> {
            }
            is LivenessError,
            LivenessTimeout,
            LivenessInterrupted -> {
            }
        }.let { }
    }

    companion object {
        /**
         * Limits how long gatherImages waits for imageFlow before it starts detection.
         */
        private val timeout = 20.seconds
    }
}
