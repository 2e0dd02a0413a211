/*
 * Wraps a manufacturer name as a fingerprint signal with STABLE stability, emitted under the key
 * "manufacturer_name".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ManufacturerNameSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.STABLE);
    public final String manufacturerName;

    public ManufacturerNameSignal(String str) {
        this.manufacturerName = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null name is passed through as the value.
        return MapsKt.mapOf(TuplesKt.to("manufacturer_name", this.manufacturerName));
    }
}
