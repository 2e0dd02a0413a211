/*
 * Supplies the creation extras a view model factory needs, taken from a lazily resolved owner. An
 * owner that provides default factory extras hands back its own. Any other owner gets
 * EmptyCreationExtras. The first call resolves the Lazy, which creates the owner at that point.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import kotlin.jvm.functions.Function0;

import unnamed.EmptyCreationExtras;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.KotlinLambda;
import kotlin.Lazy;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {

    public final Lazy lazyOwner;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        this.lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) lazyOwner.getValue();
        HasDefaultViewModelProviderFactory withExtras = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (withExtras != null) {
            return withExtras.getDefaultViewModelCreationExtras();
        } else {
            return EmptyCreationExtras.INSTANCE;
        }
    }
}
