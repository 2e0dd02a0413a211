/*
 * Wraps a ringtone source string as a fingerprint signal with OPTIMAL stability, emitted under the
 * key "ringtone_source".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RingtoneSourceSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String ringtoneSource;

    public RingtoneSourceSignal(String str) {
        this.ringtoneSource = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null source is kept as the value.
        return MapsKt.mapOf(TuplesKt.to("ringtone_source", this.ringtoneSource));
    }
}
