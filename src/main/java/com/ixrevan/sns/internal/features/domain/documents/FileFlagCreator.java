/*
 * Rebuilds a Retake from a serialized File followed by an int flag, where any nonzero value reads
 * as true. The order must match the writing side.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public final class FileFlagCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new Retake((File) parcel.readSerializable(), parcel.readInt() != 0);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Retake[i];
    }
}
