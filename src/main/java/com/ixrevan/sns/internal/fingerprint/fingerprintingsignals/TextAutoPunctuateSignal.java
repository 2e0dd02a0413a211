/*
 * Wraps the text auto-punctuate setting string as a fingerprint signal with OPTIMAL stability,
 * emitted under the key "text_auto_punctuate".
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TextAutoPunctuateSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final String textAutoPunctuate;

    public TextAutoPunctuateSignal(String str) {
        this.textAutoPunctuate = str;
    }

    @Override
    public final Map toSignalMap() {
        // The map has exactly one entry, and a null setting is kept as the value.
        return MapsKt.mapOf(TuplesKt.to("text_auto_punctuate", this.textAutoPunctuate));
    }
}
