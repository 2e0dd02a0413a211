/*
 * Wraps a region or country string as a fingerprint signal with OPTIMAL stability, emitted under
 * the key "region_country".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RegionCountrySignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String regionCountry;

    public RegionCountrySignal(String str) {
        this.regionCountry = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null region is kept as the value.
        return MapsKt.mapOf(TuplesKt.to("region_country", this.regionCountry));
    }
}
