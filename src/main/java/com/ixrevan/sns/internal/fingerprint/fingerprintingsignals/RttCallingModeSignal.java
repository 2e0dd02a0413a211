/*
 * Wraps an RTT calling mode string as a fingerprint signal with OPTIMAL stability, emitted under
 * the key "rtt_calling_mode".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RttCallingModeSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String rttCallingMode;

    public RttCallingModeSignal(String str) {
        this.rttCallingMode = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null mode is kept as the value.
        return MapsKt.mapOf(TuplesKt.to("rtt_calling_mode", this.rttCallingMode));
    }
}
