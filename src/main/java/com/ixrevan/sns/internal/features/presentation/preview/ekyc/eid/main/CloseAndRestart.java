/*
 * Stateless singleton action that survives parceling. It writes a single int marker, and its
 * creator reads that int and returns INSTANCE, so identity holds after unparceling.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class CloseAndRestart extends EidMainAction {

    public static final CloseAndRestart INSTANCE = new CloseAndRestart();

    public static final Parcelable.Creator<CloseAndRestart> CREATOR = new CloseAndRestartCreator();

    public final int describeContents() {
        return 0;
    }

    /**
     * Any instance counts as equal, and the fixed hashCode below keeps hashing consistent with
     * that.
     */
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof CloseAndRestart);
    }

    public final int hashCode() {
        return -38201216;
    }

    public final String toString() {
        return "CloseAndRestart";
    }

    /**
     * The int 1 is the only data written; the creator must read exactly one int back.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
