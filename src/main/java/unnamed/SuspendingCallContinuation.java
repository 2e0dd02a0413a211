/*
 * Resume state for a suspending call on qt6: when resumed, it records the result, sets the sign
 * bit of label and calls o again with null arguments and itself; context and reentered are not
 * read here.
 */
package unnamed;

public final class SuspendingCallContinuation extends xl1 {
    public final qt6 $suspendFunction;
    public yd9 context;
    public boolean reentered;
    public Object result;
    public int label;

    public SuspendingCallContinuation(qt6 suspendFunction, xl1 continuation) {
        super(continuation);
        this.$suspendFunction = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        qt6 suspendFunction = this.$suspendFunction;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return suspendFunction.o(null, null, false, this);
    }
}
