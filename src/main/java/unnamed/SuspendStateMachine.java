/*
 * Continuation frame for SuspendTask.run. invokeSuspend stores the resume value in result, sets
 * the sign bit of label, and calls owner.run again with this frame as its continuation.
 */
package unnamed;

public final class SuspendStateMachine extends xl1 {

    public int label;
    public Object result;
    public SuspendTask stateMachine;
    public TaskFrame frame;
    public boolean started;
    public final SuspendTask owner;

    public SuspendStateMachine(SuspendTask owner, xl1 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
