/*
 * Wraps the 12- or 24-hour time setting string as a fingerprint signal with OPTIMAL stability,
 * emitted under the key "time_12_or_24".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class Time12Or24Signal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String time12Or24;

    public Time12Or24Signal(String str) {
        this.time12Or24 = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null setting is kept as the value.
        return MapsKt.mapOf(TuplesKt.to("time_12_or_24", this.time12Or24));
    }
}
