/*
 * Wraps an SDK version string as a fingerprint signal with OPTIMAL stability, emitted under the
 * key "sdk_version".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class SdkVersionSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String sdkVersion;

    public SdkVersionSignal(String str) {
        this.sdkVersion = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null version is kept as the value.
        return MapsKt.mapOf(TuplesKt.to("sdk_version", this.sdkVersion));
    }
}
