/*
 * A payload-free EidMainAction that can be parcelled; it writes one int, and all instances compare
 * equal.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChangePin extends EidMainAction {

    public static final ChangePin INSTANCE = new ChangePin();
    public static final Parcelable.Creator<ChangePin> CREATOR = new ChangePinCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Any two ChangePin objects are equal, so the constant hashCode is consistent.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangePin)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1055173643;
    }

    public final String toString() {
        return "ChangePin";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Marker int, read back and discarded by ChangePinCreator.
        parcel.writeInt(1);
    }
}
