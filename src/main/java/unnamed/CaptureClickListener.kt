/*
 * Click handler for a camera screen that either starts a photo capture or cancels, chosen by the
 * overlay byte.
 */
package unnamed

import android.view.View

class CaptureClickListener(
    private val screen: CustomCameraView,
    private val overlay: Byte,
) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (overlay) {
            // Mode 0 shows the processing message and progress bar, then hides and disables the
            // shutter so it can't be pressed twice. It then captures on the main executor, and
            // does nothing if imageCapture is null.
            0.toByte() -> {
                val view = screen.shutterButton
                val imageCapture = screen.imageCapture ?: return
                val overlay = screen.overlay

                val textView = screen.messageView
                textView.setText(overlay.processingMessage)

                val progressBar = screen.progressBar
                progressBar.visibility = View.VISIBLE

                view.isClickable = false
                view.isEnabled = false
                view.visibility = View.INVISIBLE

                imageCapture.takePicture(screen.mainExecutor, PhotoCaptureCallback(screen))
            }
            else -> {
                screen.onCancel.invoke()
            }
        }
    }
}
