/*
 * A payload-free EidMainAction that can be parcelled; it writes one int, and all instances compare
 * equal.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class CancelReading extends EidMainAction {

    public static final CancelReading INSTANCE = new CancelReading();
    public static final Parcelable.Creator<CancelReading> CREATOR = new CancelReadingCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Equality depends only on the type, which the fixed hashCode below agrees with.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancelReading)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1180716770;
    }

    public final String toString() {
        return "CancelReading";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the marker int that CancelReadingCreator later reads and drops.
        parcel.writeInt(1);
    }
}
