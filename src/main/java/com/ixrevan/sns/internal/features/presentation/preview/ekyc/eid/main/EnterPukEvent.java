/*
 * A BaseEvent with no payload, shared through INSTANCE; unlike the state classes, it is not
 * Parcelable.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public final class EnterPukEvent implements BaseEvent {

    public static final EnterPukEvent INSTANCE = new EnterPukEvent();

    /**
     * Type alone decides equality, and the constant hashCode below matches that.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnterPukEvent)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1276146336;
    }

    public final String toString() {
        return "EnterPukEvent";
    }
}
