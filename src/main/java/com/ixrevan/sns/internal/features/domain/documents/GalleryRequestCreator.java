package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;

/**
 * Reads IdDocSetType inline, then a string and a string array, in that order.
 */
public final class GalleryRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new GalleryRequest(IdDocSetType.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.createStringArray());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GalleryRequest[i];
    }
}
