/*
 * Restores PinChanged from a parcel as the shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinChangedCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PinChanged[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Consumes the marker int so later reads from this parcel stay aligned.
        parcel.readInt();
        return PinChanged.INSTANCE;
    }
}
