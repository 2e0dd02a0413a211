/*
 * Keeps the latest verification attempt in a SavedStateHandle under one key, offering a direct
 * getter and setter plus a StateFlow of the same entry that starts at null.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import androidx.lifecycle.SavedStateHandle;

import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState;

import kotlinx.coroutines.flow.StateFlow;

public final class LatestAttemptHolder {
    public final PersistentState<Identifiable> latestAttemptStorage;
    public final StateFlow<Identifiable> latestAttemptFlow;

    public LatestAttemptHolder(SavedStateHandle savedStateHandle) {
        this.latestAttemptStorage = new PersistentState<>(savedStateHandle, "latestVerificationAttempt", null, false);
        // Uses the same key as the storage, so values written by setLatestAttempt appear on this
        // flow.
        this.latestAttemptFlow = savedStateHandle.getStateFlow("latestVerificationAttempt", null);
    }

    public final Identifiable getLatestAttempt() {
        return this.latestAttemptStorage.get();
    }

    public final void setLatestAttempt(Identifiable attempt) {
        this.latestAttemptStorage.handle.set(this.latestAttemptStorage.key, attempt);
    }
}
