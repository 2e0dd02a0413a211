/*
 * Parcelable wrapper around a single PhotosAmount; it writes only that amount, and
 * BankCardPayloadCreator reads it back.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;

public final class BankCardInstructionsPayload implements Parcelable {
    /**
     * CREATOR reads back exactly what writeToParcel writes: one PhotosAmount.
     */
    public static final Parcelable.Creator<BankCardInstructionsPayload> CREATOR = new BankCardPayloadCreator();
    public final PhotosAmount photosAmount;

    public BankCardInstructionsPayload(PhotosAmount photosAmount) {
        this.photosAmount = photosAmount;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BankCardInstructionsPayload)) {
            return false;
        }
        // Compares photosAmount by reference, so equal payloads must share the same PhotosAmount
        // instance.
        return this.photosAmount == ((BankCardInstructionsPayload) obj).photosAmount;
    }

    @Override
    public int hashCode() {
        return this.photosAmount.hashCode();
    }

    @Override
    public String toString() {
        return "BankCardInstructionsPayload(photosAmount=" + this.photosAmount + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Delegates to PhotosAmount's own writeToParcel; the creator must read with
        // PhotosAmount.CREATOR to stay symmetric.
        this.photosAmount.writeToParcel(parcel, i);
    }
}
