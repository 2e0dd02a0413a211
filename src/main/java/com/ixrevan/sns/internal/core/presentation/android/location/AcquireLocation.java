package com.ixrevan.sns.internal.core.presentation.android.location;

import unnamed.rc8;
import unnamed.tm2;
import unnamed.um2;

/**
 * Request to obtain a location no older than the given freshness duration.
 */
public final class AcquireLocation implements LocationAction {
    /**
     * Encoded duration, compared and printed through um2 rather than as a plain long.
     */
    public final long freshness;

    public AcquireLocation(long freshness) {
        this.freshness = freshness;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AcquireLocation)) {
            return false;
        }
        // Equality compares the encoded durations through um2.
        return um2.d(this.freshness, ((AcquireLocation) obj).freshness);
    }

    @Override
    public final int hashCode() {
        long freshness = this.freshness;
        tm2 companion = um2.b;
        return Long.hashCode(freshness);
    }

    @Override
    public final String toString() {
        return rc8.s("AcquireLocation(freshness=", um2.k(this.freshness), ")");
    }
}
