/*
 * Turns the fragment provider's result into a ViewModelStoreOwner on each invocation; the cast
 * throws ClassCastException if that provider ever returns something that is not an owner.
 */
package com.ixrevan.sns.internal.features.presentation.support;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStoreOwner;

public final class StoreOwnerProvider extends Lambda implements Function0 {
    public final FragmentProvider ownerProvider;

    public StoreOwnerProvider(FragmentProvider arg) {
        super(0);
        this.ownerProvider = arg;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.ownerProvider.invoke();
    }
}
