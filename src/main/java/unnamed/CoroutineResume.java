/*
 * Continuation frame for DeferredTask.execute: on resume it stores the result, sets the sign bit
 * of label, and re-enters execute with a null first argument and itself as continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CoroutineResume extends ContinuationImpl {
    public Function1 block;
    public DeferredTask callback;
    public Object result;
    public int label;
    public final DeferredTask owner;
    
    public CoroutineResume(final DeferredTask owner, final ContinuationImpl continuationImpl) {
        this.owner = owner;
        super(continuationImpl);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, (ContinuationImpl)this);
    }
}
