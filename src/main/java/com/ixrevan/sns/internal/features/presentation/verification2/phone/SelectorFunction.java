/*
 * Lets one Function0 type stand for four PhoneVerificationFragment callbacks. The selector byte,
 * fixed at construction, picks which static method invoke calls with the target fragment.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.jvm.functions.Function0;

public final class SelectorFunction implements Function0 {
    public final byte selector;
    public final PhoneVerificationFragment target;

    public SelectorFunction(PhoneVerificationFragment fragment, byte selector) {
        this.selector = selector;
        target = fragment;
    }

    @Override
    public final Object invoke() {
        byte b = selector;
        PhoneVerificationFragment fragment = target;
        switch (b) {
            case 0:
                return PhoneVerificationFragment.createAdapter(fragment);
            case 1:
                return PhoneVerificationFragment.getConfirmationState(fragment);
            case 2:
                return PhoneVerificationFragment.onSubmitAction(fragment);
            // Any selector other than 0, 1 or 2, such as 3 or -1, calls onPrimaryClick.
            default:
                return PhoneVerificationFragment.onPrimaryClick(fragment);
        }
    }
}
