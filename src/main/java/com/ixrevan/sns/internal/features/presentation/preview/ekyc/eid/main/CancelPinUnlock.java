/*
 * A payload-free EidMainAction that can be parcelled; it writes one int, and type alone decides
 * equality.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class CancelPinUnlock extends EidMainAction {

    public static final CancelPinUnlock INSTANCE = new CancelPinUnlock();
    public static final Parcelable.Creator<CancelPinUnlock> CREATOR = new CancelPinUnlockCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Every CancelPinUnlock equals every other, so hashCode returns one fixed constant to match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancelPinUnlock)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1021443087;
    }

    public final String toString() {
        return "CancelPinUnlock";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This marker int is what CancelPinUnlockCreator consumes and ignores.
        parcel.writeInt(1);
    }
}
