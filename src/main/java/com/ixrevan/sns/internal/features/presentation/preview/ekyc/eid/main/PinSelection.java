/*
 * A payload-free MainState that can be parcelled; it writes one int, and type alone decides
 * equality.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinSelection extends MainState {

    public static final PinSelection INSTANCE = new PinSelection();
    public static final Parcelable.Creator<PinSelection> CREATOR = new PinSelectionCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Every PinSelection equals every other, matching the fixed hashCode below.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinSelection)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 794998957;
    }

    public final String toString() {
        return "PinSelection";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Marker int, read back and dropped by PinSelectionCreator.
        parcel.writeInt(1);
    }
}
