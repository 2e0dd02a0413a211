/*
 * Restores RequestOtpError from a parcel by reading and discarding its int, then handing back the
 * shared instance.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestOtpErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return RequestOtpError.instance;
    }

    @Override
    public final Object[] newArray(int i) {
        return new RequestOtpError[i];
    }
}
