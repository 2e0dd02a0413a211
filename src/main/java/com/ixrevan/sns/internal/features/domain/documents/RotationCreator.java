/*
 * Rebuilds DocumentProperties by reading one int as its rotation, mirroring
 * DocumentProperties.writeToParcel, which writes only that int.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

public final class RotationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new DocumentProperties(parcel.readInt());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DocumentProperties[i];
    }
}
