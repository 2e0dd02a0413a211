/*
 * Immutable location request whose equality, hash and text all derive from one freshness value, so
 * requests with the same limit are interchangeable.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;


/**
 * Request to obtain a location no older than the given freshness, in milliseconds.
 */
public final class AcquireLocation implements LocationAction {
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
        // Equal freshness means equal requests, so a distinct-until-changed stream treats a
        // repeated 5000 ms request as no change.
        return this.freshness == ((AcquireLocation) obj).freshness;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.freshness);
    }

    @Override
    public final String toString() {
        return "AcquireLocation(freshness=" + this.freshness + "ms)";
    }
}
