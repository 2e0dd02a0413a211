/*
 * Continuation frame for a suspending call, holding the callback, owner, result and state label.
 * On resume it stores the result, flags the label and calls TimedSuspend.call again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SuspendContinuation extends ContinuationBase {
    public Function1 callback;
    public SuspendOwner owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return TimedSuspend.call(null, 0L, null, this);
    }

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

}
