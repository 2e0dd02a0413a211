/*
 * A no-argument function that returns the captured PaymentMethodSelectorFragment, which
 * SelectorStoreOwnerLambda calls and casts to a ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;

public final class SelectorOwnerLambda extends Lambda implements Function0 {
    public final PaymentMethodSelectorFragment fragment;

    public SelectorOwnerLambda(PaymentMethodSelectorFragment paymentMethodSelectorFragment) {
        super(0);
        this.fragment = paymentMethodSelectorFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
