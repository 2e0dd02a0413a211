/*
 * Rebuilds a Rejected value from the single string read from a parcel, and creates typed Rejected
 * arrays.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import android.os.Parcel;
import android.os.Parcelable;

public final class HostTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Rejected(parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new Rejected[i];
    }
}
