/*
 * Unparcels an EmailVerificationScreen by consuming the one int it wrote and returning the shared
 * INSTANCE instead of building a new object.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmailVerificationScreenCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The value is ignored, but reading it advances the parcel past what writeToParcel stored.
        parcel.readInt();
        return EmailVerificationScreen.INSTANCE;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new EmailVerificationScreen[i];
    }
}
