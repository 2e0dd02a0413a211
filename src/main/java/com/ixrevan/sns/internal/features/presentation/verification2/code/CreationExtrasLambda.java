/*
 * Resolves view-model creation extras lazily for the code screen. On each invoke it forces the
 * Lazy owner and returns the owner's default creation extras when it offers them, otherwise the
 * shared empty extras. The owner is looked up only when extras are requested.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import kotlin.jvm.functions.Function0;

import unnamed.DefaultCreationExtrasOwner;
import unnamed.EmptyCreationExtras;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasLambda extends KotlinLambda implements Function0 {
    public final Lazy lazyOwner;

    public CreationExtrasLambda(Lazy lazy) {
        super(0);
        this.lazyOwner = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The owner is forced here, so building this object never touches it.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.lazyOwner.getValue();
        DefaultCreationExtrasOwner defaultCreationExtrasOwner = viewModelStoreOwner instanceof DefaultCreationExtrasOwner ? (DefaultCreationExtrasOwner) viewModelStoreOwner : null;
        return defaultCreationExtrasOwner == null ? EmptyCreationExtras.INSTANCE : defaultCreationExtrasOwner.getDefaultViewModelCreationExtras();
    }
}
