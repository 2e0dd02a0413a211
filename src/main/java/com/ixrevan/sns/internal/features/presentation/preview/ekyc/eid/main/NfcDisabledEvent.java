/*
 * Singleton event raised for the disabled-NFC case. Any instance counts as equal and hashCode is
 * constant, so the two agree. Its toString spells the name as NFCDisabledEvent.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public final class NfcDisabledEvent implements BaseEvent {

    public static final NfcDisabledEvent INSTANCE = new NfcDisabledEvent();

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NfcDisabledEvent);
    }

    public final int hashCode() {
        return 1365662175;
    }

    public final String toString() {
        return "NFCDisabledEvent";
    }
}
