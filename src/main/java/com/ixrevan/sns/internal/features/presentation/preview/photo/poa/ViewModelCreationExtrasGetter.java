/*
 * Supplies the CreationExtras for a lazily created view model. It resolves the owner from the Lazy
 * and uses that owner's default extras when it offers them.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import kotlin.jvm.functions.Function0;

import unnamed.CreationExtrasEmpty;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelCreationExtrasGetter extends KotlinLambda implements Function0 {
    public final Lazy ownerLazy;

    public ViewModelCreationExtrasGetter(Lazy lazy) {
        super(0);
        this.ownerLazy = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // getValue resolves the owner Lazy on first access and returns the same owner afterwards.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        // Owners that do not implement HasDefaultViewModelProviderFactory fall through to
        // CreationExtrasEmpty.INSTANCE instead of failing.
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        return CreationExtrasEmpty.INSTANCE;
    }
}
