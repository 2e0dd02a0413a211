/*
 * Rebuilds CancelPinChange from a parcel by always returning the shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class CancelPinChangeCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new CancelPinChange[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads past the marker int so later reads from this parcel stay aligned.
        parcel.readInt();
        return CancelPinChange.INSTANCE;
    }
}
