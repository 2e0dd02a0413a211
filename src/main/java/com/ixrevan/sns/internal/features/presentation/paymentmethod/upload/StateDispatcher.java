/*
 * Function0 that supplies one of three values from a BankCardUploadFragment, chosen by kind: the
 * document, the photo amount or a new view model factory, each from the fragment's static helpers.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.functions.Function0;

public final class StateDispatcher implements Function0 {
    public final byte kind;
    public final BankCardUploadFragment owner;

    public StateDispatcher(BankCardUploadFragment bankCardUploadFragment, byte kind) {
        this.kind = kind;
        this.owner = bankCardUploadFragment;
    }

    // kind selects which value of the fragment is supplied
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BankCardUploadFragment.resolveDocument(this.owner);
            case 1:
                return BankCardUploadFragment.resolvePhotosAmount(this.owner);
            // Any kind other than 0 or 1 falls through to the factory.
            default:
                return BankCardUploadFragment.createViewModelFactory(this.owner);
        }
    }
}
