/*
 * A payload-free MainState that can be parcelled; it writes one int, and every instance equals
 * every other.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinChanging extends MainState {

    public static final PinChanging INSTANCE = new PinChanging();
    public static final Parcelable.Creator<PinChanging> CREATOR = new PinChangingCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Any PinChanging equals any other, so hashCode returns one fixed value.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinChanging)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1236325676;
    }

    public final String toString() {
        return "PinChanging";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the marker int that PinChangingCreator consumes and ignores.
        parcel.writeInt(1);
    }
}
