/*
 * Defers a call into EidMainViewModel2 until invoke() runs, passing the stored owner and
 * IdentInfoState and returning whatever the chosen static method returns.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import kotlin.jvm.functions.Function0;

// Runs one of the owner's deferred factories for the given state, chosen by kind.
public final class ActionInvoker implements Function0 {
    public final byte $kind;
    public final EidMainViewModel2 owner;
    public final IdentInfoState arg;

    public ActionInvoker(EidMainViewModel2 eidMainViewModel2, IdentInfoState identInfoState, byte kind) {
        this.$kind = kind;
        this.owner = eidMainViewModel2;
        this.arg = identInfoState;
    }

    @Override
    public final Object invoke() {
        Object obj;
        // Only kind 0 reaches startScanning; every other byte value, for example 1 or -1, falls
        // through to updateRequested.
        switch (this.$kind) {
            case 0:
                obj = EidMainViewModel2.startScanning(this.owner, this.arg);
                return obj;
            default:
                obj = EidMainViewModel2.updateRequested(this.owner, this.arg);
                return obj;
        }
    }
}
