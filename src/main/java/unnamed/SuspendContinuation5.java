/*
 * Continuation that stores the resumed result, sets the sign bit of its label and re-enters
 * WorkRecord.process with itself to continue the suspended work.
 */
package unnamed;

public final class SuspendContinuation5 extends ContinuationBase {
    public Object result;
    public int label;
    public final WorkRecord owner;

    public SuspendContinuation5(WorkRecord workRecord, ContinuationBase continuation) {
        super(continuation);
        this.owner = workRecord;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        WorkRecord workRecord = this.owner;
        return workRecord.process(this);
    }

}
