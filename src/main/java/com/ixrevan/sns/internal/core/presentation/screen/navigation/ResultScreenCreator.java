/*
 * Unparcels a ResultScreen by reading the int success flag and then the ValidationIdentifierType
 * through its CREATOR. This mirrors the order used in ResultScreen.writeToParcel.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

public final class ResultScreenCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // A nonzero int becomes success true. For example, 1 gives true and 0 gives false.
        return new ResultScreen(parcel.readInt() != 0, ValidationIdentifierType.CREATOR.createFromParcel(parcel));
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ResultScreen[i];
    }
}
