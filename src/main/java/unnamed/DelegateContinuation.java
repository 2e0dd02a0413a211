/*
 * Resumable continuation for a RequestHandler. When resumed, it stores the result and calls the
 * handler again with only this object as its real argument.
 */
package unnamed;

public final class DelegateContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final RequestHandler delegate;
    public String label;

    public DelegateContinuation(RequestHandler delegate, ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of state marks this continuation as resumed, while the lower bits
        // keep their value.
        this.state |= Integer.MIN_VALUE;
        return delegate.handle(null, null, null, null, null, null, this);
    }
}
