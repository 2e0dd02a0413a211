/*
 * Forwards the create, start, resume, stop and destroy callbacks of a lifecycle to the matching
 * dispatch methods of one component; pause is not forwarded.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import androidx.lifecycle.DefaultLifecycleObserver;

import androidx.lifecycle.LifecycleOwner;

public final class FragmentLifecycleObserver implements DefaultLifecycleObserver {

    public final ViewLifecycleComponent component;

    public FragmentLifecycleObserver(ViewLifecycleComponent viewLifecycleComponent) {
        this.component = viewLifecycleComponent;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        this.component.dispatchCreate();
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // The component receives destroy first; the observer then unregisters itself, so the
        // lifecycle no longer holds it.
        this.component.dispatchDestroy();
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        this.component.dispatchResume();
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        this.component.dispatchStart();
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        this.component.dispatchStop();
    }
}
