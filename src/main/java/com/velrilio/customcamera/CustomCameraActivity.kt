/*
 * Full-screen capture activity that shows CustomCameraView with overlay texts taken from intent
 * extras and returns the outcome to its caller. A taken picture is decoded and re-encoded as a
 * JPEG in the cache directory, with its orientation EXIF tag copied over. The file path is
 * returned as the CustomCameraFilePath extra with RESULT_OK; cancel gives RESULT_CANCELED, and
 * camera or save errors give RESULT_FIRST_USER. The companion holds a weak reference to the live
 * instance so other code can reach it without keeping it alive.
 */
package com.velrilio.customcamera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowInsetsControllerCompat
import unnamed.CustomCameraView
import unnamed.OverlayConfig
import unnamed.ViewFinderType

class CustomCameraActivity : AppCompatActivity() {

    /**
     * Set in onCreate to the view placed on screen; null before that.
     */
    @JvmField
    var cameraView: CustomCameraView? = null

    /**
     * Decodes the captured JPEG bytes, writes the processed image to a new cache file and
     * returns that file. The decoded bitmap is recycled before returning.
     */
    suspend fun saveProcessedPhoto(imageBytes: ByteArray): File {
        withContext(Dispatchers.IO) {
            cacheDir.mkdirs()
        }
        // Only the orientation tag is carried over, because Bitmap.compress writes no EXIF data
        // and the tag lets viewers turn the saved image correctly.
        val (rotatedBitmap, exifAttributes) = withContext(Dispatchers.Default) {
            val exif = ExifInterface(imageBytes.inputStream())
            val attributes = mapOf(
                ExifInterface.TAG_ORIENTATION to exif.getAttribute(ExifInterface.TAG_ORIENTATION),
            )
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) to attributes
        }
        // nanoTime in the name keeps repeated captures from overwriting each other's files.
        val croppedFile = File(
            cacheDir, "custom-camera-${System.nanoTime()}.jpg",
        )
        try {
            withContext(Dispatchers.IO) {
                croppedFile.outputStream().use { out ->
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 88, out)
                }
                // EXIF is written only after the JPEG stream is closed, because ExifInterface
                // rewrites the file at that path.
                val exif = ExifInterface(croppedFile.absolutePath)
                for ((tag, value) in exifAttributes) {
                    if (value != null) exif.setAttribute(tag, value)
                }
                exif.saveAttributes()
            }
        } finally {
            // Runs even when writing fails, freeing the bitmap's pixel memory before the exception
            // propagates.
            rotatedBitmap.recycle()
        }
        return croppedFile
    }

    private fun handlePictureTaken(imageBytes: ByteArray) {
        // MainScope runs setResult and finish on the main thread, while saveProcessedPhoto moves
        // its heavy steps to IO and Default itself.
        MainScope().launch {
            val photoFile = try {
                saveProcessedPhoto(imageBytes)
            } catch (e: Exception) {
                // Any save failure is reported as RESULT_FIRST_USER, the same code as a camera
                // error, so the caller cannot tell the two apart.
                setResult(RESULT_FIRST_USER)
                finish()
                return@launch
            }
            setResult(RESULT_OK, Intent().putExtra("CustomCameraFilePath", photoFile.absolutePath))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Published before the view is built; onDestroy clears it only if it still points here, so
        // a newer instance's reference is not wiped.
        currentActivity = WeakReference(this)

        // Hide the status bar (insets type mask 1) on the capture screen.
        val keyboardController = SoftwareKeyboardControllerCompat(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController = if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsControllerCompat.Impl35(window, keyboardController)
        } else if (sdkInt >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat.Impl30(window, keyboardController)
        } else {
            WindowInsetsControllerCompat.Impl21(window, keyboardController)
        }
        insetsController.hide(1)

        // Missing extras become empty strings, and an unrecognised view finder type falls back to
        // NONE.
        val extras = intent.extras
        val titleStr = extras?.getString("CustomCameraTitle").orEmpty()
        val subtitleStr = extras?.getString("CustomCameraSubtitle").orEmpty()
        val cancelStr = extras?.getString("CustomCameraCancelText").orEmpty()
        val messageStr = extras?.getString("CustomCameraMessage").orEmpty()
        val processingStr = extras?.getString("CustomCameraProcessingText").orEmpty()
        val takingStr = extras?.getString("CustomCameraTakingText").orEmpty()

        val overlay = OverlayConfig(
            title = titleStr,
            subtitle = subtitleStr,
            cancelText = cancelStr,
            message = messageStr,
            processingText = processingStr,
            takingText = takingStr,
            viewFinderType = ViewFinderType.fromName(extras?.getString("CustomCameraViewFinderType")) ?: ViewFinderType.NONE,
        )

        val view = CustomCameraView(this).apply {
            setOverlay(overlay)
            // Each of the three callbacks sets a result code and then finishes the activity.
            onPictureTaken = ::handlePictureTaken
            onCancel = {
                setResult(RESULT_CANCELED)
                finish()
            }
            onCameraError = {
                setResult(RESULT_FIRST_USER)
                finish()
            }
        }
        cameraView = view
        setContentView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (currentActivity?.get() === this) {
            currentActivity = null
        }
    }

    companion object {
        /** The activity currently on screen; cleared when it is destroyed. */
        @JvmField
        @Volatile
        var currentActivity: WeakReference<CustomCameraActivity>? = null
    }
}
