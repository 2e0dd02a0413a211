/*
 * Provides small helpers for chip matching, battery and thermal reads, and string casing. The
 * times operator lets callers write "a" * "b" * "c" to build a list of possibly null strings. any,
 * starts and processList then search these lists ignoring case. pattern and patternWithExclude
 * test for a prefix followed by a digit run of fixed length.
 */
package com.velrilio.performance

import android.os.BatteryManager
import android.os.PowerManager.THERMAL_STATUS_CRITICAL
import android.os.PowerManager.THERMAL_STATUS_EMERGENCY
import android.os.PowerManager.THERMAL_STATUS_LIGHT
import android.os.PowerManager.THERMAL_STATUS_MODERATE
import android.os.PowerManager.THERMAL_STATUS_NONE
import android.os.PowerManager.THERMAL_STATUS_SEVERE
import android.os.PowerManager.THERMAL_STATUS_SHUTDOWN
import com.velrilio.performance.domain.SoC
import com.getcapacitor.JSObject
import java.util.Locale

internal infix operator fun String?.times(other: String?) = listOf(this, other)

internal infix operator fun List<String?>.times(other: String?) = plus(other)

/**
 * True when any non-null field contains any non-null value, ignoring case. Null entries on either
 * side never match.
 */
internal fun any(fields: List<String?>, values: List<String?>) = fields.any { field ->
    values.any { value ->
        field?.contains(value ?: return@any false, ignoreCase = true) ?: false
    }
}

internal fun starts(field: String?, value: String?): Boolean {
    return field?.startsWith(value ?: return false, ignoreCase = true) ?: false
}

internal fun starts(field: String?, values: List<String?>): Boolean = when (field) {
    null -> false
    else -> values.any { value -> field.startsWith(value ?: return@any false, ignoreCase = true) }
}

// True when [value] occurs in [field] followed by exactly [digits] digits
internal fun pattern(field: String?, value: String, digits: Int): Boolean {
    if (field == null || value.isEmpty()) return false
    var index = 0
    var foundIndex: Int
    var tail: String? = null
    // Each occurrence is tried in turn, and its digit run is cut at the first non-digit. For
    // example, "SM" in "MSM8998" gives 8998 and matches four digits, while "SM85501" gives five
    // digits and fails.
    while (field.indexOf(value, index).also { foundIndex = it } != -1) {
        var digitsTail = field.substring(foundIndex + value.length)
        for (i in digitsTail.indices) {
            if (!digitsTail[i].isDigit()) {
                digitsTail = digitsTail.take(i)
                break
            }
        }
        tail = digitsTail
        if (digitsTail.length == digits) break
        index = foundIndex + 1
    }
    return tail?.length == digits
}

// Same as [pattern], but skips occurrences of [value] that end an occurrence of [exclude]
internal fun patternWithExclude(
    field: String?,
    value: String,
    exclude: String,
    digits: Int
): Boolean {
    if (field == null || value.isEmpty()) return false
    var index = 0
    var foundIndex: Int
    var tail: String? = null
    while (field.indexOf(value, index).also { foundIndex = it } != -1) {
        // This is where exclude would start if it ended at this occurrence. With T and MT it is
        // the character before T, so MT6789 is skipped and T7510 is tested.
        val start = foundIndex - exclude.length + value.length
        if (start >= 0 && field.substring(start, foundIndex+value.length) == exclude) {
            index = foundIndex + 1
            continue
        }
        var digitsTail = field.substring(foundIndex + value.length)
        for (i in digitsTail.indices) {
            if (!digitsTail[i].isDigit()) {
                digitsTail = digitsTail.take(i)
                break
            }
        }
        tail = digitsTail
        if (digitsTail.length == digits) break
        index = foundIndex + 1
    }
    return tail?.length == digits
}

/**
 * Returns the first list entry with a name contained in any value, ignoring case, so list order
 * decides between overlapping names. Null values never match.
 */
internal fun processList(items: List<SoC>, vararg values: String?): SoC? = items.find {
    values.any { value ->
        it.names.any { name ->
            value?.contains(name, ignoreCase = true) ?: false
        }
    }
}

// Battery Manager
internal val BatteryManager.isChargingAlt: Boolean
    get() {
        // Both charging and full status count as charging.
        val status = getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
    }

// Capacitor API
internal fun JSObject.optUpperCase(name: String): String? =
    if (has(name)) optString(name).uppercase(Locale.ENGLISH) else null

// String?
internal fun String?.safeUpperCase(): String? = this?.uppercase(Locale.ENGLISH)

// Thermal Status decoder
internal fun Int.decodeThermalState() = when (this) {
    // The result is lowercased after matching, so MODERATE becomes moderate and an unrecognized
    // code 9 becomes unknown[9].
    THERMAL_STATUS_NONE -> "NONE"
    THERMAL_STATUS_LIGHT -> "LIGHT"
    THERMAL_STATUS_MODERATE -> "MODERATE"
    THERMAL_STATUS_SEVERE -> "SEVERE"
    THERMAL_STATUS_CRITICAL -> "CRITICAL"
    THERMAL_STATUS_EMERGENCY -> "EMERGENCY"
    THERMAL_STATUS_SHUTDOWN -> "SHUTDOWN"
    else -> "UNKNOWN[$this]"
}.lowercase()
