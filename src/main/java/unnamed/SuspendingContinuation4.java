/*
 * Stores the suspended state of an awaitChange call on a StateSource: its fields keep the locals
 * that survive suspension. Resuming records the result, sets the sign bit of resumeLabel and calls
 * awaitChange again with this continuation.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SuspendingContinuation4 extends ContinuationBase {
    public Object suspendResult;
    public int resumeLabel;

    public final StateSource owner;
    public boolean flag;

    public ValueRef state;
    public ValueRef nextState;
    public Object receiver;

    public Object value;
    public PendingEntry pending;

    public CoroutineContext context;

    public SuspendingContinuation4(StateSource owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        this.suspendResult = suspendResult;
        // Setting the sign bit follows the Kotlin coroutine convention for marking a resumed call.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.awaitChange(false, null, this);
    }
}
