/*
 * Continuation for a suspending awaitAll call: resuming stores the result, sets the sign bit of
 * label while keeping its other bits, then calls awaitAll again with this continuation.
 */
package unnamed;

import java.util.Iterator;

public final class SuspendContinuation7 extends ContinuationImpl {
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;

    public SuspendContinuation7(ContinuationImpl continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AwaitAllHelper.awaitAll(null, this);
    }
}
