/*
 * Checks whether other apps are installed and starts them for the web app. Each method answers
 * with a JSObject: "value" for check and start, "packages" for the installed subset. On Android 11
 * and later, PackageManager only sees packages made visible to the app, so any other package reads
 * as not installed.
 */
package com.velrilio.startapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PluginLogger

object StartAppImplementation {
    private const val KEY_PACKAGE = "package"
    private const val KEY_URL = "url"
    private const val KEY_PACKAGES = "packages"
    private const val KEY_VALUE = "value"

    /** Reports whether the call's package is installed; a missing or empty name reports false. */
    fun check(context: Context, call: PluginCall, logger: PluginLogger): JSObject {
        val pkg = call.getString(KEY_PACKAGE, null)
        val installed = !pkg.isNullOrEmpty() && isInstalled(context, pkg)
        return JSObject().apply { put(KEY_VALUE, installed) }
    }

    /** Keeps the configured packages that are installed, in config order. */
    fun getInstalledPackages(context: Context, packages: List<String>, logger: PluginLogger): JSObject =
        JSObject().apply { put(KEY_PACKAGES, org.json.JSONArray(packages.filter { isInstalled(context, it) })) }

    /**
     * Starts the call's package (its launch intent, or a VIEW of its url handled by that package).
     * Any failure reports value false rather than rejecting the call.
     */
    suspend fun start(context: Context, call: PluginCall, activity: Activity, logger: PluginLogger): JSObject {
        // Any exception while building or starting the intent yields false. Examples are an app
        // without a launch activity, or no activity that handles the url.
        val started = runCatching {
            val intent = buildStartIntent(context, call)
            // startActivity runs on the main thread, whatever dispatcher the caller uses.
            withContext(Dispatchers.Main) { activity.startActivity(intent) }
            true
        }.getOrDefault(false)
        return JSObject().apply { put(KEY_VALUE, started) }
    }

    private fun buildStartIntent(context: Context, call: PluginCall): Intent {
        val pkg = call.getString(KEY_PACKAGE, null)
        val url = call.getString(KEY_URL, null)
        // A url takes precedence. With a package also set, the VIEW goes only to that package;
        // without one, any handler may take it.
        if (!url.isNullOrEmpty()) {
            return Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply { if (!pkg.isNullOrEmpty()) setPackage(pkg) }
        }
        // When neither url nor package is given, this throws, and start turns that into false.
        require(!pkg.isNullOrEmpty()) { "package is required" }
        return context.packageManager.getLaunchIntentForPackage(pkg)
            ?: throw IllegalArgumentException("no launch intent for $pkg")
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is read here as
     * false.
     */
    private fun isInstalled(context: Context, pkg: String): Boolean =
        runCatching { context.packageManager.getPackageInfo(pkg, 0); true }.getOrDefault(false)
}

/** The call's [key] option, a JSON array read as a list; a missing option throws. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> PluginCall.getConfigOrThrow(key: String): T {
    // opt returns null only for a missing key.
    val value = data.opt(key) ?: throw IllegalArgumentException("Missing $key")
    // An array becomes a List of its raw elements, so ["a","b"] gives listOf("a","b"). Element
    // types aren't checked, so a List<String> over numbers fails only when an element is used.
    return (if (value is org.json.JSONArray) List(value.length()) { value.get(it) } else value) as T
}
