/*
 * Stateless singleton host state for cancellation: any two CancelledState objects are equal, so
 * hashCode returns one fixed constant to stay consistent with equals.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

public final class CancelledState implements HostState {
    public static final CancelledState INSTANCE = new CancelledState();

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CancelledState) && true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1524236417;
    }

    @Override
    public final String toString() {
        return "Cancelled";
    }
}
