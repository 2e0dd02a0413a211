/*
 * Restores ChangePin from a parcel as the shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChangePinCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ChangePin[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the marker int so later parcel reads start at the right offset.
        parcel.readInt();
        return ChangePin.INSTANCE;
    }
}
