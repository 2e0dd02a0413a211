/*
 * Immutable polling configuration: a period in seconds, two switches and two timeouts in
 * milliseconds. The no-argument constructor gives the same defaults that
 * ApplicantPollingConfigParser uses for missing keys. The static Companion parser builds instances
 * from the feature flag. equals, hashCode and toString cover all five fields, so instances behave
 * as values.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;



public final class DynamicStore
{
    /**
     * Call Companion.parse() to get the configuration read from the feature flag.
     */
    public static final ApplicantPollingConfigParser Companion = new ApplicantPollingConfigParser();
    public final long periodSec;
    public final boolean armedRefresh;
    public final boolean waitForConnection;
    public final long waitTimeoutMs;
    public final long stopTimeoutMs;
    
    /**
     * Defaults: a 120 s period, armedRefresh off, waitForConnection on, a 3000 ms wait timeout and
     * a 5000 ms stop timeout.
     */
    public DynamicStore() {
        this(120L, false, true, 3000L, 5000L);
    }
    
    public DynamicStore(final long periodSec, final boolean armedRefresh, final boolean waitForConnection, final long waitTimeoutMs, final long stopTimeoutMs) {
        this.periodSec = periodSec;
        this.armedRefresh = armedRefresh;
        this.waitForConnection = waitForConnection;
        this.waitTimeoutMs = waitTimeoutMs;
        this.stopTimeoutMs = stopTimeoutMs;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DynamicStore)) {
            return false;
        }
        final DynamicStore dynamicStore = (DynamicStore)o;
        return this.periodSec == dynamicStore.periodSec && this.armedRefresh == dynamicStore.armedRefresh && this.waitForConnection == dynamicStore.waitForConnection && this.waitTimeoutMs == dynamicStore.waitTimeoutMs && this.stopTimeoutMs == dynamicStore.stopTimeoutMs;
    }
    
    @Override
    public final int hashCode() {
        // Folds the five fields with a multiplier of 31 in declaration order, so equal instances
        // hash alike.
        final int i = Long.hashCode(this.periodSec) * 31;
        final int k = (i + Boolean.hashCode(this.armedRefresh)) * 31;
        final int l = (k + Boolean.hashCode(this.waitForConnection)) * 31;
        final int m = (l + Long.hashCode(this.waitTimeoutMs)) * 31;
        return Long.hashCode(this.stopTimeoutMs) + m;
    }
    
    @Override
    public final String toString() {
        // The printed name is ApplicantPollingConfig rather than the class name, so logs show that
        // label.
        return "ApplicantPollingConfig(periodSec=" + this.periodSec + ", armedRefresh=" + this.armedRefresh + ", waitForConnection=" + this.waitForConnection + ", waitTimeoutMs=" + this.waitTimeoutMs + ", stopTimeoutMs=" + this.stopTimeoutMs + ")";
    }
}
