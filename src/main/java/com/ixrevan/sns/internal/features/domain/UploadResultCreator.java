/*
 * Rebuilds an UploadResult from a parcel: a string, then an int flag, then a ReviewInfo only when
 * that flag is not 0.
 */
package com.ixrevan.sns.internal.features.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo;

public final class UploadResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The fields are read in this fixed order; a 0 flag gives a null ReviewInfo and nothing
        // more is read.
        return new UploadResult(parcel.readString(), (ReviewInfo) (parcel.readInt() == 0 ? null : ReviewInfo.CREATOR.createFromParcel(parcel)));
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an empty array of the requested size.
        return new UploadResult[size];
    }
}
