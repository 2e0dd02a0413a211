/*
 * Restores CancelPinUnlock from a parcel as the single shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class CancelPinUnlockCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new CancelPinUnlock[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Skips the marker int so the parcel position is right for whatever is read next.
        parcel.readInt();
        return CancelPinUnlock.INSTANCE;
    }
}
