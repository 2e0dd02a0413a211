/*
 * Small pieces that the in-app browser plugin wires together: an activity source, an event sender,
 * the open call's parsed config, and listeners that react to a dialog cancel or a download by
 * calling into the browser window. Events leave through the plugin's notifyListeners with a {url}
 * payload.
 */
package unnamed

import android.content.DialogInterface
import android.webkit.DownloadListener
import com.getcapacitor.JSObject
import com.velrilio.inappbrowser.InAppBrowserPlugin

/** Hands the in-app browser the plugin's current activity (the plugin's ClickAction kind 6). */
class ActivityProvider(val plugin: InAppBrowserPlugin) : () -> Any? {
    /**
     * The activity is read on each call, so it reflects the plugin's activity at that moment,
     * which may be null.
     */
    override fun invoke(): Any? = plugin.activity
}

/** Sends the browser's events through its plugin. */
class PluginNotifier(@JvmField val plugin: InAppBrowserPlugin) {
    fun notifyExternalOpen(url: String) = notify("externalopen", url)

    fun notifyExternalOpenFailed(url: String) = notify("externalopenfailed", url)

    private fun notify(event: String, url: String) {
        val data = JSObject()
        data.put("url", url)
        plugin.notifyListeners(event, data)
    }
}

/** Where open shows the url: ordinal 0 the in-app window, the others a custom tab. */
enum class InAppBrowserTarget(@JvmField val value: String) {
    SELF_TARGET("_self"),
    BLANK_TARGET("_blank"),
    SYSTEM_TARGET("_system");

    companion object {
        /**
         * entries keeps declaration order, so an index into this list equals the ordinal.
         */
        @JvmField
        val TARGETS: List<InAppBrowserTarget> = entries
    }
}

/** The `android` options of open. */
class BrowserSettings(val showToolbar: Boolean, val downloadPdfsNatively: Boolean) {
    /**
     * Returns the same flag as downloadPdfsNatively under a second name.
     */
    fun detectionEnabled(): Boolean = downloadPdfsNatively
}

/** The `theme` options of open. */
class ToolbarColors(val toolbarColor: String?, val titleColor: String?)

/** Everything open read from its call. */
class BrowserConfig(
    val url: String,
    val target: InAppBrowserTarget,
    val settings: BrowserSettings,
    val colors: ToolbarColors,
) {
    /**
     * Returns the settings object itself, not a copy.
     */
    fun pdfOptions(): BrowserSettings = settings
}

/** The code or the file of an insertCSS call. */
class StyleSource(private val code: String?, private val file: String?) {
    fun code(): String? = code

    fun file(): String? = file
}

/** Failures of a plugin call's arguments or state. */
object Failures {
    /**
     * The Nothing return type lets callers use these in expressions, for example value ?:
     * Failures.illegalArgument(...).
     */
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

/** Cancelling the browser dialog (back, outside tap) closes its window; kind 2 is the browser's. */
class CancelListener(val window: InAppBrowserWindow, val kind: Byte) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        window.close()
    }
}

/** A download in the browser: a PDF goes through the window's PDF handling, others to the system. */
class WindowDownloadListener(val window: InAppBrowserWindow) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // A PDF is recognized by its mime type or by a PDF_REGEX match anywhere in the url, so a
        // PDF served with another mime type still goes to handlePdfUrl.
        if (mimetype == "application/pdf" || UrlUtils.PDF_REGEX.containsMatchIn(url)) {
            window.handlePdfUrl(url)
        } else {
            // The provider's result is cast to Activity for the system opener.
            UrlUtils.openInSystem(window.activityProvider.invoke() as android.app.Activity, url, window.logger)
        }
    }
}

/** A view that takes window insets by its own rule. */
fun interface InsetsTarget {
    fun applyInsets(view: android.view.View, insets: android.view.WindowInsets)
}

object InsetsHelper {
    @JvmStatic
    fun applyToTargets(targets: Array<InsetsTarget>, view: android.view.View, insets: android.view.WindowInsets) {
        // Targets run in array order, and each gets the same view and insets.
        for (target in targets) target.applyInsets(view, insets)
    }
}
