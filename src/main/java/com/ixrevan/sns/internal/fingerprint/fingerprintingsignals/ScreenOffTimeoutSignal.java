/*
 * Wraps the screen-off timeout, already held as a string, as a fingerprint signal with OPTIMAL
 * stability under the key "screen_off_timeout".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ScreenOffTimeoutSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String screenOffTimeout;

    public ScreenOffTimeoutSignal(String str) {
        this.screenOffTimeout = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null timeout is kept as the value.
        return MapsKt.mapOf(TuplesKt.to("screen_off_timeout", this.screenOffTimeout));
    }
}
