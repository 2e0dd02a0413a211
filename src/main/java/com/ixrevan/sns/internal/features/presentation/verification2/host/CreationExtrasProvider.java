/*
 * Supplies view-model creation extras on demand: each call reads the owner from the lazy delegate
 * and returns that owner's default extras when it is a DefaultExtrasOwner, otherwise
 * EmptyCreationExtras.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.jvm.functions.Function0;

import unnamed.DefaultExtrasOwner;
import unnamed.EmptyCreationExtras;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {
    public final Lazy $owner$delegate;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        this.$owner$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        // The first call forces the lazy delegate to produce the owner.
        ViewModelStoreOwner value = (ViewModelStoreOwner) this.$owner$delegate.getValue();
        DefaultExtrasOwner extrasOwner = value instanceof DefaultExtrasOwner ? (DefaultExtrasOwner) value : null;
        if (extrasOwner != null) {
            return extrasOwner.getDefaultViewModelCreationExtras();
        }
        return EmptyCreationExtras.INSTANCE;
    }
}
