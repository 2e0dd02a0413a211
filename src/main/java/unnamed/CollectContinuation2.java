/*
 * Holds the state of a suspended collect call on a CollectingFlow and resumes that call.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectContinuation2 extends ContinuationImpl
{
    public Object result;
    public int label;
    public final CollectingFlow upstream;
    
    public CollectContinuation2(final CollectingFlow upstream, final Continuation continuation) {
        super(continuation);
        this.upstream = upstream;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit is set on label while its lower bits are kept, and collect is re-entered
        // with this same object and a null collector.
        this.label |= Integer.MIN_VALUE;
        return this.upstream.collect(null, this);
    }
}
