/*
 * Turns a list of SensorInfo into a fingerprint signal with STABLE stability. Each sensor becomes
 * one entry keyed by its list index and sanitized name and holding its value.
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import com.ixrevan.sns.internal.fingerprint.infoproviders.SensorInfo;
import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import kotlin.collections.CollectionsKt;


public final class SensorsSignal extends FingerprintSignal {

    public static final SignalStability stability = new SignalStability(StabilityLevel.STABLE);
    public final List sensors;

    public SensorsSignal(List list) {
        this.sensors = list;
    }

    @Override
    public final Map toSignalMap() {
        Iterable iterable = this.sensors;
        // collectionSizeOrDefault uses the real size for a Collection and falls back to 10 for any
        // other Iterable.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int i = 0;
        for (Object next : iterable) {
            int nextIndex = i + 1;
            // The index goes negative only on int overflow, which throws instead of producing
            // wrong keys.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            SensorInfo sensorInfo = (SensorInfo) next;
            // Example: the first sensor gives the key "sensor.0." followed by its sanitized name.
            // The index keeps keys distinct even when two sensors share a name.
            list.add(TuplesKt.to("sensor." + i + "." + MetricKeySanitizer.sanitize(sensorInfo.name), sensorInfo.value));
            i = nextIndex;
        }
        return MapsKt.toMap(list);
    }
}
