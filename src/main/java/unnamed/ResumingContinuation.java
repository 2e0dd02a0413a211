/*
 * Continuation that, on resume, stores the result, sets the label's sign bit and runs the block
 * again. The suspend marker is passed through unchanged, and any other value is wrapped in a
 * ResultBox.
 */
package unnamed;

public final class ResumingContinuation extends BaseContinuation {
    public Object result;
    public final ListState block;
    public int label;

    public ResumingContinuation(ListState block, BaseContinuation continuation) {
        super(continuation);
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object res = block.execute(null, 0L, this);
        return res == SuspendMarker.COROUTINE_SUSPENDED ? res : new ResultBox(res);
    }
}
