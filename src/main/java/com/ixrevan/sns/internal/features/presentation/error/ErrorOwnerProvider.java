/*
 * Turns an ErrorViewModelProvider into a function that returns the ViewModelStoreOwner it yields.
 */
package com.ixrevan.sns.internal.features.presentation.error;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ErrorOwnerProvider extends Lambda implements Function0 {
    public final ErrorViewModelProvider provider;

    public ErrorOwnerProvider(ErrorViewModelProvider errorViewModelProvider) {
        super(0);
        this.provider = errorViewModelProvider;
    }

    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if the provider returns something other than a
        // ViewModelStoreOwner.
        return (ViewModelStoreOwner) this.provider.invoke();
    }
}
