package com.ixrevan.sns.internal.features.presentation.verification2.host;

import com.ixrevan.sns.internal.core.presentation.android.PropertyReferences;
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState;

import unnamed.KProperty;
import unnamed.SavedStateHandle;
import unnamed.StateFlow;

/**
 * Keeps the latest verification attempt in the saved state, so it outlives process recreation.
 */
public final class LatestAttemptHolder {
    public static final KProperty[] $$delegatedProperties = {PropertyReferences.mutableProperty(LatestAttemptHolder.class, "latestAttempt", "getLatestAttempt()Lcom/ixrevan/sns/internal/features/presentation/verification2/host/VerificationAttempt;", 0)};
    public final PersistentState latestAttemptStorage;
    public final StateFlow latestAttempt;

    public LatestAttemptHolder(SavedStateHandle savedStateHandle) {
        // The storage and the flow must use the same key, "latestVerificationAttempt". Otherwise a
        // write through the storage would never reach the flow. Both start out null.
        this.latestAttemptStorage = new PersistentState(savedStateHandle, "latestVerificationAttempt", null, false);
        this.latestAttempt = savedStateHandle.stateFlowOf(null, "latestVerificationAttempt");
    }
}
