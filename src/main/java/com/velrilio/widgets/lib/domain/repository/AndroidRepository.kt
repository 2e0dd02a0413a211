/*
 * Declares the platform facts the domain layer reads: locale, theme, day-night support,
 * connectivity, background and power limits, and the device id. It also covers creating localized
 * contexts and sending broadcasts.
 */
package com.velrilio.widgets.lib.domain.repository

import android.content.Context
import android.os.Bundle
import java.util.Locale

interface AndroidRepository {

    fun getLocalizedContext(locale: Locale): Context

    fun getSystemLocale(): Locale

    fun isDayNightSupported(): Boolean

    fun isGoAsyncCallSafe(): Boolean

    fun isThemeDark(): Boolean

    /**
     * Sends a broadcast aimed at the given class, with optional extras.
     */
    fun sendBroadCast(cls: Class<*>, extras: Bundle?)

    fun isConnection(): Boolean

    fun isBackGroundRestricted(): Boolean

    fun inPowerUnlimited(): Boolean

    fun getSystemDeviceId(): String
}
