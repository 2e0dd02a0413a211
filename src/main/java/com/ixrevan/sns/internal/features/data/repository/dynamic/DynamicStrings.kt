/*
 * Holds the dynamic strings and agreements. The showMissedKeys flag can turn lookups into showing
 * keys in place of text.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory

data class DynamicStrings(
    val strings: Map<String, String> = emptyMap(),
    val agreements: List<Agreement>? = null
) {

    fun getString(key: String): String? {
        // When the flag is on and its value equals keys in any letter case, every lookup returns
        // the key itself, even for strings that exist.
        if (FeatureFlags.showMissedKeys.isEnabled() &&
            FeatureFlags.showMissedKeys.current().value.equals("keys", true)
        ) {
            return key
        }

        // Otherwise a miss is logged, then returns the key if the flag is on or null if it is off.
        return strings[key] ?: run {
            AppLogger.d(LogTagFactory.tagOf(this), "DataRepository: $key is not found")
            // show key when showMissedKeys is on
            FeatureFlags.showMissedKeys
                .takeIf { it.isEnabled() }
                ?.let { key }
        }
    }

    /**
     * Returns the string for the first key that resolves, else an empty string. With
     * showMissedKeys on, a missing first key resolves to itself, so later keys are never tried.
     */
    fun getFirstString(vararg keys: String): String {
        return keys.firstNotNullOfOrNull { getString(it) } ?: ""
    }

    override fun toString(): String = "Strings(strings=$strings, agreements=$agreements)"
}
