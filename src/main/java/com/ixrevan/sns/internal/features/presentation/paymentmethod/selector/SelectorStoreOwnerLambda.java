/*
 * Wraps SelectorOwnerLambda and returns its result cast to ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;
import unnamed.ViewModelStoreOwner;

public final class SelectorStoreOwnerLambda extends Lambda implements Function0 {
    public final SelectorOwnerLambda $ownerLambda;

    public SelectorStoreOwnerLambda(SelectorOwnerLambda selectorOwnerLambda) {
        super(0);
        this.$ownerLambda = selectorOwnerLambda;
    }

    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if the owner lambda returns something that is not a
        // store owner.
        return (ViewModelStoreOwner) this.$ownerLambda.invoke();
    }
}
