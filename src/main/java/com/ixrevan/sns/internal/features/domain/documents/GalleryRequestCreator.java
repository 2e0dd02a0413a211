package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo2;

/**
 * Reads ApplicantInfo2 inline, then a string and a string array, in that order.
 */
public final class GalleryRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new GalleryRequest(ApplicantInfo2.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.createStringArray());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GalleryRequest[i];
    }
}
