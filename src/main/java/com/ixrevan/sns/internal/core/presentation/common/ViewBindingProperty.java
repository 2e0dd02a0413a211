/*
 * Delegate that builds a view binding from a provided view on the first read; clear drops it, so
 * the next read binds again.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;
import kotlin.properties.ReadOnlyProperty;
import androidx.viewbinding.ViewBinding;

public final class ViewBindingProperty implements ReadOnlyProperty<Object, ViewBinding>, Clearable {

    /**
     * Turns the provided view into its binding; it is called only with a non-null view.
     */
    public final Function1 binder;
    public ViewBinding binding;

    public final Function0 viewProvider;

    public ViewBindingProperty(Function1 function1, Function0 function0) {
        this.binder = function1;
        this.viewProvider = function0;
    }

    @Override // com.ixrevan.sns.internal.core.presentation.common.Clearable
    public final void clear() {
        this.binding = null;
    }

    // The binding is created once from the provided view and cached until cleared
    @Override // kotlin.properties.ReadOnlyProperty
    public final ViewBinding getValue(Object thisRef, KProperty<?> kProperty) {
        ViewBinding current = this.binding;
        if (current == null) {
            // If the provider gives no view, or the binder returns null, the result is null and
            // nothing is cached, so a later read tries again.
            View viewInvoke = (View) this.viewProvider.invoke();
            current = viewInvoke != null ? (ViewBinding) this.binder.invoke(viewInvoke) : null;
            if (current != null) {
                this.binding = current;
            }
        }
        return current;
    }
}
