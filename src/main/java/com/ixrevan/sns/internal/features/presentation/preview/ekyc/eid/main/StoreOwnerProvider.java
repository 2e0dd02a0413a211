/*
 * Yields the ViewModelStoreOwner by calling the wrapped EidMainProvider each time and casting its
 * result.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda implements Function0 {
    public final EidMainProvider provider;

    public StoreOwnerProvider(EidMainProvider eidMainProvider) {
        super(0);
        this.provider = eidMainProvider;
    }

    @Override
    public final Object invoke() {
        // The cast is checked only here: if the provided object is not a ViewModelStoreOwner,
        // invoke() throws ClassCastException.
        return (ViewModelStoreOwner) this.provider.invoke();
    }
}
