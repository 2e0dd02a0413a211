/*
 * Stateless singleton action that can be parceled. It writes one int marker, and its creator reads
 * it and returns INSTANCE, so the same object comes back after unparceling.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartOverAction extends EidMainAction {

    public static final StartOverAction INSTANCE = new StartOverAction();

    public static final Parcelable.Creator<StartOverAction> CREATOR = new StartOverActionCreator();

    public final int describeContents() {
        return 0;
    }

    /**
     * Any instance is equal, which matches the fixed hashCode below.
     */
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof StartOverAction);
    }

    public final int hashCode() {
        return -344883066;
    }

    public final String toString() {
        return "StartOver";
    }

    /**
     * The marker is the only data; the creator must consume exactly this one int.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
