/*
 * Rebuilds a Cancelled from a File read through Java serialization; a null written on the other
 * side comes back as null.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public final class FileDocumentCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new Cancelled((File) parcel.readSerializable());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Cancelled[i];
    }
}
