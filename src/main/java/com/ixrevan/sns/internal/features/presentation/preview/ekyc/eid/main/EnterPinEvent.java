/*
 * A BaseEvent carrying one flag, needCan, fixed at construction; two events are equal exactly when
 * their flags match.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import com.ixrevan.sns.core.presentation.base.BaseEvent;


public final class EnterPinEvent implements BaseEvent {
    public final boolean needCan;

    public EnterPinEvent(boolean needCan) {
        this.needCan = needCan;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnterPinEvent)) {
            return false;
        }
        return this.needCan == ((EnterPinEvent) obj).needCan;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal events hash alike.
        return Boolean.hashCode(this.needCan);
    }

    public final String toString() {
        return "EnterPinEvent(needCan=" + this.needCan + ")";
    }
}
