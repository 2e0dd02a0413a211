/*
 * Holds suspended state for a call on ScopeRef. When resumed, it records the result and re-enters
 * owner.resume with itself.
 */
package unnamed;

public final class OwnerResumeContinuation extends ContinuationImpl {

    public final ScopeRef owner;
    public Object result;
    public int resultFlags;

    public OwnerResumeContinuation(ScopeRef owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so the re-entered call can tell it apart from a
        // fresh call.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
