/*
 * Maps create and destroy of the observed lifecycle to the component's view-level create and
 * destroy dispatches; all other callbacks are ignored.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import androidx.lifecycle.DefaultLifecycleObserver;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCallbacksObserver implements DefaultLifecycleObserver {

    public final ViewLifecycleComponent component;

    public LifecycleCallbacksObserver(ViewLifecycleComponent viewLifecycleComponent) {
        this.component = viewLifecycleComponent;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        this.component.dispatchCreateView();
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        this.component.dispatchDestroyView();
        // Removed after the dispatch, so the observer is not kept by a lifecycle that has ended.
        lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
