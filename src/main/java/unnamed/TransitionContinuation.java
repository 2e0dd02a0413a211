/*
 * Continuation that stores the resumed value in field, sets the top bit of label, and resumes by
 * calling scopeRef.continueWith with itself.
 */
package unnamed;

public final class TransitionContinuation extends ContinuationImpl {
    public final ScopeRef scopeRef;
    public int label;
    public Object field;


    public TransitionContinuation(ScopeRef scopeRef, ContinuationImpl prevJob) {
        super(prevJob);
        this.scopeRef = scopeRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.field = result;
        this.label |= Integer.MIN_VALUE;
        return scopeRef.continueWith(this);
    }
}
