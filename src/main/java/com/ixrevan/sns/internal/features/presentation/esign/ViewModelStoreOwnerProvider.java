/*
 * Wraps ESignOwnerGetter and casts its result, the fragment, to ViewModelStoreOwner. The cast
 * throws ClassCastException if the fragment does not implement that type.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreOwnerProvider extends KotlinLambda implements Function0 {
    public final ESignOwnerGetter $ownerProducer;

    public ViewModelStoreOwnerProvider(ESignOwnerGetter eSignOwnerGetter) {
        super(0);
        this.$ownerProducer = eSignOwnerGetter;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.$ownerProducer.invoke();
    }
}
