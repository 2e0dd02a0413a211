package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.jvm.functions.Function0;

import com.ixrevan.sns.internal.features.domain.utils.TaggedLog;

import unnamed.bs5;
import unnamed.fy7;
import unnamed.hy7;
import unnamed.ii0;
import unnamed.iy7;
import unnamed.va1;
import unnamed.wa1;

/**
 * Tracks one pending request to have location services enabled, stepping through Idle,
 * CheckRequested and AwaitingSettingsReturn.
 */
public final class LocationServiceController {
    /**
     * At most one waiter; cleared before it is completed.
     */
    public va1 pendingCallback;

    public final Function0 isEnabledProvider;

    public final TaggedLog logger;

    public final bs5 phase;

    public final fy7 phaseFlow;

    public LocationServiceController(Function0 function0, TaggedLog taggedLog) {
        this.isEnabledProvider = function0;
        this.logger = taggedLog;
        this.phase = iy7.a(LocationServiceController$Phase.Idle);
        this.phaseFlow = ii0.b(this.phase);
    }

    public final void log(String str) {
        TaggedLog.logDebugMessage(this.logger, "LocationServiceController " + str);
    }

    /**
     * Completes the pending callback once; later calls with no callback are ignored.
     */
    public final void resolve(boolean z) {
        va1 callback = this.pendingCallback;
        if (callback == null) {
            return;
        }
        // Cleared and reset to Idle before completion so a reentrant request starts from a clean
        // state.
        this.pendingCallback = null;
        ((hy7) this.phase).l(LocationServiceController$Phase.Idle);
        log("resolved: enabled=" + z);
        ((wa1) callback).P(Boolean.valueOf(z));
    }

    /**
     * Acts only when a request is pending and settings were actually opened.
     */
    public final void onSettingsReturn(boolean z) {
        if (this.pendingCallback == null) {
            return;
        }
        if (((hy7) this.phase).getValue() != LocationServiceController$Phase.AwaitingSettingsReturn) {
            return;
        }
        log("settings return: enabled=" + z);
        // Still disabled moves back to CheckRequested, so the observer shows the dialog again.
        if (z) {
            resolve(true);
        } else {
            ((hy7) this.phase).l(LocationServiceController$Phase.CheckRequested);
        }
    }
}
