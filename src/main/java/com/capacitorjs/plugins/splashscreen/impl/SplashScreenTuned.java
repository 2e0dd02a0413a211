/*
 * Splash screen variant that keeps the launch SplashScreenCompat and a SplashViewProvider slot,
 * and tears them down on hide. showOnLaunch stores the splash and installs a y0_2 exit listener
 * that is handed refProvider. hide does nothing until refProvider holds a provider. It then
 * removes the provider, empties the slot, calls bridge.h with SplashScreenFinished and window, and
 * replaces the exit listener.
 */
package com.capacitorjs.plugins.splashscreen.impl;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.n_2;

import b0.y0_2;

import com.capacitorjs.plugins.splashscreen.SplashScreen;
import com.getcapacitor.d;

import java.util.concurrent.atomic.AtomicReference;

import v4.SplashScreenCompat;
import v4.SplashViewProvider;

@Keep
public class SplashScreenTuned extends SplashScreen {

  public SplashScreenTuned(@NonNull d bridge) {
    super(bridge);
  }

  /**
   * hide sets this back to null after removal, so a second hide call finds null and does nothing.
   */
  private final AtomicReference<SplashViewProvider> refProvider = new AtomicReference<>(null);
  private final AtomicReference<SplashScreenCompat> refSplash = new AtomicReference<>(null);

  @Override
  public void hide() {
    SplashViewProvider provider = refProvider.get();
    if (null != provider) {
      provider.impl.remove();
      refProvider.set(null);
      bridge.h("SplashScreenFinished", "window");
      // refSplash is null if showOnLaunch never stored a splash, and then the exit listener is
      // left as it was.
      SplashScreenCompat splash = this.refSplash.get();
      if (null != splash) {
        // Replaces the y0_2 listener installed by showOnLaunch with an n_2 built from 19.
        splash.impl.setExitListener(new n_2(19));
      }
    }
  }

  @Override
  public void showOnLaunch(AppCompatActivity activity) {
    if (null == activity || activity.isFinishing()) {
      return;
    }
    SplashScreenCompat splashScreen = getSplashScreen(activity);
    refSplash.set(splashScreen);
    splashScreen.impl.setExitListener(new y0_2(refProvider, 1));
  }

}
