/*
 * The camera is bound lazily. scan starts it when no analysis exists and sets an analyzer. analyze
 * decodes frames on one background thread until a frame holds a code. release unbinds the camera
 * and removes the preview. cameraProvider, analysis and previewView are set together in
 * startCamera and cleared together in release, so a null analysis tells scan the camera is off.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.getcapacitor.PluginCall
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.velrilio.qrscanner.model.QRScannerError
import java.util.concurrent.Executors

/**
 * Runs the back camera behind the WebView and reads QR codes from its frames. The first code read
 * goes to onScanned; show() makes the WebView see-through so the preview shows under the page.
 * Called on the main thread.
 */
class QRScannerImpl(
    private val activityProvider: () -> Activity,
    private val webViewProvider: () -> WebView,
    private val logger: PluginLogger,
    private val onScanned: (String) -> Unit,
    private val onRejected: (QRScannerError) -> Unit,
) {
    /**
     * One thread decodes one frame at a time, so the shared QRCodeReader is never used from two
     * threads.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private val reader = QRCodeReader()
    private var cameraProvider: ProcessCameraProvider? = null
    private var analysis: ImageAnalysis? = null
    private var previewView: PreviewView? = null

    fun scan(call: PluginCall) {
        val activity = activityProvider()
        // A repeated scan reuses the bound analysis and only swaps its analyzer.
        val imageAnalysis = analysis ?: startCamera(activity)
        imageAnalysis.setAnalyzer(analysisExecutor) { image -> analyze(activity, imageAnalysis, image) }
    }

    fun show() {
        val webView = webViewProvider()
        webView.setBackgroundColor(Color.TRANSPARENT)
        previewView?.visibility = android.view.View.VISIBLE
    }

    fun destroy() {
        // A scan still waiting is cancelled before the camera goes.
        onRejected(QRScannerError.QR_SCANNER_SCAN_CANCELED)
        release()
    }

    fun release() {
        analysis?.clearAnalyzer()
        cameraProvider?.unbindAll()
        cameraProvider = null
        analysis = null
        previewView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        previewView = null
        webViewProvider().setBackgroundColor(Color.WHITE)
    }

    private fun startCamera(activity: Activity): ImageAnalysis {
        // get() blocks the calling main thread until the provider is ready.
        val provider = ProcessCameraProvider.getInstance(activity).get()
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        val preview = Preview.Builder().build()
        // Hidden until show(), so the page looks unchanged while the camera starts.
        val view = PreviewView(activity).apply { visibility = android.view.View.INVISIBLE }
        // The preview sits under the WebView in the same parent.
        (webViewProvider().parent as? ViewGroup)?.addView(view, 0)
        preview.setSurfaceProvider(view.surfaceProvider)
        // The cast throws unless the activity is a LifecycleOwner; the camera then follows that
        // lifecycle.
        provider.bindToLifecycle(activity as LifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
        cameraProvider = provider
        analysis = imageAnalysis
        previewView = view
        return imageAnalysis
    }

    private fun analyze(activity: Activity, imageAnalysis: ImageAnalysis, image: ImageProxy) {
        val text = try {
            val plane = image.planes[0]
            // Only the Y plane is used. Its bytes are luminance, and rowStride is the data width
            // because rows may carry padding.
            val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
            val source = PlanarYUVLuminanceSource(
                bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false
            )
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        } finally {
            // Every frame must be closed; CameraX sends no further frames while one is held.
            image.close()
        }
        if (text == null) return
        // Decoding stops once a code is read; scan must be called again to read another.
        imageAnalysis.clearAnalyzer()
        // onScanned runs on the UI thread, since analyze runs on the executor.
        activity.runOnUiThread { onScanned(text) }
    }
}
