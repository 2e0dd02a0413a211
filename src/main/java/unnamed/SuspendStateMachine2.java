/*
 * Continuation frame that stores a resumed result and re-enters FlowJoinHelper.resume with itself.
 * It keeps label, state and job between suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine2 extends Continuation2 {
    public Object result;
    public int label;
    public Phase state;
    public ProcessingJob job;

    public SuspendStateMachine2(Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this re-entry as a resumption rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return FlowJoinHelper.resume(null, null, this);
    }
}
