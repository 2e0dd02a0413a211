/*
 * Exposes takePicture and cancel to the web layer and runs the custom camera activity for them.
 * takePicture validates the view finder type and asks for the camera permission when needed,
 * re-entering through cameraPermissionCallback. openCamera then claims the captureActive flag and
 * starts the activity, and handleTakePictureResult maps the result code to an error or reads the
 * saved file as base64. Every exit after the flag is claimed goes through settle or the success
 * path, both of which clear captureActive so the next capture can start.
 */
package com.velrilio.customcamera

import android.Manifest
import android.util.Base64
import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.ActivityCallback
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.activity.result.ActivityResult
import com.getcapacitor.JSObject
import unnamed.CameraError
import unnamed.CameraIntentFactory
import unnamed.CameraResultParser
import unnamed.Effects
import unnamed.OverlayConfig
import com.getcapacitor.PermissionState
import com.getcapacitor.PluginCall
import unnamed.ViewFinderType

@CapacitorPlugin(
    name = "CustomCamera",
    permissions = [
        Permission(
            alias = "camera",
            strings = [Manifest.permission.CAMERA]
        )
    ]
)
class CustomCameraPlugin : CapitalPlugin() {
    private companion object {
        const val CAMERA_PERMISSION = "camera"
        const val CAMERA_PERMISSION_CALLBACK = "cameraPermissionCallback"
        const val DEFAULT_PROCESSING_TEXT = "Processing"
        const val DEFAULT_TAKING_TEXT = "Taking picture"
        const val KEY_IMAGE = "image"
        const val KEY_VIEW_FINDER_TYPE = "viewFinderType"
    }

    /**
     * Set while the camera activity is open, so only one capture runs at a time.
     */
    @JvmField
    val captureActive = AtomicBoolean(false)

    @PluginMethod
    fun takePicture(call: PluginCall) {
        logger.logMethod(call, "takePicture")

        // A null from fromName is rejected before permission is checked, so an invalid option
        // never triggers a prompt.
        val viewFinderType = ViewFinderType.fromName(call.getString(KEY_VIEW_FINDER_TYPE, null))

        if (viewFinderType == null) {
            reject(call, CameraError.CAMERA_ERROR)
            return
        }

        if (!hasCameraPermission()) {
            // Capacitor holds the call and invokes cameraPermissionCallback once the user answers.
            requestPermissionForAlias(CAMERA_PERMISSION, call, CAMERA_PERMISSION_CALLBACK)
            return
        }

        openCamera(call, viewFinderType)
    }

    @PermissionCallback
    private fun cameraPermissionCallback(call: PluginCall) {
        logger.log(Log.DEBUG, "cameraPermissionCallback")
        if (hasCameraPermission()) {
            // Re-running takePicture repeats the option check and then opens the camera with the
            // granted permission.
            takePicture(call)
        } else {
            reject(call, CameraError.NO_PERMISSION)
        }
    }

    @ActivityCallback
    private fun handleTakePictureResult(call: PluginCall, result: ActivityResult) {
        logger.log(Log.DEBUG, "handleTakePictureResult resultCode=${result.resultCode}")

        // A non-null error from the parser ends the capture with that error; otherwise the result
        // is treated as a photo.
        val callback = CameraResultParser.errorForResultCode(result.resultCode)
        if (callback != null) {
            settle(call, callback)
        } else {
            resolvePhoto(call, result)
        }
    }

    private fun hasCameraPermission(): Boolean =
        getPermissionState(CAMERA_PERMISSION) == PermissionState.GRANTED

    private fun openCamera(call: PluginCall, viewFinderType: ViewFinderType) {
        // compareAndSet makes the check and the claim one step, so two overlapping calls cannot
        // both open the activity; the loser is rejected without touching the flag the winner
        // holds.
        if (!captureActive.compareAndSet(false, true)) {
            logger.log(Log.DEBUG, "takePicture: capture already in progress")
            reject(call, CameraError.CAMERA_ERROR)
            return
        }
        try {
            // CapitalPlugin's override clears the Cordova callback first; if starting throws,
            // settle releases the flag.
            startActivityForResult(
                call,
                CameraIntentFactory.createIntent(activity, toOverlay(call, viewFinderType)),
                "handleTakePictureResult",
            )
        } catch (e: Exception) {
            logger.logThrowable(Log.ERROR, "takePicture failed to open the camera", e)
            settle(call, CameraError.CAMERA_ERROR)
        }
    }

    private fun resolvePhoto(call: PluginCall, result: ActivityResult) {
        val imagePath = result.data?.getStringExtra("CustomCameraFilePath")
        if (imagePath.isNullOrEmpty()) {
            settle(call, CameraError.ERROR_PROCESSING_IMAGE)
            return
        }

        // The flag is cleared only after encoding succeeds, and any failure goes through settle,
        // so it is cleared there instead.
        pluginScope.launch {
            try {
                val base64 = readPhotoAsBase64(imagePath)
                captureActive.set(false)
                call.resolve(JSObject().put(KEY_IMAGE, base64))
            } catch (e: Exception) {
                settle(call, CameraError.ERROR_PROCESSING_IMAGE)
            }
        }
    }

    suspend fun readPhotoAsBase64(imagePath: String): String =
        withContext(Dispatchers.IO) {
            val imageFile = File(imagePath)
            try {
                val jpegBytes = imageFile.readBytes()
                // NO_WRAP keeps the base64 on one line with no newline characters.
                Base64.encodeToString(jpegBytes, Base64.NO_WRAP)
            } finally {
                // The capture file is only needed until it has been encoded.
                imageFile.delete()
            }
        }

    /** Completes the pending web call with camera error [error]. */
    private fun reject(call: PluginCall, error: CameraError) {
        logger.log(Log.DEBUG, "takePicture rejected: ${error.name}")
        // The error's code and name become the rejection's code and message; the flag is left
        // alone, which matters when another capture holds it.
        call.reject(error.code, error.name, null, null)
    }

    /** Clears the in-flight guard, then completes the pending web call with [error]. */
    fun settle(call: PluginCall, error: CameraError) {
        captureActive.set(false)
        reject(call, error)
    }

    /**
     * Builds the [OverlayConfig] from the call's options; missing texts become empty strings,
     * except the processing and taking texts, which have defaults.
     */
    private fun toOverlay(call: PluginCall, viewFinderType: ViewFinderType) = OverlayConfig(
        title = call.getString("title", null) ?: "",
        subtitle = call.getString("subtitle", null) ?: "",
        cancelText = call.getString("cancelText", null) ?: "",
        message = call.getString("message", null) ?: "",
        processingText = call.getString("processingText", DEFAULT_PROCESSING_TEXT)
            ?: "",
        takingText = call.getString("takingText", DEFAULT_TAKING_TEXT)
            ?: "",
        viewFinderType = viewFinderType,
    )

    @PluginMethod
    fun cancel(call: PluginCall) {
        logger.logMethod(call, "cancel")
        val activityRef = CustomCameraActivity.currentActivity
        // Closing the camera is left to Effects.dismissCamera, and this call resolves at once
        // without waiting for the activity to finish.
        Effects.dismissCamera()
        call.resolve()
    }
}
