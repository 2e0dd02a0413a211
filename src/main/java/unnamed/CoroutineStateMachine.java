/*
 * Holds the state of a suspended FlowFactory2.run call between resumptions: saved locals, the
 * label and the latest result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineStateMachine extends ContinuationImpl {
    public long startTime;
    public PlaybackControl request;
    public ResponseState response;
    public ClientSession client;
    public int labelBits;
    public Object result;

    public CoroutineStateMachine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks this as a resumption. run is called with null arguments, so it must
        // read its state from these fields.
        this.labelBits |= 0x80000000;
        return FlowFactory2.run(null, null, null, 0, this);
    }
}
