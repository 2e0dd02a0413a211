/*
 * Detects screen captures on API 34 and above and forwards each one as a screenshot event to
 * JavaScript listeners. subscribeForScreenshotEvent starts one shared ScreenCaptureDetector, held
 * in an AtomicReference, and then registers its call as a listener. The detector's callback
 * converts each result to a JSObject and passes it to notifyScreenshotEvent. removeAllListeners
 * and handleOnDestroy stop and clear the detector, and start and stop are synchronized so they
 * cannot interleave.
 */
package com.velrilio.screenshot

import android.util.Log
import android.os.Build
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * スクリーンショット検知を扱うプラグインクラスです。
 * スクリーンショットの検知の可否を返したり、スクリーンショットを検知したときに通知したりします。
 *
 * スクリーンキャプチャ検知は Android 14（API 34）以上でのみ利用可能です。
 */
@CapacitorPlugin(
    name = "ScreenshotPlugin",
)
internal class ScreenshotPlugin : CapitalPlugin() {
    companion object {
        private const val EVENT_SCREENSHOT = "screenshot"
        private const val KEY_EVENT_NAME = "eventName"
        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_STATE = "state"
        private const val KEY_VALUE = "value"
    }

    /**
     * @return スクリーンショットの検知がサポートされているかどうか
     */
    val isScreenshotDetectSupported: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    fun notifyScreenshotEvent(eventData: JSObject) {
        logger.logMessage(Log.DEBUG, "notifyScreenshotEvent() eventData=$eventData")
        // The true flag asks Capacitor to retain the event until a listener consumes it.
        notifyListeners(EVENT_SCREENSHOT, eventData, true)
    }

    /**
     * Holds null while no detector is running; start sets it and stop swaps it back to null.
     */
    private val screenCaptureDetector: AtomicReference<ScreenCaptureDetector> by lazy { AtomicReference() }

    @Synchronized
    private fun startScreenCaptureMonitor(call: PluginCall): Boolean {
        if (!isScreenshotDetectSupported) {
            // Returning false makes subscribeForScreenshotEvent skip registering the listener.
            call.reject("Screenshot detection is not supported", null, null, null)
            return false
        }
        // A detector already exists, so a second subscriber only adds its listener.
        if (screenCaptureDetector.get() != null) return true
        return runCatching {
            screenCaptureDetector.set(
                ScreenCaptureDetector(
                    activity,
                    // The detector reports each capture as a kept Cordova result; it goes on as the event.
                    object : CallbackContext(EVENT_SCREENSHOT, null) {
                        override fun sendPluginResult(result: PluginResult) =
                            notifyScreenshotEvent(JSObject.fromJSONObject(result.message as JSONObject))
                    },
                ),
            )
            true
        }.onFailure { e ->
            logger.logError(Log.ERROR, "startScreenCaptureMonitor()", e)
            // The reference stays null after a failed construction, so the next subscribe tries
            // again; getOrDefault then yields false.
            call.reject(e.toString(), null, null, null)
        }.getOrDefault(false)
    }

    @Synchronized
    private fun stopScreenshotDetector() {
        if (!isScreenshotDetectSupported) return
        // Clearing the reference before clear() lets a later subscribe build a fresh detector.
        val old = screenCaptureDetector.getAndSet(null) ?: return
        // Detaches the event callback and the lifecycle listeners.
        old.clear()
    }

    override fun handleOnDestroy() {
        stopScreenshotDetector()
        super.handleOnDestroy()
    }

    /**
     * スクリーンショットの検知がサポートされているかどうかを取得します。この機能はAndroid14（APIレベル34）以降でのみ利用可能です。
     *
     * JavaScriptで呼び出すことで、この端末でスクリーンショット検知が利用できるかどうかを調べることができます。
     */
    @PluginMethod
    fun isScreenshotDetectSupported(call: PluginCall) {
        // The block puts the support flag under the value key of the result.
        launchResolvingResult(
            call = call,
            debugName = "isScreenshotDetectSupported",
        ) {
            put("value", isScreenshotDetectSupported)
        }
    }

    /**
     * このプラグインが読み込まれた時に呼び出されます。
     * Android 14以上の端末のみで、スクリーンショットの検知が利用可能です。
     */
    override fun load() {
        logger.logMessage(Log.DEBUG, "load()")
    }

    /**
     * スクリーンショット検知を停止し、リスナーの登録をすべて解除します。
     */
    @PluginMethod
    override fun removeAllListeners(call: PluginCall) {
        logger.logCall(call, "removeAllListeners()")
        // Stopping the detector first ends capture events before the base class removes the
        // listeners.
        stopScreenshotDetector()
        super.removeAllListeners(call)
    }

    /**
     * スクリーンショットの検知を開始します。この機能はAndroid14（APIレベル34）以降でのみ有効です。
     */
    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    fun subscribeForScreenshotEvent(call: PluginCall) {
        logger.logCall(call, "subscribeForScreenshotEvent() register")
        if (!startScreenCaptureMonitor(call)) return
        // Tagging the call with the event name makes addListener keep it as a screenshot listener.
        call.data.put("eventName", EVENT_SCREENSHOT)
        addListener(call)
    }
}
