package com.ixrevan.sns.internal.features.presentation.paymentmethod;

/**
 * Marker type for payment method choices; it declares no members.
 */
public interface PaymentMethodOption {
}
