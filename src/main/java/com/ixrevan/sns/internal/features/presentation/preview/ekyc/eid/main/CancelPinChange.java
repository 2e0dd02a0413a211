/*
 * A payload-free EidMainAction that can be parcelled; its parcel form is a single int, and every
 * instance equals every other.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class CancelPinChange extends EidMainAction {

    public static final CancelPinChange INSTANCE = new CancelPinChange();
    public static final Parcelable.Creator<CancelPinChange> CREATOR = new CancelPinChangeCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Any CancelPinChange counts as equal, and the constant hash below keeps equals and hashCode
     * consistent with that.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancelPinChange)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 500248699;
    }

    public final String toString() {
        return "CancelPinChange";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The 1 is a marker that CancelPinChangeCreator reads back and discards.
        parcel.writeInt(1);
    }
}
