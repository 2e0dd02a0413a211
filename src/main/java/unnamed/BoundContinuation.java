package unnamed;

public final class BoundContinuation extends ContinuationImpl {
    public final ViewHolderRenderer owner;
    public int label;
    public Object result;

    public BoundContinuation(ViewHolderRenderer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The return value of render is passed back to the caller.
        return this.owner.render(null, this);
    }
}
