/*
 * Parcelable.Creator for ScanningState that never builds a new object, so every unparcelled value
 * is the shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScanningCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Only allocates a typed array of the given size, with every slot null.
        return new ScanningState[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Consumes the placeholder int and returns ScanningState.INSTANCE.
        parcel.readInt();
        return ScanningState.INSTANCE;
    }
}
