/*
 * Rebuilds UploadFailed from a DocumentSideness enum name; a name not in the enum, or a null
 * string, makes valueOf throw.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

public final class SidenessCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new UploadFailed(DocumentSideness.valueOf(parcel.readString()));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new UploadFailed[i];
    }
}
