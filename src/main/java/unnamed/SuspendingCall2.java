/*
 * Holds the state of a suspended call on its owner: invokeSuspend saves the result, sets the
 * label's top bit and re-enters the owner's call with null arguments and itself as the
 * continuation.
 */
package unnamed;

public final class SuspendingCall2 extends ContinuationImpl {
    public boolean started;
    public final SuspendTarget owner;
    public int label;
    public Object result;

    public SuspendingCall2(SuspendTarget owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.call(null, null, this);
    }
}
