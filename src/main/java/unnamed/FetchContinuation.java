/*
 * Resume frame that stores the delivered result and re-enters FlowFactory2.create with itself as
 * the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Continuation of the suspending FlowFactory2.create call.
public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public FlowState source;
    public int label;

    public FetchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of label follows the Kotlin convention that marks this as a resumed
        // call rather than a fresh one.
        label |= Integer.MIN_VALUE;
        return FlowFactory2.create(null, this);
    }
}
