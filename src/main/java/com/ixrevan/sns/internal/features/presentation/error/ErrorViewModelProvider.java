/*
 * A no-argument function that always returns the ErrorViewModel given at construction.
 * ErrorOwnerProvider uses it as its ViewModelStoreOwner source.
 */
package com.ixrevan.sns.internal.features.presentation.error;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ErrorViewModelProvider extends Lambda implements Function0 {
    public final ErrorViewModel viewModel;

    public ErrorViewModelProvider(ErrorViewModel errorViewModel) {
        super(0);
        this.viewModel = errorViewModel;
    }

    @Override
    public final Object invoke() {
        return this.viewModel;
    }
}
