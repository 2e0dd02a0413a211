/*
 * Continuation frame for CallExecutor.execute: on resume it saves the result, sets the sign bit of
 * label and re-enters execute with null and 0L.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingCallState extends ContinuationImpl {
    public SessionHandle session;
    public RequestSpec request;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CallExecutor.execute(null, 0L, this);
    }

    public SuspendingCallState(Continuation continuation) {
        super(continuation);
    }
}
