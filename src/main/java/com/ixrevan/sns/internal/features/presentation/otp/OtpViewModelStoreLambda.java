/*
 * Returns the ViewModelStore of a lazily resolved owner.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class OtpViewModelStoreLambda extends Lambda implements Function0 {
    public final Lazy $lazyOwner;

    public OtpViewModelStoreLambda(Lazy lazy) {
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
