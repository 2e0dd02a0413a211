/*
 * One Function0 class that serves two of the fragment's lambdas, picked by lambdaId.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import kotlin.jvm.functions.Function0;

public final class SelectorDispatchLambda implements Function0 {
    // selects which of the fragment's lambdas this instance stands for
    public final byte lambdaId;
    public final PaymentMethodSelectorFragment fragment;

    public SelectorDispatchLambda(PaymentMethodSelectorFragment paymentMethodSelectorFragment, byte lambdaId) {
        this.lambdaId = lambdaId;
        this.fragment = paymentMethodSelectorFragment;
    }

    @Override
    public final Object invoke() {
        // Id 0 calls getDocument$lambda1; every other id, not just 1, calls
        // createViewModel$lambda0.
        switch (this.lambdaId) {
            case 0:
                return PaymentMethodSelectorFragment.getDocument$lambda1(this.fragment);
            default:
                return PaymentMethodSelectorFragment.createViewModel$lambda0(this.fragment);
        }
    }
}
