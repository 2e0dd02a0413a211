/*
 * A payload-free EidMainAction that can be parcelled; it writes one int, and every instance equals
 * every other.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class Close extends EidMainAction {

    public static final Close INSTANCE = new Close();
    public static final Parcelable.Creator<Close> CREATOR = new CloseCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Type alone decides equality, matching the fixed hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Close)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1943110184;
    }

    public final String toString() {
        return "Close";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Marker int that CloseCreator reads and ignores.
        parcel.writeInt(1);
    }
}
