/*
 * Rebuilds a Failure from an exception read through Java serialization; the cast throws
 * ClassCastException if the stored object is not an Exception.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExceptionStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new Failure((Exception) parcel.readSerializable());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Failure[i];
    }
}
