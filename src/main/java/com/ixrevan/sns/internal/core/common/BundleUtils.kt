/*
 * Reads a typed parcelable from a bundle the same way on every Android version.
 */
package com.ixrevan.sns.internal.core.common

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/** Reads bundles the same way on every Android version. */
object BundleUtils {

    /** The parcelable of [key] when it is a [clazz], else [default]. */
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>, default: T?): T? {
        // On API 33 and up the typed getParcelable is used, and older versions fall back to the
        // untyped one.
        val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getParcelable(key, clazz) else @Suppress("DEPRECATION") bundle.getParcelable(key)
        // A missing value, or one of another class, gives default.
        return clazz.takeIf { it.isInstance(value) }?.cast(value) ?: default
    }
}
