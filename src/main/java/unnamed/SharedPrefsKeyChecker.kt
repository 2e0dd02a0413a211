/*
 * Reports whether a SharedPreferences file holds data of interest, but only after the suspending
 * condition returns true for the argument. The preferences are opened through LazyFactory.lazy and
 * read through value.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsKeyChecker(val context: Context, val prefsName: String, keys: Set<String>, val condition: PluginActionCoroutine, val policy: SharedPrefsPolicy) {
    val prefs: LazyValue = LazyFactory.lazy(PrefsInitializer(this.context, this.prefsName, 1.toByte()))
    /**
     * The ALL_KEYS set is matched by identity and turned into null, which means any key counts.
     * Any other set is copied.
     */
    val keys: LinkedHashSet<String>? = if (keys === PrefsKeySets.ALL_KEYS) null else LinkedHashSet<String>(keys)

    suspend fun isPresent(anRC: Any?): Boolean {
        if (!(condition.invoke(anRC) as Boolean)) return false
        val f = keys
        if (f == null) {
            val all = (prefs.value as SharedPreferences).all
            if (all.isNotEmpty()) {
                return true
            }
        } else {
            val value = prefs.value as SharedPreferences
            if (f.isNotEmpty()) {
                // Returns true if at least one listed key is present. An empty key set falls
                // through to false.
                return f.any { value.contains(it) }
            }
        }
        return false
    }
}
