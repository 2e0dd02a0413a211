/*
 * Resume state for FlowCollectorWrapper.emit. invokeSuspend stores the value it is resumed with,
 * sets the top bit of label, and calls emit again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends Continuation2 {
    public Object collector;
    public Object result;
    public int label;
    public final FlowCollectorWrapper emitter;

    public FlowEmitContinuation(FlowCollectorWrapper flowCollectorWrapper, Continuation continuation) {
        super(continuation);
        emitter = flowCollectorWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
