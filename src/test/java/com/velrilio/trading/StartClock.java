package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;

/** The start's `wait SECONDS`: the device's clock goes on by that much, running what falls due on the main thread (a screen shown for a while, a countdown). */
final class StartClock {

    private StartClock() {
    }

    static void pass(String seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(seconds) * 1000)));
    }
}
