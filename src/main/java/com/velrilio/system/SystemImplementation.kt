/*
 * Device helpers for the system plugin: advertising-id checks delegated to AdvertisingIdProvider,
 * a list of installed mail apps, and starting one of those apps by package name.
 */
package com.velrilio.system

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.device.AdvertisingIdProvider
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BiometricException

object SystemImplementation {
    private const val KEY_SCHEME = "scheme"
    private const val KEY_PACKAGE = "package"
    private const val KEY_LABEL = "label"

    fun getAdvertisingId(context: Context): String? = AdvertisingIdProvider.getAdvertisingId(context)

    /** Without an advertising id (no Play services, or tracking limited) ad tracking counts as limited. */
    fun isLimitAdTracking(context: Context): Boolean = !AdvertisingIdProvider.isAdvertisingAvailable(context)

    /**
     * The apps that handle mailto: links, one entry each; its scheme is the package that
     * openEmailApp starts.
     */
    fun getAvailableMailClients(context: Context): List<JSObject> {
        val pm = context.packageManager
        // ACTION_SENDTO with mailto: matches apps that compose mail, not every app that can send
        // files.
        return pm.queryIntentActivities(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), 0)
            .map { it.activityInfo.packageName to it.loadLabel(pm).toString() }
            .distinctBy { it.first }
            .map { (pkg, label) ->
                JSObject().apply {
                    put(KEY_SCHEME, pkg)
                    put(KEY_PACKAGE, pkg)
                    put(KEY_LABEL, label)
                }
            }
    }

    /** Starts the mail app named by the call's scheme (its package name). */
    suspend fun openEmailApp(context: Context, call: PluginCall) {
        val scheme = call.getString(KEY_SCHEME, null)
        // Both failures throw BiometricException with a message and no cause.
        if (scheme.isNullOrEmpty()) throw BiometricException("invalid scheme", null)
        val intent = context.packageManager.getLaunchIntentForPackage(scheme)
            ?: throw BiometricException("application $scheme not found", null)
        withContext(Dispatchers.Main) {
            // NEW_TASK is needed because the context may not be an Activity, and the start itself
            // runs on the main thread.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
