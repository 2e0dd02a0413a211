/*
 * A payload-free MainState that can be parcelled; it writes one int, and every instance equals
 * every other.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinUnlocking extends MainState {

    public static final PinUnlocking INSTANCE = new PinUnlocking();
    public static final Parcelable.Creator<PinUnlocking> CREATOR = new PinUnlockingCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Any PinUnlocking equals any other, so hashCode is a single fixed constant.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinUnlocking)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 266504511;
    }

    public final String toString() {
        return "PinUnlocking";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Marker int that PinUnlockingCreator consumes and discards.
        parcel.writeInt(1);
    }
}
