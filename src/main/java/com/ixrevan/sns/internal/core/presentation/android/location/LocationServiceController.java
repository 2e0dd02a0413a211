/*
 * Holds the single pending request to enable location services and the phase that drives the
 * dialog. requestEnabled opens a request and moves to CheckRequested, the dialog moves it to
 * AwaitingSettingsReturn, onSettingsReturn either resolves or goes back to CheckRequested, and
 * resolve completes the deferred and returns to Idle.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.jvm.functions.Function0;

import com.ixrevan.sns.internal.features.domain.utils.TaggedLog;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LocationServiceController {
    /** Stages of the location-settings flow. */
    public enum Phase { Idle, CheckRequested, AwaitingSettingsReturn }

    /**
     * At most one open request; null means none, and every answer path checks it first.
     */
    public CompletableDeferred<Boolean> pendingCallback;

    public final Function0 isEnabledProvider;

    public final TaggedLog logger;

    public final MutableStateFlow<Phase> phase;

    /**
     * Read-only view of phase for observers; writes go through phase.
     */
    public final StateFlow<Phase> phaseFlow;

    public LocationServiceController(Function0 function0, TaggedLog taggedLog) {
        this.isEnabledProvider = function0;
        this.logger = taggedLog;
        this.phase = StateFlowKt.MutableStateFlow(Phase.Idle);
        this.phaseFlow = FlowKt.asStateFlow(this.phase);
    }

    public final void log(String message) {
        TaggedLog.d(this.logger, "LocationServiceController " + message);
    }

    public final void resolve(boolean enabled) {
        CompletableDeferred<Boolean> callback = this.pendingCallback;
        if (callback == null) {
            return;
        }
        // Cleared and set to Idle before completing, so anything running on completion sees no
        // pending request; a second resolve is a no-op.
        this.pendingCallback = null;
        this.phase.setValue(Phase.Idle);
        log("resolved: enabled=" + enabled);
        callback.complete(Boolean.valueOf(enabled));
    }

    public final void onSettingsReturn(boolean enabled) {
        if (this.pendingCallback == null) {
            return;
        }
        // A late or duplicate resume outside AwaitingSettingsReturn changes nothing.
        if (this.phase.getValue() != Phase.AwaitingSettingsReturn) {
            return;
        }
        log("settings return: enabled=" + enabled);
        if (enabled) {
            resolve(true);
        } else {
            this.phase.setValue(Phase.CheckRequested);
        }
    }

    /** Whether location services are on now. */
    public final boolean isLocationEnabled() {
        return (Boolean) this.isEnabledProvider.invoke();
    }

    /**
     * Asks for location services: resolves true at once when they are on, else moves to
     * CheckRequested (the dialog's observer offers the settings) and answers when resolved.
     */
    public final CompletableDeferred<Boolean> requestEnabled() {
        // Already on: a completed true deferred is returned and neither pendingCallback nor phase
        // changes.
        if (isLocationEnabled()) {
            return CompletableDeferredKt.CompletableDeferred(Boolean.TRUE);
        }
        CompletableDeferred<Boolean> callback = this.pendingCallback;
        // Repeated calls while a request is open share the same deferred and do not re-log or
        // reset the phase.
        if (callback == null) {
            callback = CompletableDeferredKt.CompletableDeferred(null);
            this.pendingCallback = callback;
            log("check requested");
            this.phase.setValue(Phase.CheckRequested);
        }
        return callback;
    }
}
