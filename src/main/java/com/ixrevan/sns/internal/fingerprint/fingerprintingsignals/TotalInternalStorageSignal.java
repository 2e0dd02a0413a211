/*
 * Wraps the total internal storage amount as a fingerprint signal with STABLE stability, emitted
 * under the key "total_internal_storage".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TotalInternalStorageSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.STABLE);
    public final long totalInternalStorage;

    public TotalInternalStorageSignal(long totalInternalStorage) {
        this.totalInternalStorage = totalInternalStorage;
    }

    @Override
    public final Map toSignalMap() {
        // The long becomes a decimal string, for example 64000 becomes "64000", so the map holds
        // string values.
        return MapsKt.mapOf(TuplesKt.to("total_internal_storage", String.valueOf(this.totalInternalStorage)));
    }
}
