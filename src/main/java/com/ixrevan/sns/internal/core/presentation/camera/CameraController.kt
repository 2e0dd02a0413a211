/*
 * Runs one CameraX session per startCamera call. It picks the front or back lens and always binds
 * image capture. Preview, frame analysis and video are bound only when a view or flag asks for
 * them. The bound camera, provider and use cases live in fields that takePicture, startRecording,
 * the exposure methods and stop read. Capture and recording report an error to frameSink when
 * called before a start, and exposure reads fall back to defaults. stop clears every field, and
 * startCamera calls it first, so a restart never leaves an earlier binding alive.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The SDK's camera: binds CameraX's preview, capture, frame analysis and, for video, recording to a
 * lifecycle, and hands what they give (frames, saved photos and videos, errors) to its [frameSink].
 */
class CameraController(
    private val context: Context,
    val preview: PreviewView?,
    private val frontLens: Boolean,
    private val analyze: Boolean,
    private val video: Boolean,
) {
    val logTag = "CameraX"

    /** What a screen's camera does: photos, video, frame analysis or both, or the seamless document capture. */
    enum class Mode { PHOTO, VIDEO, ANALYZER, PHOTO_AND_ANALYZER, SEAMLESS_DOC_CAPTURE, SEAMLESS_DOC_CAPTURE_LEGACY }

    /**
     * Callers set it before starting; every report goes through a null check, so a missing sink
     * silently drops events.
     */
    @JvmField
    var frameSink: FrameSink? = null

    private var provider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    private var recording: Recording? = null
    private var analysisExecutor: ExecutorService? = null

    /** Binds the use cases to [owner]; a camera that can't be had goes to the sink as an error. */
    fun startCamera(owner: LifecycleOwner) {
        // Unbinds any earlier session and shuts down its analysis thread before binding again.
        stop()
        // get() on the provider future blocks the calling thread until CameraX is ready, and
        // throws if initialisation failed.
        val cameraProvider = ProcessCameraProvider.getInstance(context).get()
        val selector = if (frontLens) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        // With no matching lens nothing is bound, so the fields stay cleared from stop and later
        // calls see "not ready".
        if (!cameraProvider.hasCamera(selector)) {
            frameSink?.onError(UnsupportedCameraException())
            return
        }
        val useCases = mutableListOf<androidx.camera.core.UseCase>()
        // Preview is added only when a PreviewView was supplied.
        preview?.let { view -> useCases += Preview.Builder().build().also { it.setSurfaceProvider(view.surfaceProvider) } }
        val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).build()
        useCases += capture
        if (analyze) {
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy with the
            // previous one.
            val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            // A single thread handles frames one at a time. The executor is kept so stop can shut
            // it down.
            val executor = Executors.newSingleThreadExecutor().also { analysisExecutor = it }
            analysis.setAnalyzer(executor) { image ->
                try {
                    // runBlocking holds the analysis thread until the suspend work finishes, so
                    // the next frame waits until then.
                    runBlocking { processImage(image) }
                } catch (e: InterruptedException) {
                    // The camera was let go meanwhile.
                }
            }
            useCases += analysis
        }
        val videoUseCase = if (video) VideoCapture.withOutput(Recorder.Builder().build()) else null
        videoUseCase?.let { useCases += it }
        // bindToLifecycle ties all use cases to owner, so they start and stop with it.
        camera = cameraProvider.bindToLifecycle(owner, selector, *useCases.toTypedArray())
        provider = cameraProvider
        imageCapture = capture
        videoCapture = videoUseCase
    }

    /** Takes a photo into the cache; the sink hears of the saved file. */
    fun takePicture() {
        // Without a bound capture use case, the error goes to the sink; the trailing "?: Unit"
        // covers the case where there is no sink either.
        val capture = imageCapture ?: return frameSink?.onError(IllegalStateException("Camera is not ready")) ?: Unit
        // The timestamp in the name keeps successive photos from overwriting each other in the
        // cache directory.
        val file = File(context.cacheDir, "photo-" + System.currentTimeMillis() + ".jpg")
        // The save callback runs on the main executor and gets both the file and this controller.
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), context.mainExecutor, PhotoSavedCallback(file, this))
    }

    /** Records into [file] until [stopRecording]; the sink hears when it starts and what it gave. */
    fun startRecording(file: File) {
        val capture = videoCapture ?: return frameSink?.onError(IllegalStateException("Camera is not ready")) ?: Unit
        // Recording events run on the main executor; the Recording handle is kept so stopRecording
        // and stop can end it.
        recording = capture.output.prepareRecording(context, FileOutputOptions.Builder(file).build()).start(context.mainExecutor) { event ->
            when (event) {
                is VideoRecordEvent.Start -> frameSink?.onCaptureStarted()
                is VideoRecordEvent.Finalize -> {
                    // Cleared on finalize so a later stop does not try to stop a finished
                    // recording.
                    recording = null
                    val status = if (event.hasError()) {
                        RecordingErrorStatus(event.error, event.cause)
                    } else {
                        // Whole seconds by integer division: 2_500_000_000 ns gives 2. The file's
                        // byte length is read after finalizing.
                        RecordingStatusOk((event.recordingStats.recordedDurationNanos / 1_000_000_000).toInt(), file.length())
                    }
                    AppLogger.d(logTag, "recording finalized: $status")
                    // The sink always gets the status result first, then either an error or the
                    // saved file.
                    frameSink?.onPreviewState(VideoRecordingResult(file, status))
                    if (event.hasError()) frameSink?.onError(IllegalStateException("Recording failed: " + event.error)) else frameSink?.onVideoSaved(file)
                }
            }
        }
    }

    fun stopRecording() {
        // Stopping is asynchronous; the Finalize event above then reports the result.
        recording?.stop()
    }

    /** The camera's exposure compensation: its current index inside its range; all zero without a camera. */
    fun exposure(): CameraExposure {
        val state = camera?.cameraInfo?.exposureState ?: return CameraExposure()
        val range = state.exposureCompensationRange
        // The index is reported as a float within the camera's lower and upper range bounds.
        return CameraExposure(state.exposureCompensationIndex.toFloat(), range.lower.toFloat(), range.upper.toFloat())
    }

    /** Sets the exposure compensation index to [value]. */
    fun setExposure(value: Float) {
        // toInt truncates toward zero: 1.7 sets index 1 and -1.7 sets -1.
        camera?.cameraControl?.setExposureCompensationIndex(value.toInt())
    }

    /** Lets the camera go. */
    fun stop() {
        // The recording is stopped before the use cases are unbound.
        recording?.stop()
        recording = null
        provider?.unbindAll()
        provider = null
        camera = null
        imageCapture = null
        videoCapture = null
        // shutdownNow interrupts the analysis thread, which ends any runBlocking wait there; the
        // analyzer above swallows the resulting InterruptedException.
        analysisExecutor?.shutdownNow()
        analysisExecutor = null
    }
}
