/*
 * Unparcels a PhoneVerificationScreen by consuming the one int it wrote and returning the shared
 * INSTANCE instead of building a new object.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhoneVerificationScreenCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The value is ignored, but reading it advances the parcel past what writeToParcel stored.
        parcel.readInt();
        return PhoneVerificationScreen.INSTANCE;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PhoneVerificationScreen[i];
    }
}
