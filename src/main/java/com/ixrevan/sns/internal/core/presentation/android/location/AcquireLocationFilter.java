package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.t22;
import unnamed.tz1;
import unnamed.xi3;
import unnamed.y48;

/**
 * Combiner for the lifecycle flag and the latest action; yields an AcquireLocation or null.
 */
public final class AcquireLocationFilter extends y48 implements xi3 {
    public boolean Z$0;
    public LocationAction L$0;

    public AcquireLocationFilter(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean z = (Boolean) obj;
        LocationAction locationAction = (LocationAction) obj2;
        Continuation continuation = (Continuation) obj3;
        // Each call gets a fresh instance so concurrent combinations never share fields.
        AcquireLocationFilter acquireLocationFilter = new AcquireLocationFilter(continuation);
        acquireLocationFilter.Z$0 = z;
        acquireLocationFilter.L$0 = locationAction;
        return acquireLocationFilter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tz1 coroutineSingletons = tz1.COROUTINE_SUSPENDED;
        t22.u(obj);
        boolean z = this.Z$0;
        LocationAction locationAction = this.L$0;
        // Only pass acquisition requests through while the combined lifecycle flag is set.
        if (z && (locationAction instanceof AcquireLocation)) {
            return (AcquireLocation) locationAction;
        }
        // Null tells the handler to stop updates, whether the flag cleared or the action is not an
        // acquisition.
        return null;
    }
}
