/*
 * Rebuilds CodeRequested from a parcel and creates typed CodeRequested arrays.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import android.os.Parcel;
import android.os.Parcelable;

public final class VerificationAttemptCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads two strings then an int, in the same order they are passed to the constructor.
        return new CodeRequested(parcel.readString(), parcel.readString(), parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new CodeRequested[i];
    }
}
