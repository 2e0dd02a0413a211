/*
 * Runs one liveness check on Dispatchers.IO: run drives runPhases, which opens the repository's
 * socket, waits for the server's start reply, calibrates, streams face fragments and waits for the
 * verdict. Camera frames reach the session through process, which hands a bitmap into a conflated
 * channel only while nextFrame is waiting, so the camera thread and the session coroutine share
 * just that channel and the wantsFrame flag. Server replies queue in the messages channel in
 * arrival order. The repository is closed on every exit, and unless cancelled, run ends by
 * publishing SessionTerminated.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Base64
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceViewModel.ExposureMode
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.serialization.json.add

/**
 * One liveness check over the liveness socket: the server opens the session, the camera is
 * calibrated (a frame at the lowest and at the highest exposure), then frames in which the face
 * detector finds a face are sent until the server has the fragments it asked for, and the
 * server's result ends the session.
 */
internal class LivenessCaptureSession(
    private val repository: Liveness3dFaceRepository,
    private val faceDetector: FaceDetector,
    private val cameraState: StateFlow<ExposureMode>,
    private val callback: SessionCallback,
    private val idDocSetType: String,
    private val accessToken: String,
) : SessionHandle {

    /**
     * Starts idle; calibrate, the capture loop and run move it on, and the screen observes it
     * through state, which also tells it what exposure to apply.
     */
    private val mutableState = MutableStateFlow<SessionState>(SessionIdle)
    override val state: StateFlow<SessionState> = mutableState

    /**
     * Unlimited, so the repository's listener can trySend every reply without blocking or dropping
     * one; runPhases takes them with receive in order.
     */
    private val messages = Channel<LivenessRepositoryResult>(Channel.UNLIMITED)

    /** The frame the session waits for; frames are taken only while it waits. */
    private val frames = Channel<Bitmap>(Channel.CONFLATED)

    /**
     * Written by the session coroutine and read by the camera thread in process, hence volatile;
     * it is true only while nextFrame is suspended in receive.
     */
    @Volatile
    private var wantsFrame = false

    override suspend fun run(): SessionStatus {
        val status = try {
            // Any failure inside runPhases is turned into a SessionStatus below rather than
            // thrown, except cancellation.
            withContext(Dispatchers.IO) { runPhases() }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's scope unwinds; the finally block still
            // closes the repository, but no SessionTerminated state is published.
            throw e
        } catch (e: IOException) {
            // An IOException becomes a network status without reaching the callback; every other
            // exception goes to the callback and ends as an unknown error.
            SessionNetworkError(e)
        } catch (e: Exception) {
            callback.handleError(e)
            SessionUnknownError
        } finally {
            repository.close()
        }
        ProofaceLog.log("LivenessSession: finished: $status")
        mutableState.value = SessionTerminated(status)
        return status
    }

    override fun process(image: ImageProxy, previewBounds: RectF, zoomFactor: Float): Boolean {
        // When the session isn't waiting the image is left untouched and the caller must close it;
        // otherwise it is copied to a bitmap and closed here, and a newer frame replaces one not
        // yet read.
        if (!wantsFrame) return false
        frames.trySend(image.toBitmap())
        image.close()
        return true
    }

    private suspend fun runPhases(): SessionStatus {
        // The listener is set up before the start message goes out, so replies to it queue in
        // messages.
        repository.connect { messages.trySend(it) }
        repository.send(buildJsonObject {
            put("type", "start")
            put("token", accessToken)
            put("idDocSetType", idDocSetType)
        })
        // Only the first reply counts: Started continues, Error becomes a network error, and
        // anything else, or no reply within 120 000 ms, fails the init.
        val started = when (val message = withTimeoutOrNull(INIT_TIMEOUT_MS) { messages.receive() }) {
            is LivenessRepositoryResult.Started -> message
            is LivenessRepositoryResult.Error -> return SessionNetworkError(message.cause)
            else -> return SessionInitFailure
        }
        // Every later message carries the session key, so a Started reply without one ends the
        // session.
        val sessionKey = started.sessionKey ?: return SessionInitFailure
        // Zero, negative and missing all count as no session.
        val requiredFragments = started.requiredFragments?.takeIf { it > 0 } ?: return SessionInitFailure

        // When the server skips calibration "disabled" is sent in its place; either way the
        // calibration message goes out before any fragment.
        val calibration = if (started.skipCalibration == true) "disabled" else calibrate()
        send(sessionKey, "calibration") { put("result", calibration) }

        mutableState.value = SessionCapture.Running.DefaultExposure
        var sent = 0
        // Example: with requiredFragments 3 the loop ends after indexes 0, 1 and 2 are sent.
        // Frames without a face don't count, and the loop takes the next frame with no limit on
        // tries.
        while (sent < requiredFragments) {
            val frame = nextFrame()
            // The detector searches the whole frame, from its origin to its width and height.
            val face = faceDetector.detect(frame, RectF(0f, 0f, frame.width.toFloat(), frame.height.toFloat())).face ?: continue
            send(sessionKey, "fragment") {
                put("index", sent)
                // The face box is sent in left, top, right, bottom order.
                putJsonArray("face") { listOf(face.left, face.top, face.right, face.bottom).forEach { add(it) } }
                put("image", jpeg(frame))
            }
            sent++
        }
        ProofaceLog.log("LivenessSession: $sent fragments sent")
        mutableState.value = SessionProcessing(null)
        // Only the first message after the last fragment is taken as the result, and it is awaited
        // without a timeout.
        return when (val message = messages.receive()) {
            is LivenessRepositoryResult.Completed.Result -> SessionStatus.Completed(CompletedResult(message.result))
            is LivenessRepositoryResult.Error -> SessionNetworkError(message.cause)
            else -> SessionUnknownError
        }
    }

    /**
     * The camera is turned on and a frame taken at each end of its exposure range; "ok" when the
     * brightness changes with it (the relative spread above 0.3), "zeroCalibration" when the
     * camera has no range to set.
     */
    private suspend fun calibrate(): String {
        mutableState.value = SessionCapture.Running.DefaultExposure
        // Waits until the camera reports an enabled exposure mode with its preview ready, and
        // takes the exposure range from that report.
        val exposure = cameraState.filterIsInstance<ExposureMode.Enabled>().first { it.previewReady }.exposure
        // Equal min and max mean the exposure can't be moved, so no frames are sampled.
        if (exposure.min == exposure.max) return "zeroCalibration"
        val samples = listOf(exposure.min, exposure.max).map { value ->
            mutableState.value = SessionCapture.Running.CustomExposure(value)
            // Each end of the range is set through the state and given 250 ms to apply before the
            // next frame is sampled.
            delay(DELAY_AFTER_SET_EXPOSURE_MS)
            intensity(nextFrame())
        }
        // Restores the exposure the camera had before calibration, with the same settling delay,
        // before capture starts.
        mutableState.value = SessionCapture.Running.CustomExposure(exposure.current)
        delay(DELAY_AFTER_SET_EXPOSURE_MS)
        val max = samples.max()
        // Example: samples 40 and 120 give (120 − 40) / 120 ≈ 0.67, above 0.3, so "ok"; 100 and
        // 120 give about 0.17, so "fail". A max of 0 also gives "fail" rather than dividing by
        // zero.
        return if (max > 0 && (max - samples.min()) / max > CALIBRATION_INTENSITY_RATIO_THRESHOLD) "ok" else "fail"
    }

    /** The next frame the camera gives (one taken before this call is dropped). */
    private suspend fun nextFrame(): Bitmap {
        // Drops a frame left over from an earlier wait, so the result is always taken after this
        // call.
        frames.tryReceive()
        wantsFrame = true
        try {
            return frames.receive()
        } finally {
            // Cleared even when receive is cancelled, so process stops taking frames.
            wantsFrame = false
        }
    }

    /**
     * Every session message carries its type and the session key before its own fields.
     */
    private fun send(sessionKey: String, type: String, fields: JsonObjectBuilder.() -> Unit) {
        repository.send(buildJsonObject {
            put("type", type)
            put("sessionKey", sessionKey)
            fields()
        })
    }

    private fun intensity(frame: Bitmap): Float {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        // Each ARGB pixel's red, green and blue bytes are averaged, then averaged over the frame,
        // giving 0 to 255. Example: 0xFF806040 gives (128 + 96 + 64) / 3 = 96.
        return pixels.map { (((it shr 16) and 0xff) + ((it shr 8) and 0xff) + (it and 0xff)) / 3f }.average().toFloat()
    }

    private fun jpeg(frame: Bitmap): String {
        val out = ByteArrayOutputStream()
        frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        // The JPEG is encoded at quality 80, and NO_WRAP keeps the Base64 text to a single JSON
        // string with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    private companion object {
        const val INIT_TIMEOUT_MS = 120_000L
        const val DELAY_AFTER_SET_EXPOSURE_MS = 250L
        const val CALIBRATION_INTENSITY_RATIO_THRESHOLD = 0.3f
        const val JPEG_QUALITY = 80
    }
}
