/*
 * Wraps the text auto-replace setting string as a fingerprint signal with OPTIMAL stability,
 * emitted under the key "text_auto_replace_enabled".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TextAutoReplaceEnabledSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String textAutoReplaceEnabled;

    public TextAutoReplaceEnabledSignal(String str) {
        this.textAutoReplaceEnabled = str;
    }

    @Override
    public final Map toSignalMap() {
        // Although the name suggests a boolean, the value is stored and emitted as a string, and a
        // null string is kept as is.
        return MapsKt.mapOf(TuplesKt.to("text_auto_replace_enabled", this.textAutoReplaceEnabled));
    }
}
