/*
 * Wraps a device model name as a fingerprint signal with STABLE stability, emitted under the key
 * "model_name".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ModelNameSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.STABLE);
    public final String modelName;

    public ModelNameSignal(String str) {
        this.modelName = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null name is passed through as the value.
        return MapsKt.mapOf(TuplesKt.to("model_name", this.modelName));
    }
}
