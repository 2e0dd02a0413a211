/*
 * Exposes a Capacitor "Browser" plugin whose open method hands the call's url string to whichever
 * activity handles ACTION_VIEW. The work runs through launchResolving on the main dispatcher, and
 * it throws instead of starting anything when the url is missing or no handler exists.
 */
package com.velrilio.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

import kotlinx.coroutines.Dispatchers

import com.getcapacitor.PluginCall

@CapacitorPlugin(name = "Browser")
public class BrowserPlugin : CapitalPlugin() {
    @Suppress("DEPRECATION")
    private companion object {
        private const val KEY_URL = "url"
        private const val ERROR_INVALID_URL = "invalid url"
        private const val ERROR_NO_BROWSER = "no browser found"
    }

    @Suppress("DEPRECATION")
    @PluginMethod
    public fun open(call: PluginCall) {
        launchResolving(call, "open()", Dispatchers.Main, false) { pluginCall ->
            val url = pluginCall.getString(KEY_URL)
            // Both null and "" are rejected, but a blank string such as " " still reaches
            // Uri.parse.
            if (url == null || url.isEmpty()) {
                throw IllegalArgumentException(ERROR_INVALID_URL)
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Checking before startActivity means an unhandled url fails with the fixed "no
            // browser found" message.
            if (intent.resolveActivity(context.packageManager) == null) {
                throw ActivityNotFoundException(ERROR_NO_BROWSER)
            }
            context.startActivity(intent)
        }
    }
}
