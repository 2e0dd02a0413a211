/*
 * Turns one face bitmap plus session data into a signed liveness message. Seed bytes derived from
 * encodedSeed supply both a version byte and a long seed, and both are used to encrypt a JSON
 * description of the device and capture, and then the JPEG image. The two ciphertexts are framed
 * with int32 length prefixes, signed through the network API, Base64-encoded and wrapped as a
 * livenessFragment message.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import android.util.Size
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.core.domain.facedetector.FrameData
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationResult
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessInfo
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessMessage
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessMessageType
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessMetadata
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessPayload
import com.ixrevan.sns.internal.features.data.network.prooface.ProofaceCipher
import com.ixrevan.sns.internal.features.data.network.prooface.ProofaceNetworkApi
import com.ixrevan.sns.internal.features.presentation.prooface.ErrorReporter
import com.ixrevan.sns.internal.log.logger.AppLogger
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json

internal class LivenessPayloadBuilder(
    private val json: Json,
    private val network: ProofaceNetworkApi,
    private val encodedSeed: String,
    private val errorReporter: ErrorReporter,
    private val fingerprintCollector: DeviceFingerprintCollector
) {

    /**
     * size is sent as the display dimensions, while the image dimensions come from the bitmap
     * itself.
     */
    suspend fun buildLivenessPayload(
        bitmap: Bitmap,
        size: Size,
        sessionId: String,
        calibration: CalibrationResult
    ): LivenessMessage {
        // Reading a long needs at least eight decoded bytes. A malformed or short seed throws, is
        // logged and reported, and the seed falls back to System.nanoTime(), so building still
        // continues.
        val seedParts = try {
            ProofaceCipher.seedBytes(ByteBuffer.wrap(Base64.decode(encodedSeed, Base64.NO_WRAP)).long)
        } catch (e: Exception) {
            AppLogger.e("Prooface", e.message.orEmpty(), e)
            errorReporter.handler.report(e)
            ProofaceCipher.seedBytes(System.nanoTime())
        }
        // The version is the first seed byte and the seed is the big-endian long from the first
        // eight bytes, so seedBytes must return at least eight bytes.
        val version = seedParts[0]
        val seed = ByteBuffer.wrap(seedParts).long

        val width = bitmap.width
        val height = bitmap.height

        // The bitmap is compressed in memory as a JPEG at quality 92 before anything is encrypted.
        val faceImageBytes = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPG_QUALITY, it)
            FrameData(it.toByteArray())
        }

        val cameraMode = "user"
        val cameraOrigin = "Built-in front camera"

        val appConfig = ConfigurationUtils.appConfig()
        val metadata = LivenessMetadata(sessionId = sessionId)

        val livenessInfo = LivenessInfo(
            userAgent = userAgent,
            cameraOrigin = cameraOrigin,
            appConfig = appConfig,
            displayWidth = size.width,
            displayHeight = size.height,
            cameraMode = cameraMode,
            timestamp = DATE_FORMAT.format(Calendar.getInstance().time),
            imageWidth = width,
            imageHeight = height,
            metadata = metadata,
            calibration = calibration,
            fingerprint = fingerprintCollector.collectFingerprint()
        )
        val livenessInfoJson = json.encodeToString(LivenessInfo.serializer(), livenessInfo).encodeToByteArray()
        // Cancellation is checked after each costly step, so an abandoned session stops before it
        // encrypts, signs or returns.
        coroutineContext.ensureActive()

        val livenessInfoEncrypted = ProofaceCipher.encrypt(
            livenessInfoJson,
            livenessInfoJson.size,
            version,
            seed
        )
        coroutineContext.ensureActive()

        val faceImageEncrypted = ProofaceCipher.encrypt(
            faceImageBytes.bytes,
            faceImageBytes.bytes.size,
            version,
            seed
        )
        coroutineContext.ensureActive()

        val livenessInfoSize = livenessInfoEncrypted.size // int32 4 bytes
        val faceImageSize = faceImageEncrypted.size   // int32 4 bytes

        // Layout: [info size][info][image size][image]
        val buffer = ByteBuffer.allocate(livenessInfoSize + faceImageSize + 8)
        // Capacity is both ciphertext lengths plus 8 for the two big-endian int32 prefixes. For
        // example, a 300-byte info and a 50,000-byte image give a 50,308-byte array.
        buffer.putInt(livenessInfoSize)
        buffer.put(livenessInfoEncrypted)
        buffer.putInt(faceImageSize)
        buffer.put(faceImageEncrypted)

        val payloadBytes = buffer.array()
        // The framed array is signed with the raw seed bytes. The signed result, not payloadBytes,
        // is Base64-encoded without line wraps.
        val signedPayload = network.signPayload(payloadBytes, seedParts)
        val base64EncodedPayload = Base64.encodeToString(signedPayload, Base64.NO_WRAP)
        coroutineContext.ensureActive()
        return LivenessMessage(
            action = LivenessMessageType.livenessFragment.type,
            payload = LivenessPayload(base64EncodedPayload)
        )
    }

    companion object {
        private const val JPG_QUALITY = 92
        /**
         * The timestamp uses local device time with no zone marker, and Locale.US keeps the digits
         * ASCII.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    }

    /**
     * Evaluated once per builder and combines the OS release with the app name, version name and
     * version code.
     */
    private val userAgent = "msdk2 / 1.46.0 (Android ${Build.VERSION.RELEASE}) - App ${AppInfo.appName} ${AppInfo.versionName} / ${AppInfo.versionCode}"
}
