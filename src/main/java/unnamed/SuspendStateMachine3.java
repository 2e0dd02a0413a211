/*
 * Continuation for SuspendCalls.run: on resumption it saves the result, sets the sign bit of
 * label, and re-enters run with itself as the continuation argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine3 extends xl1 {
    public Phase source;
    public SuspendTarget target;
    public Object result;
    public int label;
    public boolean isFirst;

    public SuspendStateMachine3(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.run(null, false, null, this);
    }
}
