/*
 * A payload-free MainState that can be parcelled; it writes one int, and all instances compare
 * equal.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinUnlocked extends MainState {

    public static final PinUnlocked INSTANCE = new PinUnlocked();
    public static final Parcelable.Creator<PinUnlocked> CREATOR = new PinUnlockedCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Equality depends only on the type, which the constant hashCode reflects.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinUnlocked)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -407045214;
    }

    public final String toString() {
        return "PinUnlocked";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the marker int that PinUnlockedCreator reads and ignores.
        parcel.writeInt(1);
    }
}
