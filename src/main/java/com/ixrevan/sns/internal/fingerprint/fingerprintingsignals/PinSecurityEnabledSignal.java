/*
 * Records whether PIN security is enabled as a fingerprint signal with OPTIMAL stability.
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PinSecurityEnabledSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final boolean enabled;

    public PinSecurityEnabledSignal(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Map toSignalMap() {
        // The boolean becomes the string "true" or "false", so every signal map holds string
        // values here.
        return MapsKt.mapOf(TuplesKt.to("is_pin_security_enabled", String.valueOf(this.enabled)));
    }
}
