/*
 * Supplies view model creation extras from a lazily resolved store owner. If the owner also
 * provides default creation extras, those are returned; otherwise the empty extras constant is
 * returned.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.jvm.functions.Function0;

import unnamed.CreationExtrasCompanion;
import unnamed.HasDefaultCreationExtras;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {
    public final Lazy ref;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        this.ref = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.ref.getValue();
        HasDefaultCreationExtras hasDefaultCreationExtras = null;
        // An owner that does not implement HasDefaultCreationExtras, including a null owner, falls
        // through to the empty extras.
        if (viewModelStoreOwner instanceof HasDefaultCreationExtras) {
            hasDefaultCreationExtras = (HasDefaultCreationExtras) viewModelStoreOwner;
        }
        if (hasDefaultCreationExtras != null) {
            return hasDefaultCreationExtras.getDefaultViewModelCreationExtras();
        }
        return CreationExtrasCompanion.EMPTY;
    }
}
