/*
 * Turns camera or gallery pictures into getPhoto's result. A capture gets an empty file plus a
 * FileProvider URI. After the camera writes that file, handleCameraResult opens a stream on it, as
 * handleGalleryResult does for picked URIs. process then decodes the picture, shrinks it,
 * recompresses it to JPEG and encodes it according to resultType. cleanup deletes the whole
 * folder, including files whose uri results were already returned.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

/**
 * Files for camera captures (in the cache's "camera" folder) and the turning of a picture into
 * getPhoto's answer.
 */
class ImageProcessingRequest(private val context: Context, private val logger: PluginLogger) {
    /**
     * The folder is created again on every access, so it comes back after cleanup.
     */
    private val dir: File
        get() = File(context.cacheDir, "camera").apply { mkdirs() }

    /** A new file for the camera app to write, and the content URI it is handed. */
    fun createCaptureTarget(): Pair<File, Uri> {
        val file = File(dir, "capture-${System.nanoTime()}.jpg")
        file.createNewFile()
        return file to FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    fun handleCameraResult(file: File, options: ImageProcessingOptions): String =
        file.inputStream().use { process(it, options) }

    fun handleGalleryResult(uri: Uri, options: ImageProcessingOptions): String {
        // file URIs are opened directly and anything else goes through the content resolver; a
        // null stream means nothing was picked.
        val input = if (uri.scheme == "file") File(uri.path!!).inputStream() else context.contentResolver.openInputStream(uri)
        return (input ?: throw CameraException(CameraError.NO_IMAGE_PICKED)).use { process(it, options) }
    }

    fun cleanup() {
        dir.deleteRecursively()
    }

    private fun process(input: InputStream, options: ImageProcessingOptions): String {
        val decoded = BitmapFactory.decodeStream(input) ?: throw CameraException(CameraError.IMAGE_PROCESSING_FAILED)
        val bitmap = scaled(decoded, options)
        // Output is always JPEG at the requested quality, whatever the input format.
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, it) }.toByteArray()
        logger.log(android.util.Log.DEBUG, "getPhoto() ${bitmap.width}x${bitmap.height}, ${bytes.size} bytes")
        // The type is matched case-insensitively, and any unknown type falls back to plain base64.
        return when (options.resultType.lowercase()) {
            "uri" -> Uri.fromFile(File(dir, "photo-${System.nanoTime()}.jpg").apply { writeBytes(bytes) }).toString()
            "dataurl" -> "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
            else -> Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }

    /** Shrinks to fit width x height keeping the aspect ratio; never enlarges. */
    private fun scaled(bitmap: Bitmap, options: ImageProcessingOptions): Bitmap {
        val maxWidth = if (options.width > 0) options.width else bitmap.width
        val maxHeight = if (options.height > 0) options.height else bitmap.height
        // The 1f cap stops enlarging. For 4000x3000 with width 1000 and height 0, the ratio is
        // min(0.25, 1, 1) = 0.25, giving 1000x750.
        val ratio = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height, 1f)
        if (ratio >= 1f) return bitmap
        // coerceAtLeast(1) keeps thin images valid: 4000x10 scaled by 0.025 would give height 0,
        // which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt().coerceAtLeast(1), (bitmap.height * ratio).toInt().coerceAtLeast(1), true)
    }
}
