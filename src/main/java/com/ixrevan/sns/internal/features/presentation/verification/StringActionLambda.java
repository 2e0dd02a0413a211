/*
 * One-argument function that forwards a changed text string to the presenter's email or phone
 * handler, chosen by a type byte, and returns Unit.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.jvm.functions.Function1;

public final class StringActionLambda implements Function1 {
    /**
     * 0 routes to onEmailChanged; any other value routes to onPhoneChanged.
     */
    public final byte type;
    public final VerificationPresenter presenter;

    public StringActionLambda(VerificationPresenter verificationPresenter, byte b) {
        this.type = b;
        this.presenter = verificationPresenter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.type;
        VerificationPresenter verificationPresenter = this.presenter;
        // A non-String argument throws ClassCastException here, while null passes through to the
        // handler.
        String p02 = (String) obj;
        switch (b) {
            case 0:
                VerificationPresenter.onEmailChanged(verificationPresenter, p02);
                break;
            default:
                VerificationPresenter.onPhoneChanged(verificationPresenter, p02);
        }
        return kotlin.Unit.INSTANCE;
    }
}
