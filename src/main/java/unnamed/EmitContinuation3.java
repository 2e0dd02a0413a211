/*
 * Holds the suspended state of TransformingCollector.emit. When resumed, invokeSuspend stores the
 * result in L$0, sets the top bit of label, and calls emit again with a null value and itself as
 * the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation3 extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final TransformingCollector this$0;

    public EmitContinuation3(TransformingCollector transformingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = transformingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and leaves the lower label bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
