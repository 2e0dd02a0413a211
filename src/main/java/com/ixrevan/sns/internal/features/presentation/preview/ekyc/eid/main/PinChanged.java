/*
 * A payload-free MainState that can be parcelled; it writes one int, and all instances compare
 * equal.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinChanged extends MainState {

    public static final PinChanged INSTANCE = new PinChanged();
    public static final Parcelable.Creator<PinChanged> CREATOR = new PinChangedCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Equality rests on the type alone, consistent with the constant hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinChanged)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1009712661;
    }

    public final String toString() {
        return "PinChanged";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Marker int that PinChangedCreator reads back and discards.
        parcel.writeInt(1);
    }
}
