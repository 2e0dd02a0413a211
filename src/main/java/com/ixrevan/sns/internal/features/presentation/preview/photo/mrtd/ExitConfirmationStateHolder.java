/*
 * Holds whether the exit confirmation dialog is showing, stored in a state handle under one key.
 * The constructor keeps the visibility and confirm callbacks and wraps the key in a
 * PersistentState for writes. It exposes the same key's flow as the observable state, mapped
 * through ShowingStateFlow and started in the given coroutine scope.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

import com.ixrevan.sns.internal.core.presentation.android.PropertyFactory;
import com.ixrevan.sns.internal.core.presentation.common.StatefulView;
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState;

import unnamed.CoroutineScope;
import unnamed.KProperty;
import unnamed.MutableObservableState;
import unnamed.ObservableState;
import unnamed.StartPolicy;
import unnamed.StateHandle;
import unnamed.ZendeskFactory;

public final class ExitConfirmationStateHolder implements StatefulView {
    /**
     * Delegate metadata for the isShowing boolean property.
     */
    public static final KProperty[] propertyDelegates = {PropertyFactory.property(ExitConfirmationStateHolder.class, "isShowing",
            "isShowing()Z", 0)};
    public final Function0 visibilityProvider;
    public final Function0 onConfirm;
    public final PersistentState dialogState;
    public final ObservableState state;

    public ExitConfirmationStateHolder(CoroutineScope coroutineScope, StateHandle stateHandle, Function0 function0, Function0 function02) {
        this.visibilityProvider = function0;
        this.onConfirm = function02;
        Boolean initialValue = Boolean.FALSE;
        // Both this wrapper and the flow below use the same key and an initial false, so writes
        // through dialogState surface in state.
        this.dialogState = new PersistentState(stateHandle, "STATE_IS_SHOWING_EXIT_CONFIRMATION", initialValue, false);
        MutableObservableState showingState = stateHandle.getStateFlow(initialValue, "STATE_IS_SHOWING_EXIT_CONFIRMATION");
        // The flow is started in the caller's scope with the default start policy, so its lifetime
        // follows that scope.
        this.state = ZendeskFactory.stateIn(new ShowingStateFlow(showingState), coroutineScope, StartPolicy.DEFAULT, ViewModelStoreGetter.lazyOwner);
    }

    @Override
    public final ObservableState getState() {
        return this.state;
    }
}
