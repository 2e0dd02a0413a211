package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScanningCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new Scanning2[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Consumes the placeholder int and returns Scanning2.INSTANCE.
        parcel.readInt();
        return Scanning2.INSTANCE;
    }
}
