/*
 * Turns a list of provider pairs into a fingerprint signal with OPTIMAL stability. Each pair
 * becomes one map entry whose key holds its list position and first component, and whose value is
 * its second component.
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

public final class SecurityProvidersSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.OPTIMAL);
    public final List providers;

    public SecurityProvidersSignal(List list) {
        this.providers = list;
    }

    @Override
    public final Map toSignalMap() {
        // A LinkedHashMap keeps the entries in list order.
        Map linkedHashMap = new LinkedHashMap<>();
        int i = 0;
        for (Object o : this.providers) {
            int nextIndex = i + 1;
            // The index goes negative only if the count passes Integer.MAX_VALUE, which throws
            // instead of producing wrong keys.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair next = (Pair) o;
            // Example: a pair ("BC", "1.0") at index 0 yields key "security_provider.0.BC" with
            // value "1.0". Unlike the sensor and proc info keys, the first component is not
            // sanitized.
            linkedHashMap.put("security_provider." + i + "." + next.getFirst(), next.getSecond());
            i = nextIndex;
        }
        return linkedHashMap;
    }
}
