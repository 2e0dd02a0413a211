/*
 * Watches a private shared-preferences file for a deferred deep link written by analytics and
 * passes the link and its timestamp to the handler lambda. registerDeepLinkListener builds a
 * change listener and stores it, with its preferences, in one atomic slot.
 * unregisterDeepLinkListener empties that slot and detaches the same listener. Because the slot is
 * the only state, at most one listener is attached at a time. The handler runs only when the deep
 * link key changes to a non-empty value and a non-zero timestamp is present.
 */
package com.velrilio.firebase.impl

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicReference

/**
 * The class presents methods to register/unregister shared preferences listening.
 * Contains logic to provide the script of enabling, starting and stopping listening shared
 * preferences to capture deeplinks processed by Firebase.
 */
class DeepLinksListener(
    private val context: Context,
    val handler: (String, Double) -> Unit
) {
    // Pair of Shared Preferences and their listener
    private val deepLinkListener: AtomicReference<Pair<SharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener>?> =
        AtomicReference(null)

    /**
     * Early exit when a listener is already stored. If two threads pass this check together, the
     * compareAndSet below still decides which one registers.
     */
    fun registerDeepLinkListener() {
        if (deepLinkListener.get() == null) {
            val preferences =
                context.getSharedPreferences(GA_DEFERRED_DEEPLINK_PREFERENCE_NAME, Context.MODE_PRIVATE)
            val newListener: SharedPreferences.OnSharedPreferenceChangeListener =
                SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                    if (GA_DEFERRED_DEEPLINK_PREFERENCE_DEEPLINK_KEY == key) {
                        val gaDeeplink: String? =
                            sharedPreferences.getString(GA_DEFERRED_DEEPLINK_PREFERENCE_DEEPLINK_KEY, null)
                        // A removed key reads back as null and an empty link is ignored, so
                        // neither reaches the handler.
                        if (!gaDeeplink.isNullOrEmpty()) {
                            val timestamp: Long =
                                sharedPreferences.getLong(GA_DEFERRED_DEEPLINK_PREFERENCE_TIMESTAMP_KEY, 0L)
                            if (timestamp != 0L) {
                                // The stored long holds the raw bits of a double, so it is
                                // reinterpreted rather than cast. For example, a value written
                                // with doubleToRawLongBits(12.5) comes back as 12.5.
                                val timestampSeconds: Double =
                                    java.lang.Double.longBitsToDouble(timestamp)
                                handler(gaDeeplink, timestampSeconds)
                            }
                        }
                    }
                }
            val currentDeepLinkListener = Pair(preferences, newListener)
            // Only the thread that swaps the slot from null attaches its listener. A losing thread
            // drops its unused pair, so no second listener gets registered.
            if (deepLinkListener.compareAndSet(null, currentDeepLinkListener)) {
                preferences.registerOnSharedPreferenceChangeListener(newListener)
            }
        }
    }

    /**
     * getAndSet clears the slot atomically, so two concurrent callers cannot both unregister.
     * Calling this when nothing is registered does nothing.
     */
    fun unregisterDeepLinkListener() {
        val currentDeepLinkListener: Pair<SharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener>? =
            deepLinkListener.getAndSet(null)
        if (currentDeepLinkListener != null) {
            // Unregister the listener
            currentDeepLinkListener.first
                .unregisterOnSharedPreferenceChangeListener(currentDeepLinkListener.second)
        }
    }

    companion object {
        // To get the deeplink obtained by Firebase
        private const val GA_DEFERRED_DEEPLINK_PREFERENCE_NAME = "google.analytics.deferred.deeplink.prefs"
        private const val GA_DEFERRED_DEEPLINK_PREFERENCE_DEEPLINK_KEY = "deeplink"
        private const val GA_DEFERRED_DEEPLINK_PREFERENCE_TIMESTAMP_KEY = "timestamp"
    }
}
