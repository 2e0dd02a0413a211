/*
 * Stateless GeoStatus value whose instances are all interchangeable: equality goes by type only,
 * the hash is one fixed constant and the text form is fixed.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

public final class AcceptedStatus implements GeoStatus {
    public static final AcceptedStatus INSTANCE = new AcceptedStatus();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other AcceptedStatus instance counts as equal, which agrees with the constant hash
        // below.
        if (!(other instanceof AcceptedStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -228750975;
    }

    @Override
    public final String toString() {
        return "Accepted";
    }
}
