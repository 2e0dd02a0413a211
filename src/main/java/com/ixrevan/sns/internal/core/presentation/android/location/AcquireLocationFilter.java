/*
 * Combining function that turns the latest lifecycle flag and latest location action into either
 * the pending AcquireLocation or null. Each invoke builds a fresh instance holding the two inputs
 * in Z$0 and L$0 and runs it at once; the body never suspends.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AcquireLocationFilter extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean Z$0;
    public LocationAction L$0;

    public AcquireLocationFilter(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument is cast to Boolean and unboxed, so the upstream flow must emit
        // non-null Booleans.
        boolean z = (Boolean) obj;
        LocationAction locationAction = (LocationAction) obj2;
        Continuation continuation = (Continuation) obj3;
        AcquireLocationFilter acquireLocationFilter = new AcquireLocationFilter(continuation);
        acquireLocationFilter.Z$0 = z;
        acquireLocationFilter.L$0 = locationAction;
        return acquireLocationFilter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.Z$0;
        LocationAction locationAction = this.L$0;
        // Only pass acquisition requests through while the combined lifecycle flag is set.
        if (z && (locationAction instanceof AcquireLocation)) {
            return (AcquireLocation) locationAction;
        }
        // Null covers both a cleared flag and any action that is not an AcquireLocation;
        // downstream it means stop location updates.
        return null;
    }
}
