/*
 * Bridges a camera QR scanner to JavaScript. scan checks camera permission and requests it when
 * missing, then stores the call in pendingScanCall and hands it to QRScannerImpl. The
 * implementation receives callbacks to complete or reject the scan. completeScan,
 * rejectPendingScan and a failed start all take the call out with getAndSet(null), so whichever
 * runs first settles it and later ones do nothing. Plugin work runs on the main dispatcher. On
 * destroy a pending scan is rejected as canceled, and the implementation is released if it was
 * ever created.
 */
package com.velrilio.qrscanner

import android.Manifest
import android.app.Activity
import android.webkit.WebView
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import com.getcapacitor.JSObject
import com.getcapacitor.PermissionState
import com.getcapacitor.PluginCall
import com.velrilio.qrscanner.model.QRScannerError
import unnamed.QRScannerImpl

@CapacitorPlugin(
    name = "QRScanner",
    permissions = [
        Permission(
            strings = [Manifest.permission.CAMERA],
            alias = QRScannerPlugin.CAMERA_PERMISSION
        )
    ]
)
class QRScannerPlugin : CapitalPlugin() {
    override val pluginDispatcher = Dispatchers.Main

    internal val pendingScanCall = AtomicReference<PluginCall?>()

    /**
     * Kept as a Lazy so handleOnDestroy can check isInitialized and avoid building an
     * implementation only to release it.
     */
    private val implementation: Lazy<QRScannerImpl> = lazy { createImpl() }
    private val impl: QRScannerImpl by implementation

    private fun createImpl(): QRScannerImpl {
        // Activity and WebView are passed as function references, so they are read each time the
        // implementation needs them, not fixed at creation.
        return QRScannerImpl(::activityOf, ::webViewOf, logger, ::completeScan, ::rejectPendingScan)
    }
    private fun webViewOf(): WebView = bridge.webView
    /**
     * Throws if the plugin has no activity when the implementation asks for one.
     */
    private fun activityOf(): Activity = requireNotNull(activity)
    private fun requestCameraPermission(call: PluginCall) {
        logger.logCall(call, "requestCameraPermission()")
        pluginScope.launch {
            runCatching {
                // Capacitor later calls the method named by CAMERA_PERMISSION_CALLBACK with this
                // same call once the user answers.
                requestPermissionForAlias(CAMERA_PERMISSION, call, CAMERA_PERMISSION_CALLBACK)
            }.onSuccess {
                logger.d("requestCameraPermission()", "Permission request initiated")
            }.onFailure { e ->
                call.reject("Failed to request camera permission", e as? Exception)
            }
        }
    }

    @PermissionCallback
    private fun cameraPermissionCallback(call: PluginCall) {
        // Checks the state again after the prompt, because the user may have refused.
        if (!hasCameraPermission()) {
            call.reject(QRScannerError.QR_SCANNER_CAMERA_ACCESS_DENIED.name)
            return
        }
        // Permission is now granted, so scan goes straight to scanning and does not request
        // permission again.
        scan(call)
    }

    @PluginMethod
    fun scan(call: PluginCall) {
        if (!hasCameraPermission()) {
            requestCameraPermission(call)
            return
        }
        logger.logCall(call, "scan()")
        // Stored before launching, so callbacks from the implementation can find the call.
        pendingScanCall.set(call)
        pluginScope.launch {
            runCatching {
                impl.scan(call)
            }.onSuccess {
                logger.d("scan()", "Scan initiated")
            }.onFailure { e ->
                pendingScanCall.getAndSet(null)?.reject("Failed to start scan", e as? Exception)
            }
        }
    }

    @PluginMethod
    fun show(call: PluginCall) {
        call.launchResolving("show()") { impl.show() }
    }

    @PluginMethod
    fun destroy(call: PluginCall) {
        call.launchResolving("destroy()") { impl.destroy() }
    }

    internal fun completeScan(text: String) {
        // Only the first of completion or rejection gets a non-null call; the result is returned
        // as an object with the single key "text".
        pendingScanCall.getAndSet(null)?.apply {
            val jsResult = JSObject().apply { put(SCAN_TEXT, text) }
            resolve(jsResult)
        }
    }

    private fun hasCameraPermission(): Boolean =
        getPermissionState(CAMERA_PERMISSION) == PermissionState.GRANTED

    override fun handleOnDestroy() {
        // Rejects before releasing, so the pending JavaScript call receives a cancel error rather
        // than hanging.
        rejectPendingScan(QRScannerError.QR_SCANNER_SCAN_CANCELED)
        if (implementation.isInitialized()) {
            impl.release()
        }
        super.handleOnDestroy()
    }

    internal fun rejectPendingScan(error: QRScannerError) {
        pendingScanCall.getAndSet(null)?.reject(error.name)
    }

    private companion object {
        /**
         * Must match the alias in the CapacitorPlugin annotation, because permission state and
         * requests look it up by this name.
         */
        const val CAMERA_PERMISSION = "camera"
        /**
         * Must equal the name of the method marked PermissionCallback.
         */
        const val CAMERA_PERMISSION_CALLBACK = "cameraPermissionCallback"
        const val SCAN_TEXT = "text"
    }
}
