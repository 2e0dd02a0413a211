/*
 * Wraps the total RAM amount as a fingerprint signal with STABLE stability, emitted under the key
 * "total_ram".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TotalRamSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.STABLE);
    public final long totalRam;

    public TotalRamSignal(long totalRam) {
        this.totalRam = totalRam;
    }

    @Override
    public final Map toSignalMap() {
        // The long becomes a decimal string, so the map holds a string value like the other
        // signals.
        return MapsKt.mapOf(TuplesKt.to("total_ram", String.valueOf(this.totalRam)));
    }
}
