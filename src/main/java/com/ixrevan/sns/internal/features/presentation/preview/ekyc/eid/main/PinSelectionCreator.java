/*
 * Rebuilds PinSelection from a parcel as the shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinSelectionCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PinSelection[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Consumes the marker int so subsequent parcel reads start at the right offset.
        parcel.readInt();
        return PinSelection.INSTANCE;
    }
}
