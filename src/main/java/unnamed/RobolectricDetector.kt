/*
 * Detects a Robolectric run from the lowercased build fingerprint and exposes an environment
 * object, or null when not running under it.
 */
package unnamed

import android.os.Build
import java.util.Locale

sealed class RobolectricDetector
{
    companion object
    {
        // Computed once; a null fingerprint yields null.
        val isRobolectric: RobolectricEnvironment? = when
        {
            (Build.FINGERPRINT?.lowercase(Locale.ROOT) == "robolectric") -> RobolectricEnvironment()
            else                              -> null
        }
    }
}
