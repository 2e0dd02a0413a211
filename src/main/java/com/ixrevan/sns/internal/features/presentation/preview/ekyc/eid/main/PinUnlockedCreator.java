/*
 * Restores PinUnlocked from a parcel as the shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinUnlockedCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PinUnlocked[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Skips the marker int so the parcel stays aligned for whatever is read next.
        parcel.readInt();
        return PinUnlocked.INSTANCE;
    }
}
