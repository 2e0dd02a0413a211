/*
 * Rebuilds a RequestCan from one string; unlike the singleton creators, it makes a new instance on
 * every call.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class EidTokenActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RequestCan(parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new RequestCan[i];
    }
}
