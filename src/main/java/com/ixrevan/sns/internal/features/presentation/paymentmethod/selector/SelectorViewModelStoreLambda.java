/*
 * Returns the ViewModelStore of a lazily resolved owner.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class SelectorViewModelStoreLambda extends Lambda implements Function0 {
    public final Lazy $lazyOwner;

    public SelectorViewModelStoreLambda(Lazy lazy) {
        super(0);
        this.$lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        // getValue forces the Lazy on the first call; the value must be a ViewModelStoreOwner or
        // the cast throws.
        return ((ViewModelStoreOwner) this.$lazyOwner.getValue()).getViewModelStore();
    }
}
