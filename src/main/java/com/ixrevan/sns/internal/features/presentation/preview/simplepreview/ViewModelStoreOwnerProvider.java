/*
 * Turns SimplePreviewOwnerProvider into a supplier typed as ViewModelStoreOwner by casting
 * whatever that provider returns, and holds no state beyond that provider.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreOwnerProvider extends Lambda implements Function0 {
    /**
     * This provider is invoked again on each call, because this class caches nothing itself.
     */
    public final SimplePreviewOwnerProvider $ownerProvider;

    public ViewModelStoreOwnerProvider(SimplePreviewOwnerProvider ownerProvider) {
        super(0);
        this.$ownerProvider = ownerProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A ClassCastException is thrown here if the owner is not a ViewModelStoreOwner.
        return (ViewModelStoreOwner) this.$ownerProvider.invoke();
    }
}
