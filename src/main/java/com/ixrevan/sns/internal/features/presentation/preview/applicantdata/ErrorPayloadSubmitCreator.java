/*
 * Restores ErrorPayloadSubmit from a parcel by reading past its single int and returning the
 * shared INSTANCE, never a new object.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import android.os.Parcel;
import android.os.Parcelable;

public final class ErrorPayloadSubmitCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return ErrorPayloadSubmit.INSTANCE;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ErrorPayloadSubmit[i];
    }
}
