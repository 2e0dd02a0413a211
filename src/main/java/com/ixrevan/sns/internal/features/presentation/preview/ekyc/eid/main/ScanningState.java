/*
 * Holds the scanning state as one shared, parcelable instance. equals accepts any ScanningState
 * object, not just INSTANCE, so another instance still matches it.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Singleton state. toString gives "Scanning", not the class name, so do not rely on toString to
 * identify the class.
 */
public final class ScanningState extends MainState {

    public static final ScanningState INSTANCE = new ScanningState();
    public static final Parcelable.Creator<ScanningState> CREATOR = new ScanningCreator();

    @Override
    public final int describeContents() {
        // No file descriptors or other special contents are written.
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanningState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A fixed value keeps every equal ScanningState hashing alike, as the type-only equals
        // requires.
        return -1049049881;
    }

    public final String toString() {
        return "Scanning";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // One placeholder int, read back by ScanningCreator.
        parcel.writeInt(1);
    }
}
