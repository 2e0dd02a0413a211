/*
 * Keeps named end times, in epoch milliseconds, in a SavedStateHandle and mirrors each write into
 * a map owned by the caller. The constructor restores into the saved state only entries whose
 * value is later than now; the passed map itself keeps lapsed entries. flowFor exposes one key as
 * a StateFlow that starts at null when unset. remove nulls the saved value and drops the map
 * entry.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import androidx.lifecycle.SavedStateHandle;

import kotlinx.coroutines.flow.StateFlow;

public final class ExpiringEntryStore {

    public final SavedStateHandle storage;

    public final Map store;

    public ExpiringEntryStore(SavedStateHandle timedStorage, Map map) {
        this.storage = timedStorage;
        this.store = map;
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Keep only entries whose expiry time is still in the future.
        LinkedHashMap notExpired = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // An entry equal to the current millisecond counts as lapsed and is skipped; a value
            // that is not a Number fails this cast.
            if (((Number) entry.getValue()).longValue() > jCurrentTimeMillis) {
                notExpired.put(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) notExpired.entrySet()) {
            String key = (String) entry.getKey();
            this.storage.set(key, ((Number) entry.getValue()).longValue());
        }
    }

    /** Stores the end time under key, in the saved state and in the session's map. */
    public final void set(String key, Long value) {
        this.storage.set(key, value);
        this.store.put(key, value);
    }

    public final StateFlow<Long> flowFor(String key) {
        // The same key must be used with set so this flow sees its updates.
        return this.storage.getStateFlow(key, null);
    }

    public final void remove(String key) {
        this.storage.set(key, null);
        this.store.remove(key);
    }
}
