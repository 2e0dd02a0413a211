package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.MrtdData;

/**
 * Reads MrtdData through MrtdSuccess's class loader so the nested parcelable resolves.
 */
public final class MrtdSuccessCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new MrtdSuccess((MrtdData) parcel.readParcelable(MrtdSuccess.class.getClassLoader()));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MrtdSuccess[i];
    }
}
