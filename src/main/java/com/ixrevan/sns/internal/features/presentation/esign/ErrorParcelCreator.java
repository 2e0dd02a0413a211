/*
 * Rebuilds a ConfirmErrorWithRetry from a parcel by reading one string and passing it to the
 * constructor.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import android.os.Parcel;
import android.os.Parcelable;

public final class ErrorParcelCreator implements Parcelable.Creator<ConfirmErrorWithRetry> {
    @Override
    public final ConfirmErrorWithRetry createFromParcel(Parcel parcel) {
        return new ConfirmErrorWithRetry(parcel.readString());
    }

    @Override
    public final ConfirmErrorWithRetry[] newArray(int i) {
        // Returns an array with i null slots.
        return new ConfirmErrorWithRetry[i];
    }
}
