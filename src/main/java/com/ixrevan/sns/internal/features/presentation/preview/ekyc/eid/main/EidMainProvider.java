/*
 * A no-argument function that returns the EidMainViewModel2 it was built with on every call,
 * without creating or looking anything up.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EidMainProvider extends Lambda implements Function0 {
    public final EidMainViewModel2 owner;

    public EidMainProvider(EidMainViewModel2 eidMainViewModel2) {
        super(0);
        this.owner = eidMainViewModel2;
    }

    @Override
    public final Object invoke() {
        return this.owner;
    }
}
