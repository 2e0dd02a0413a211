/*
 * Resume frame for MrtdNfcChecker.checkNfcRequirements. It re-enters with all three arguments null
 * and wraps a completed outcome in a ResultBox. COROUTINE_SUSPENDED is passed back unwrapped.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

/**
 * Resume frame for checkNfcRequirements. It keeps the iterator and the collected list so the loop can continue
 * after suspension.
 */
public final class MultiItemContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public List L$2;
    public Collection L$3;
    public Iterator L$4;
    /**
     * Boolean state saved across suspension alongside the object slots.
     */
    public boolean Z$0;
    public Object result;
    public int label;
    public final MrtdNfcChecker owner;

    public MultiItemContinuation(MrtdNfcChecker mrtdNfcChecker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mrtdNfcChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption. The owner receives only this frame, so every value the
        // loop needs after suspending must sit in these fields.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.checkNfcRequirements(null, null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultBox(outcome);
    }
}
