// Stand-in for androidx.core.os.bundleOf (core-ktx, an AAR): a Bundle of the given pairs, for the value types the
// project passes (null, String, Int, Long, Boolean, Parcelable).
@file:JvmName("BundleKt")
package androidx.core.os

import android.os.Bundle
import android.os.Parcelable

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        when (value) {
            null -> putString(key, null)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Parcelable -> putParcelable(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.name} for key \"$key\"")
        }
    }
}
