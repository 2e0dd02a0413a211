/*
 * On a captured image, copies the first plane's bytes and closes the image, then releases the
 * camera binding and capture, shows the overlay message and hands the bytes to the view; capture
 * errors return the view to its ready state.
 */
package unnamed

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

class PhotoCaptureCallback(private val view: CustomCameraView) :
    ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        val bytes = image.use { image ->
            val buffer = image.planes[0].buffer
            buffer.rewind()
            ByteArray(buffer.remaining()).also { buffer[it] }
        }
        view.cameraProvider?.binding?.close()
        view.cameraProvider = null
        view.imageCapture = null
        view.messageView.text = view.overlay.message
        view.onPictureTaken(bytes)
    }

    override fun onError(e: ImageCaptureException) {
        view.showReadyState()
    }
}
