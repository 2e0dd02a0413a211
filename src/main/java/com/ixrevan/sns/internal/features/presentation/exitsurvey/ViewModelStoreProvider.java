/*
 * Returns the view model store of the owner held behind the Lazy, which is resolved on each call.
 * If the value is not a ViewModelStoreOwner, the cast throws.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;
import kotlin.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends AbstractLambda implements Function0 {
    public final Lazy owner;

    public ViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
    }
}
