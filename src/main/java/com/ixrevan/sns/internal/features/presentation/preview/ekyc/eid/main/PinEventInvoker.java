/*
 * Defers a call into EidMainViewModel2 with the owner and a PinTypeSelection, returning the
 * selected method's result when invoke() runs.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import kotlin.jvm.functions.Function0;

// Runs one of the owner's deferred factories for the given PIN type selection, chosen by kind.
public final class PinEventInvoker implements Function0 {
    public final byte $kind;
    public final EidMainViewModel2 owner;
    /**
     * arg is handed unchanged to whichever method the kind selects, so a null stored here reaches
     * that method as null.
     */
    public final PinTypeSelection arg;

    public PinEventInvoker(EidMainViewModel2 eidMainViewModel2, PinTypeSelection pinTypeSelection, byte kind) {
        this.$kind = kind;
        this.owner = eidMainViewModel2;
        this.arg = pinTypeSelection;
    }

    @Override
    public final Object invoke() {
        Object obj;
        // 0 selects canRequested, 1 selects pukRequested, and every other value, for example 2,
        // selects pinRequested.
        switch (this.$kind) {
            case 0:
                obj = EidMainViewModel2.canRequested(this.owner, this.arg);
                return obj;
            case 1:
                obj = EidMainViewModel2.pukRequested(this.owner, this.arg);
                return obj;
            default:
                obj = EidMainViewModel2.pinRequested(this.owner, this.arg);
                return obj;
        }
    }
}
