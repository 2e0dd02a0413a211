/*
 * Holds the system splash while a flag is true; clearing the flag in hide makes the keep-on-screen
 * condition release the splash.
 */
package unnamed

import android.app.Activity
import com.velrilio.splashscreen.SplashScreen
import java.util.concurrent.atomic.AtomicBoolean

/** The system splash, kept on screen until [hide]. */
class SplashDefault : SplashScreen() {
    /**
     * Never reset, so after hide the splash is not held again.
     */
    private val splashing = AtomicBoolean(true)

    override fun showOnLaunch(activity: Activity) {
        // A finishing activity gets no splash.
        if (activity.isFinishing) return
        getOrCreateSplash(activity).setKeepOnScreenCondition { splashing.get() }
    }

    /** False when the splash was already hidden. */
    override fun hide(): Boolean = splashing.getAndSet(false)
}
