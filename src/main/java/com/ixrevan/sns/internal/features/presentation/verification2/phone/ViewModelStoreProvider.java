/*
 * Function0 that calls the wrapped ViewModelOwnerProvider and returns its result typed as a
 * ViewModelStoreOwner, so the fragment it yields is handed on under that interface.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends KotlinLambda implements Function0 {
    public final ViewModelOwnerProvider ownerProvider;

    public ViewModelStoreProvider(ViewModelOwnerProvider viewModelOwnerProvider) {
        super(0);
        ownerProvider = viewModelOwnerProvider;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) ownerProvider.invoke();
    }
}
