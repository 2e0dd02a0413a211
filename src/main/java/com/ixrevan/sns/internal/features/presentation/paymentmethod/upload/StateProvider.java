/*
 * Function0 that returns the fragment it was given, unchanged, on every call;
 * ViewModelStoreOwnerProvider calls it to reach that fragment.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class StateProvider extends KotlinLambda implements Function0 {
    public final BankCardUploadFragment state;

    public StateProvider(BankCardUploadFragment state) {
        super(0);
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return this.state;
    }
}
