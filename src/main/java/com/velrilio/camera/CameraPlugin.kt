package com.velrilio.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log

import com.velrilio.core.CapitalPlugin
import androidx.activity.result.ActivityResult
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.ActivityCallback
import com.getcapacitor.annotation.CapacitorPlugin

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.CameraError
import unnamed.CameraException
import unnamed.GalleryPicker
import unnamed.ImageProcessingOptions
import unnamed.ImageProcessingRequest
import com.getcapacitor.PluginCall
import unnamed.PromptMutex
import unnamed.PromptMutexImpl
import unnamed.dataBundleConverter
import unnamed.getPersistedFile
import unnamed.putPersistedFile
import unnamed.toCameraException

@CapacitorPlugin(name = "Camera")
public class CameraPlugin : CapitalPlugin() {

    /** Completed by the activity callbacks while a getPhoto() flow is suspended waiting for the picker. */
    internal var currentImageResult: CompletableDeferred<ActivityResult>? = null

    override val pluginDispatcher: CoroutineDispatcher = Dispatchers.IO
    public val impl: ImageProcessingRequest by lazy { ImageProcessingRequest(context!!, logger) }
    private val galleryPicker by lazy { GalleryPicker() }

    internal val pickGuard: PromptMutex = PromptMutexImpl()

    /** File currently written by an in-flight camera capture; used to restore state after process death. */
    @Volatile
    private var pendingCapture: File? = null

    /** Suspends until gallery/camera activity returns via [handleImageFromGalleryResult]/[handleImageFromCameraResult]. */
    private suspend fun awaitImageResult(call: PluginCall, intent: Intent, callbackName: String): ActivityResult = withContext(Dispatchers.Main) {
        // A fresh deferred replaces any previous one, so only the latest launched flow receives
        // the next callback.
        val deferred = CompletableDeferred<ActivityResult>()
        currentImageResult = deferred
        startActivityForResult(call, intent, callbackName)
        deferred.await()
    }

    /** Completes the suspended getPhoto() flow with [result] and clears both state fields;
     *  returns false if no suspended flow was waiting. */
    private fun completeCurrentGetPhotoFlow(result: ActivityResult): Boolean {
        // Both fields are cleared before completing, so the resumed flow sees no stale state.
        val active = currentImageResult ?: return false
        currentImageResult = null
        pendingCapture = null
        active.complete(result)
        return true
    }

