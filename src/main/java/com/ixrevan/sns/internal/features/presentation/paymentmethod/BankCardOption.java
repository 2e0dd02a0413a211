/*
 * The bank card payment option, carrying a PhotosAmount and reporting the type key "bankCard".
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod;

import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;

public final class BankCardOption implements PaymentMethodOption {
    public final PhotosAmount photosAmount;

    public BankCardOption(PhotosAmount photosAmount) {
        this.photosAmount = photosAmount;
    }

    @Override
    public String getTypeKey() {
        return "bankCard";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BankCardOption)) {
            return false;
        }
        // Compares photosAmount by reference, so two options are equal only when they hold the
        // same PhotosAmount instance.
        return this.photosAmount == ((BankCardOption) obj).photosAmount;
    }

    @Override
    public int hashCode() {
        return this.photosAmount.hashCode();
    }

    @Override
    public String toString() {
        return "BankCard(photosAmount=" + this.photosAmount + ")";
    }
}
