/*
 * Stateless singleton action that can be parceled. It writes one int marker, and its creator reads
 * it and returns INSTANCE, so identity holds after unparceling.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShowPinExplainAction extends EidMainAction {

    public static final ShowPinExplainAction INSTANCE = new ShowPinExplainAction();

    public static final Parcelable.Creator<ShowPinExplainAction> CREATOR = new ShowPinExplainActionCreator();

    public final int describeContents() {
        return 0;
    }

    /**
     * Equal to any instance of the class, in line with the fixed hashCode below.
     */
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ShowPinExplainAction);
    }

    public final int hashCode() {
        return -207971761;
    }

    public final String toString() {
        return "ShowPinExplain";
    }

    /**
     * One int is the whole payload; the creator must read exactly one int back.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
