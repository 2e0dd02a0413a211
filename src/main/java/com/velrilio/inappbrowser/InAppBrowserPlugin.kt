package com.velrilio.inappbrowser

import android.net.Uri
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.Dispatchers
import unnamed.InAppBrowserWindow
import com.getcapacitor.PluginCall
import unnamed.PluginNotifier
import unnamed.ScriptAction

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
    internal val browserListener = PluginNotifier(this)

    /**
     * The controller of the currently open browser, if any.
     */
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
            val url = Uri.parse(it.getString("url", null) ?: throw Exception("Missing url argument!"))

            val scaleMode = InAppBrowserWindow.ScrollScaleMode
                .fromString(it.getString("androidScrollScaleMode", null))
            val backButtonAttachment = InAppBrowserWindow.AttachBackButtonTo
                .fromString(it.getString("androidAttachBackButtonTo", null))

            // A second open replaces the reference without closing the earlier window, so only the
            // latest one stays controllable.
            controller = InAppBrowserWindow(
                activity,
                url,
                browserListener,
                scaleMode = scaleMode,
                attachBackButtonTo = backButtonAttachment
            )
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
            ScriptAction(controller, it, false, ::executeScript).perform()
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
            ScriptAction(controller, it, true, ::insertCSS).perform()
        }
    }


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
