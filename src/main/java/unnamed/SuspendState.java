/*
 * Resumable continuation that carries fields for a suspended call to PromptOptionsBuilder.build.
 * When resumed, it records the result, marks itself resumed and calls build again with fixed
 * placeholder arguments and itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SuspendState extends ContinuationImpl {

    public int state;
    public byte tag;
    public short kind;
    public double amount;
    public Function1 callback;
    public boolean flag;
    public int index;
    public int offset;
    public byte mode;
    public int count;
    public OperationScope owner;
    public Object result;


    public SuspendState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this object as resumed, and the rest of state keeps its value.
        this.state |= Integer.MIN_VALUE;
        // All arguments except the last are fixed values, so only this continuation passes
        // information into the call.
        return PromptOptionsBuilder.build(false, 0, 0L, 0L, 0.0, null, this);
    }
}
