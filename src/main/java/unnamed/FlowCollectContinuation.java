/*
 * Resume frame that keeps the FlowSource being collected and re-enters its collect method with
 * itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Continuation of the suspending collect call on a FlowSource.
public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public final FlowSource flow;
    public int label;

    public FlowCollectContinuation(FlowSource source, Continuation continuation) {
        super(continuation);
        flow = source;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of label, the Kotlin marker that tells the resumed collect call apart
        // from a fresh one.
        label |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
