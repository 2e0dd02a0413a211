/*
 * Stateless singleton camera event. Every PreviewReady equals every other and all share one fixed
 * hash code, so any extra instance still compares equal to INSTANCE.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

public final class PreviewReady implements CameraEvent {

    public static final PreviewReady INSTANCE = new PreviewReady();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof PreviewReady) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 1106561549;
    }

    @Override
    public final String toString() {
        return "PreviewReady";
    }
}
