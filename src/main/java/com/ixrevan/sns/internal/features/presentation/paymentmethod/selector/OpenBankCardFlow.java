/*
 * Event asking for the bank card flow to be opened for a given PhotosAmount.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import com.ixrevan.sns.core.presentation.base.BaseEvent;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;

public final class OpenBankCardFlow implements BaseEvent {
    public final PhotosAmount photosAmount;

    public OpenBankCardFlow(PhotosAmount photosAmount) {
        this.photosAmount = photosAmount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenBankCardFlow)) {
            return false;
        }
        // Compares photosAmount by reference, so two events match only when they share the same
        // instance.
        return this.photosAmount == ((OpenBankCardFlow) obj).photosAmount;
    }

    @Override
    public int hashCode() {
        return this.photosAmount.hashCode();
    }

    @Override
    public String toString() {
        return "OpenBankCardFlow(photosAmount=" + this.photosAmount + ")";
    }
}
