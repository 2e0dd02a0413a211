/*
 * Unparcels ESignInitError by consuming the int written by writeToParcel and returning the shared
 * instance, so no new object is created.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import android.os.Parcel;
import android.os.Parcelable;

public final class InitErrorCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return ESignInitError.instance;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ESignInitError[i];
    }
}
