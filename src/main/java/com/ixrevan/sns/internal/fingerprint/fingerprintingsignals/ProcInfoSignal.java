/*
 * Turns a map of proc info entries into a fingerprint signal with STABLE stability. Each key is
 * sanitized and combined with a "proc_info." prefix, and the values are kept as they are.
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import unnamed.BitMixer;

public final class ProcInfoSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.STABLE);
    public final Map procInfo;

    public ProcInfoSignal(Map map) {
        this.procInfo = map;
    }

    @Override
    public final Map toSignalMap() {
        Map procInfo = this.procInfo;
        // Presized to the entry count, since exactly one pair is added per entry.
        ArrayList list = new ArrayList<>(procInfo.size());
        for (Map.Entry entry : (Set<Map.Entry>) procInfo.entrySet()) {
            // The key comes from the literal "proc_info." and the entry key after
            // MetricKeySanitizer.sanitize, joined via BitMixer.prefixWith. If two resulting keys
            // are equal, toMap keeps the later entry.
            list.add(TuplesKt.to(BitMixer.prefixWith("proc_info.", MetricKeySanitizer.sanitize((String) entry.getKey())), entry.getValue()));
        }
        return MapsKt.toMap(list);
    }
}