    /**
        Captures an image from the device camera and processes it according to the provided options.

        @param call The plugin call that initiated the request
        @param options Configuration specifying processing options for the photo
        @return String containing the processed photo result
        @throws CameraException with CAMERA_NO_CAMERA if no camera is available
        @throws CameraException with CAMERA_UNAVAILABLE if a capture target can't be created
     */
    public suspend fun getImageFromCamera(
        call: PluginCall,
        options: ImageProcessingOptions,
    ): String {
        // Cancellation is rethrown untouched so coroutine cancellation still propagates; any other
        // failure is logged and reported as CAMERA_UNAVAILABLE.
        val (imageFile, imageUri) = try {
            withContext(Dispatchers.IO) { impl.createCaptureTarget() }
        } catch (e: CancellationException) {
            throw e
        } catch (expr: Exception) {
            logger.logException(Log.ERROR, "getPhoto() could not create a capture target", expr)
            throw CameraException(CameraError.CAMERA_UNAVAILABLE)
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // With no camera app to handle the intent, the just-created target file is deleted so it
        // does not linger.
        if (intent.resolveActivity(context.packageManager) == null) {
            imageFile.delete()
            throw CameraException(CameraError.CAMERA_NO_CAMERA)
        }

        // Set before launching so the file can be saved in instance state and recovered if the
        // activity is recreated while the camera app is open.
        pendingCapture = imageFile
        val result = try {
            awaitImageResult(call, intent, "handleImageFromCameraResult")
        } catch (e: CancellationException) {
            throw e
        } catch (expr: Exception) {
            // On a launch failure the pending file is cleared and deleted; on cancellation it is
            // kept, since a recreated activity may still deliver the result.
            pendingCapture = null
            imageFile.delete()
            throw expr
        }
        // The capture file is deleted whether processing succeeds or throws.
        try {
            return processCameraResult(result, imageFile, options)
        } finally {
            imageFile.delete()
        }
    }

    /**
        Retrieves an image from the device's gallery and processes it according to the provided options.

        @param call The plugin call that initiated the request
        @param options Configuration specifying processing options for the photo
        @return String containing the processed photo result
     */
    public suspend fun getImageFromGallery(call: PluginCall, options: ImageProcessingOptions): String {
        val intent = galleryPicker.createPickIntent(context, dataBundleConverter())
        return processGalleryResult(awaitImageResult(call, intent, "handleImageFromGalleryResult"), options)
    }

    /**
        Processes the result from the camera intent and returns the photo data.

        @param result The result from the camera intent
        @param file The file where the photo was saved
        @param options Configuration specifying processing options for the photo
        @return String containing the photo data
        @throws CameraException if the capture did not succeed or [file] is null
     */
    @Throws(CameraException::class)
    public suspend fun processCameraResult(
        result: ActivityResult,
        file: File?,
        options: ImageProcessingOptions,
    ): String {
        // A non-OK result or a lost capture file is turned into an error derived from the outcome.
        if (result.resultCode != Activity.RESULT_OK || file == null) throw result.toCameraException()
        return withContext(Dispatchers.IO) { impl.handleCameraResult(file, options) }
    }

    /**
        Processes the result from the gallery intent and returns the selected image.

        @param result The result from the gallery intent
        @param options Configuration specifying processing options for the photo
        @return String containing the photo data
        @throws CameraException if no image was picked
     */
    public suspend fun processGalleryResult(
        result: ActivityResult,
        options: ImageProcessingOptions,
    ): String {
        val uri = galleryPicker.getUriFromPickResult(result.resultCode, result.data)
        if (uri == null) {
            throw result.toCameraException()
        }
        return withContext(Dispatchers.IO) { impl.handleGalleryResult(uri, options) }
    }

    /** Delivers a gallery result to a waiting getPhoto() flow, or to the call restored after activity recreation. */
    @ActivityCallback
    private fun handleImageFromGalleryResult(call: PluginCall, result: ActivityResult) {
        logger.log(Log.DEBUG, "handleImageFromGalleryResult resultCode=${result.resultCode}")
        // A live suspended flow takes the result; otherwise the coroutine was lost with the
        // activity and the call is resumed from its restored options.
        if (completeCurrentGetPhotoFlow(result)) return
        proceedWithRestoredCall(call) { options -> processGalleryResult(result, options) }
    }

    /** Delivers a camera result to a waiting getPhoto() flow, or to the call restored after activity recreation. */
    @ActivityCallback
    private fun handleImageFromCameraResult(call: PluginCall, result: ActivityResult) {
        logger.log(Log.DEBUG, "handleImageFromCameraResult resultCode=${result.resultCode}")
        if (completeCurrentGetPhotoFlow(result)) return
        // The file comes from restored state here, because the in-memory flow that set it no
        // longer exists.
        val photoFile = pendingCapture
        pendingCapture = null
        proceedWithRestoredCall(call) { options -> processCameraResult(result, photoFile, options) }
    }

    private fun proceedWithRestoredCall(
        call: PluginCall,
        produce: suspend (ImageProcessingOptions) -> String,
    ) {
        // Options are rebuilt from the restored call because the original options object did not
        // survive recreation.
        launchResolvingResult(call, "getPhoto() restored") { put(KEY_VALUE, produce(ImageProcessingOptions.from(call))) }
    }

    @PluginMethod
    public fun cancel(call: PluginCall) {
        // Resolves immediately; an open camera or gallery screen stays up and the pending
        // getPhoto() call is unaffected.
        logger.log(Log.DEBUG, "cancel(): no-op, cannot dismiss another app's UI")
        call.resolve()
    }

    @PluginMethod
    public fun cleanup(call: PluginCall) {
        launchResolving(call, "cleanup()") { impl.cleanup() }
    }

    @PluginMethod
    public fun getPhoto(call: PluginCall) {
        launchResolvingResult(call, "getPhoto()") {
            val options = ImageProcessingOptions.from(call)
            // One pick at a time: a second call fails fast instead of orphaning the first one's result.
            if (!pickGuard.mutex.tryLock()) throw CameraException(CameraError.CAMERA_BUSY)
            try {
                put(KEY_VALUE, if (options.fromGallery) getImageFromGallery(call, options) else getImageFromCamera(call, options))
            } finally {
                pickGuard.mutex.unlock()
            }
        }
    }

    /** Persists the pending capture target so it survives activity recreation. */
    override fun saveInstanceState(): Bundle? = super.saveInstanceState()?.apply {
        // Only written when the superclass produced a bundle; a null bundle means nothing is
        // persisted.
        putPersistedFile(pendingCapture)
    }

    override fun restoreState(state: Bundle) {
        // Restores the capture path so a camera result arriving after recreation can still find
        // its file.
        pendingCapture = state.getPersistedFile()
    }

    private companion object {
        private const val KEY_VALUE = "value"
    }
}
