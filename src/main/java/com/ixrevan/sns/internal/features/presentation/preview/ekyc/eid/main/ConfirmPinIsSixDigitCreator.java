/*
 * Parcel creator that consumes the single int ConfirmPinIsSixDigit writes and returns its shared
 * INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfirmPinIsSixDigitCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        return ConfirmPinIsSixDigit.INSTANCE;
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConfirmPinIsSixDigit[i];
    }
}
