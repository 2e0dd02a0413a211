/*
 * Splash screen variant whose hide only clears the inherited splashing flag and touches no view.
 * showOnLaunch registers an e_2 keep condition on the activity's splash screen, and splashFinished
 * reports the flag; once hide has cleared it, each splashFinished call also calls bridge.h with
 * SplashScreenFinished and window.
 */
package com.capacitorjs.plugins.splashscreen.impl;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.capacitorjs.plugins.splashscreen.SplashScreen;
import com.getcapacitor.d;
import com.ixrevan.sns.internal.features.presentation.preview.selfie.e_2;

import v4.SplashScreenCompat;

@Keep
public class SplashScreenBase extends SplashScreen {

    public SplashScreenBase(@NonNull d bridge) {
        super(bridge);
    }

    public static boolean checkSplashFinished(SplashScreenBase splash) {
        return splash.splashFinished();
    }

    /**
     * Returns true while splashing is still set. Once it is false, every call, not just the first,
     * invokes bridge.h before returning false.
     */
    private boolean splashFinished() {
        boolean splashing = this.splashing.get();
        if (!splashing) {
            bridge.h("SplashScreenFinished", "window");
        }
        return splashing;
    }

    @Override
    public void hide() {
        // not a visual control
        splashing.set(false);
    }


    @Override
    public void showOnLaunch(AppCompatActivity activity) {
        // A null or finishing activity gets no keep condition, and the method returns with no
        // effect.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        SplashScreenCompat splashScreen = getSplashScreen(activity);
        splashScreen.impl.setKeepCondition(new e_2(this, 5));
    }

}
