/*
 * Wraps a kernel version string as a fingerprint signal with OPTIMAL stability, emitted under the
 * key "kernel_version".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class KernelVersionSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String kernelVersion;

    public KernelVersionSignal(String str) {
        this.kernelVersion = str;
    }

    @Override
    public final Map toSignalMap() {
        // A null version is kept as a null value under the key rather than being dropped.
        return MapsKt.mapOf(TuplesKt.to("kernel_version", this.kernelVersion));
    }
}
