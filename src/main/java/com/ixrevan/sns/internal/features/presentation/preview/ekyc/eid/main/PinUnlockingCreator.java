/*
 * Turns a parcelled PinUnlocking back into the shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinUnlockingCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PinUnlocking[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads past the marker int so later reads from the parcel stay aligned.
        parcel.readInt();
        return PinUnlocking.INSTANCE;
    }
}
