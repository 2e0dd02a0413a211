/*
 * Holds the dialog and WebView of an in-app browser, together with the operations the plugin
 * drives on them. close tears down the WebView and dialog, clears the plugin's controller and
 * emits an exit event. handlePdfUrl either reports a detected PDF to listeners and then closes, or
 * opens the URL outside the browser. insertCss builds a script and hands it to evaluateJavascript,
 * which suspends until the WebView's callback delivers the result. applyWindowInsets pads a view
 * by the system bar and cutout insets.
 */
package unnamed

import com.getcapacitor.JSObject

import android.app.Activity
import android.app.Dialog
import android.graphics.Insets
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.velrilio.inappbrowser.InAppBrowserPlugin
import kotlin.coroutines.resume
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine

class InAppBrowserWindow(
    val activityProvider: ActivityProvider,
    val settings: BrowserConfig,
    val pluginHolder: PluginNotifier,
    val logger: PluginLogger,
) {
    @JvmField var dialog: Dialog? = null
    @JvmField var webView: WebView? = null
    @JvmField var backButton: ImageView? = null
    @JvmField var forwardButton: ImageView? = null
    @JvmField var titleView: TextView? = null

    fun close() {
        // Fields are cleared before teardown. A repeated close therefore finds no dialog or
        // WebView, but still clears the plugin's controller and sends another exit event.
        val d = dialog
        dialog = null

        val wv = webView
        if (wv != null) {
            // Loading stops and the view leaves its parent before destroy is called.
            wv.stopLoading()
            (wv.parent as? ViewGroup)?.removeView(wv)
            wv.destroy()
        }
        webView = null
        d?.dismiss()

        // Detach from the plugin and notify listeners.
        val p: InAppBrowserPlugin = pluginHolder.plugin
        p.controller = null
        p.notifyListeners("exit", JSObject())
    }

    fun handlePdfUrl(url: String) {
        val detectionEnabled = settings.pdfOptions().detectionEnabled()
        if (detectionEnabled) {
            val p: InAppBrowserPlugin = pluginHolder.plugin
            p.logger.logMessage(3, "pdfDetectedEvent url: $url")
            val data = JSObject()
            data.put("url", url)
            p.notifyListeners("pdfdetected", data)
            // close is posted to the WebView's message queue, so it runs after the current
            // callback rather than inside it. When there is no WebView, nothing is posted.
            webView?.post { close() }
            return
        }
        // With PDF detection off, the URL is handed to the system through the activity from
        // activityProvider.
        UrlUtils.openInSystem(activityProvider.invoke() as Activity, url, logger)
    }

    suspend fun insertCss(request: StyleSource): Unit? {
        // Injects either inline CSS code or a stylesheet link into the page.
        val code = request.code()
        val js =
            if (code != null) {
                "(function(d){var c=d.createElement('style');c.innerHTML=" +
                        UrlUtils.quoteJsonString(code) + ";d.body.appendChild(c);})(document)"
            } else {
                val file = request.file()
                // Code takes precedence; with neither code nor file the call rejects.
                if (file == null) {
                    Failures.illegalArgument("insertCSS requires exactly one of code or file")
                    return null
                }
                "(function(d){var c=d.createElement('link');c.rel='stylesheet';c.type='text/css';" +
                        "c.href=" + UrlUtils.quoteJsonString(file) + ";d.head.appendChild(c);})(document)"
            }
        // The script result is discarded. Returning Unit marks success, while null follows a
        // Failures report.
        evaluateJavascript(js)
        return Unit
    }

    suspend fun evaluateJavascript(script: String): Any? {
        val view = webView
        if (view == null) {
            Failures.illegalState("InAppBrowser is not open")
            return null
        }
        // Suspends until the WebView callback fires, then resumes with the result string it
        // passes.
        return suspendCancellableCoroutine<String?> { c -> view.evaluateJavascript(script) { c.resume(it) } }
    }

    companion object {
        @JvmStatic
        fun applyWindowInsets(window: InAppBrowserWindow, view: View, insets: WindowInsets) {
            // API 30 and later read the combined system-bar and cutout insets for all four sides.
            // Older releases use the system window insets and apply only the cutout's top inset,
            // taking the larger value. A 24 px status bar under a 32 px cutout therefore pads 32
            // px at the top.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val combined =
                    WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
                val black: Insets = insets.getInsets(combined)
                view.setPadding(
                    black.left, black.top, black.right, black.bottom
                )
            } else {
                val left = insets.systemWindowInsetLeft
                val top = insets.systemWindowInsetTop
                val displayCutout: DisplayCutout? = insets.displayCutout
                val cutoutTop = displayCutout?.safeInsetTop ?: 0
                val right = insets.systemWindowInsetRight
                val bottom = insets.systemWindowInsetBottom
                view.setPadding(left, max(top, cutoutTop), right, bottom)
            }
        }
    }
}
