/*
 * Recreates BankCardInstructionsPayload from a Parcel by reading one PhotosAmount through its
 * CREATOR, the single value the payload writes.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;

public final class BankCardPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BankCardInstructionsPayload(PhotosAmount.CREATOR.createFromParcel(parcel));
    }

    @Override
    public final Object[] newArray(int i) {
        // The returned array has the given size and holds only nulls.
        return new BankCardInstructionsPayload[i];
    }
}
