/*
 * Answers platform questions for the AndroidRepository interface (device id, connectivity, battery
 * and background restrictions, locale, theme, device brand) and sends broadcasts, all through the
 * single injected Context. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.velrilio.widgets.lib.data.repository

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.velrilio.widgets.lib.domain.repository.AndroidRepository
import com.velrilio.widgets.lib.utils.isThemeDark
import com.velrilio.widgets.lib.utils.readLocale
import com.velrilio.widgets.lib.utils.wrapWithLocale
import java.util.Locale

// Provide android framework Api in android platform dependent code.
class AndroidRepositoryImpl(
    private val context: Context
) : AndroidRepository {

    /**
     * Ids shorter than 16 characters get leading zeros, e.g. "abc" becomes thirteen '0' then
     * "abc". Longer ids are left unchanged. A null id or any exception gives the same 16-character
     * fallback.
     */
    override fun getSystemDeviceId(): String  = try {
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )?.padStart(16, '0') ?: "0".repeat(16)
    } catch (_: Exception) { "0".repeat(16) }

    override fun isConnection(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true only if an active network exists, its capabilities are readable, and it
        // uses Wi-Fi, cellular, Ethernet or Bluetooth. Other transports give false.
        connectivityManager.activeNetwork?.let { connection ->
            connectivityManager.getNetworkCapabilities(connection)?.let {
                return when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                    else -> false
                }
            }
        }
        // Reached when there is no active network or its capabilities come back null.
        return false
    }

    // Return the current state of application in PM restrictions tables.
    @Suppress("DEPRECATION")
    override fun inPowerUnlimited(): Boolean = ContextCompat.getSystemService(
        context,
        PowerManager::class.java
    )?.isIgnoringBatteryOptimizations(context.packageName) ?: false

    override fun getSystemLocale(): Locale = context.readLocale()

    override fun isThemeDark(): Boolean = context.isThemeDark()

    /**
     * Falls back to false when the ActivityManager service cannot be obtained.
     */
    override fun isBackGroundRestricted(): Boolean = ContextCompat.getSystemService(
        context,
        ActivityManager::class.java
    )?.isBackgroundRestricted ?: false

    /**
     * The intent is explicit: it targets the given class in this app, and extras are attached only
     * when non-null.
     */
    override fun sendBroadCast(cls: Class<*>, extras: Bundle?) {
        val intent = Intent()
        intent.setClass(context, cls)
        extras?.let { intent.putExtras(it) }
        context.sendBroadcast(intent)
    }

    // Calling goAsync() is treated as unsafe on vivo and iQOO devices.
    override fun isGoAsyncCallSafe(): Boolean {
        val brand = Build.BRAND ?: ""
        val model = Build.MODEL ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        // Brand, model and manufacturer are each checked case-insensitively, so a brand of "VIVO"
        // alone makes the list non-empty and the result false. Null fields become empty strings,
        // which never match.
        val vivoAndIQOO = listOf(brand, model, manufacturer)
            .filter { it.contains("vivo", true) || it.contains("iQOO", true) }
        return vivoAndIQOO.isEmpty()
    }

    override fun getLocalizedContext(locale: Locale): Context = context.wrapWithLocale(locale)

    /**
     * Constant: every device is reported as supporting day/night.
     */
    override fun isDayNightSupported(): Boolean = true
}
