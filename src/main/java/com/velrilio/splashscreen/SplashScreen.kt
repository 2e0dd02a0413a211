/*
 * Keeps one weakly held androidx splash handle shared by all subclasses, and declares the
 * show-at-launch and hide operations each concrete splash must supply. getOrCreateSplash returns
 * the handle registered through setSplashScreen while it is still reachable, and otherwise
 * installs a new one on the given activity.
 */
package com.velrilio.splashscreen

import java.lang.ref.WeakReference
import android.app.Activity
import androidx.core.splashscreen.SplashScreen as SplashView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

abstract class SplashScreen {
    companion object {
        /**
         * Weak, so the companion, which lives as long as the class, does not keep the splash
         * alive; get() yields null once it has been collected.
         */
        private var refSplash: WeakReference<SplashView>? = null

        @JvmStatic
        fun setSplashScreen(splashScreen: SplashView) {
            refSplash = WeakReference(splashScreen)
        }

        // A newly created splash is started but not stored in refSplash.
        fun getOrCreateSplash(context: Activity): SplashView {
            val splashScreen = refSplash?.get()

            if (splashScreen != null) {
                return splashScreen
            } else {
                return context.installSplashScreen()
            }
        }
    }

    abstract fun showOnLaunch(activity: Activity)
    abstract fun hide(): Boolean
}
