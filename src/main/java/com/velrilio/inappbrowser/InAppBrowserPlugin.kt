package com.velrilio.inappbrowser

import android.net.Uri
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.Dispatchers
import unnamed.InAppBrowserWindow
import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject
import unnamed.PluginNotifier

/**
 * In app browser plugin. It holds at most one browser controller at a time.
 **/
@CapacitorPlugin(name = "InAppBrowser")
class InAppBrowserPlugin : CapitalPlugin() {

    /**
     * Browser windows and WebViews must be touched on the main thread, so all plugin work runs
     * there.
     */
    override val pluginDispatcher = Dispatchers.Main
    @JvmField
    internal val browserListener = PluginNotifier(this)

    /**
     * The controller of the currently open browser, if any.
     */
    @JvmField
    var controller: InAppBrowserWindow? = null

    /**
     * Open a new in app browser window.
     *
     * @param call plugin options, `url` being the url to load in the new browser
     */
    @PluginMethod
    fun open(call: PluginCall) {
        launchResolving(call, "open()") {
            // A missing url rejects the call before any window is built, leaving the current
            // controller untouched.
            Uri.parse(it.getString("url", null) ?: throw Exception("Missing url argument!"))

            // The window is built, shown and loaded by the open lambda.
            InAppBrowserOpenLambda(this, null).invoke(it, null)
        }
    }

    /**
     * Close the in app browser.
     */
    @PluginMethod
    fun close(call: PluginCall) {
        launchResolving(call, "close()") {
            // With no open browser the non-null assertion throws and the call fails; the
            // controller stays null.
            controller!!.close()
            // Cleared after closing so later script calls see that nothing is open.
            controller = null
        }
    }

    /**
     * Execute a script in the main document and resolve with its result.
     */
    @PluginMethod
    fun executeScript(call: PluginCall) {
        launchResolvingResult(call, "executeScript()") {
            // The controller may be null here; ScriptAction receives it as is.
            unnamed.executeScript(this@InAppBrowserPlugin, it)
        }
    }

    /**
     * Insert css code to the main document.
     *
     * @see executeScript
     */
    @PluginMethod
    fun insertCSS(call: PluginCall) {
        launchResolving(call, "insertCSS()") {
            // The true flag marks this as CSS insertion, and the call resolves without a result
            // value.
            unnamed.insertCss(this@InAppBrowserPlugin, it)
        }
    }


    /** Window and bridge in other packages send the plugin's events. */
    public override fun notifyListeners(eventName: String?, data: JSObject?) = super.notifyListeners(eventName, data)

    override fun handleOnDestroy() {
        // Closes any open window when the host is destroyed, before the base cleanup runs.
        controller?.close()
        controller = null
        super.handleOnDestroy()
    }

    companion object {

        @Deprecated(
            "Nothing to see here.",
            ReplaceWith(""),
            DeprecationLevel.ERROR,
        )
        const val NOT_OPEN_CODE = "NOT_OPEN"
    }
}
