/*
 * Rebuilds CountryOrIdDocTypeChanged from two strings and a DocumentSideness enum name, read in
 * that order. An unknown name makes valueOf throw.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

public final class DocumentSideCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new CountryOrIdDocTypeChanged(parcel.readString(), parcel.readString(), DocumentSideness.valueOf(parcel.readString()));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CountryOrIdDocTypeChanged[i];
    }
}
