/*
 * Wraps a timezone string as a fingerprint signal with OPTIMAL stability, emitted under the key
 * "timezone".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TimezoneSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String timezone;

    public TimezoneSignal(String str) {
        this.timezone = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null timezone is kept as the value.
        return MapsKt.mapOf(TuplesKt.to("timezone", this.timezone));
    }
}
