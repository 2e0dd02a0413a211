/*
 * Turns a parcelled PinChanging back into the shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class PinChangingCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PinChanging[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads past the marker int so the parcel position is right for following reads.
        parcel.readInt();
        return PinChanging.INSTANCE;
    }
}
