/*
 * Describes the platform, device and OS behind tracking events, filled from Build values by
 * default.
 */
package com.velrilio.widgets.lib.analytics

import android.os.Build

/**
 * From API 31 (S) on, the device string also names the SoC maker and model.
 */
data class TrackingEnvironment(
    val platform: String = "Android",
    val device: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        "${Build.BRAND} (${Build.MANUFACTURER}) ${Build.MODEL} [${Build.SOC_MANUFACTURER} ${Build.SOC_MODEL}]"
    } else "${Build.BRAND} (${Build.MANUFACTURER}) ${Build.MODEL}",
    val os: String = "Android_${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})",
    val version: String = "dev"
)
