/*
 * Stateless singleton action that can be parceled. It writes one int marker, and its creator reads
 * that int and returns INSTANCE, so the same object comes back after unparceling.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfirmPinIsSixDigit extends EidMainAction {

    public static final ConfirmPinIsSixDigit INSTANCE = new ConfirmPinIsSixDigit();

    public static final Parcelable.Creator<ConfirmPinIsSixDigit> CREATOR = new ConfirmPinIsSixDigitCreator();

    public final int describeContents() {
        return 0;
    }

    /**
     * Equal to any instance of the class, which agrees with the fixed hashCode below.
     */
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ConfirmPinIsSixDigit);
    }

    public final int hashCode() {
        return 44384026;
    }

    public final String toString() {
        return "ConfirmPinIsSixDigit";
    }

    /**
     * One int is written; the creator reads and discards exactly one int.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }
}
