/*
 * Defers a call into EidMainViewModel2 that takes only the owner, and returns that method's result
 * from invoke().
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import kotlin.jvm.functions.Function0;

// Runs one of the owner's deferred factories, chosen by kind.
public final class KindInvoker implements Function0 {
    public final byte $kind;
    public final EidMainViewModel2 owner;

    public KindInvoker(EidMainViewModel2 eidMainViewModel2, byte kind) {
        this.$kind = kind;
        this.owner = eidMainViewModel2;
    }

    @Override
    public final Object invoke() {
        Object obj;
        // Kind 0 picks restartAction and 1 picks pinTypeSelection; any other byte, such as 2 or
        // -1, lands on consentSelection.
        switch (this.$kind) {
            case 0:
                obj = EidMainViewModel2.restartAction(this.owner);
                return obj;
            case 1:
                obj = EidMainViewModel2.pinTypeSelection(this.owner);
                return obj;
            default:
                obj = EidMainViewModel2.consentSelection(this.owner);
                return obj;
        }
    }
}
