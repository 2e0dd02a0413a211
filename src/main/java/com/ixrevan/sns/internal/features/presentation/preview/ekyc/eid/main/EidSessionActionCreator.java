/*
 * Rebuilds a RequestCanForTransportPin from three strings read in sequence; since parcels read
 * positionally, this order must match the write order.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class EidSessionActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RequestCanForTransportPin(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new RequestCanForTransportPin[i];
    }
}
