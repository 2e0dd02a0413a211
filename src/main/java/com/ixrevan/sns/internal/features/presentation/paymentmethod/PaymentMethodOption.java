package com.ixrevan.sns.internal.features.presentation.paymentmethod;

/**
 * A payment method choice, known by its type key.
 */
public interface PaymentMethodOption {
    String getTypeKey();
}
