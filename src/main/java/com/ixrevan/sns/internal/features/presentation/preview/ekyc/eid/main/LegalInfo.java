/*
 * A payload-free MainState that can be parcelled as one int; its CREATOR is an
 * EidRestartActionCreator.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class LegalInfo extends MainState {

    public static final LegalInfo INSTANCE = new LegalInfo();
    public static final Parcelable.Creator<LegalInfo> CREATOR = new EidRestartActionCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Every LegalInfo equals every other, which the fixed hashCode agrees with.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalInfo)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1452200337;
    }

    public final String toString() {
        return "LegalInfo";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Single marker int; nothing else of the object is written.
        parcel.writeInt(1);
    }
}
