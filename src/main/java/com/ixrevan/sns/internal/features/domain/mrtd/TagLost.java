/*
 * Stateless failure whose message reads "Tag was lost". INSTANCE is the shared object to use.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

public final class TagLost implements MrtdFailure {
    public static final TagLost INSTANCE = new TagLost();

    @Override
    public final String getMessage() {
        return "Tag was lost";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagLost)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Every TagLost compares equal because the type has no state, so a constant hash keeps
        // hashCode consistent with equals.
        return 2012871759;
    }

    @Override
    public final String toString() {
        return "MRTDTagLost";
    }
}
