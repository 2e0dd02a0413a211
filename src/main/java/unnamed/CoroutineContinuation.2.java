/*
 * Resumption state for ConversationSession.handleCancelProactive: on resume it stores the result,
 * sets the top bit of label and re-enters that method with itself as continuation.
 */
package unnamed;

public final class CoroutineContinuation
        extends ContinuationBase {
    
    public Object result;
    public int label;
    public final ConversationSession owner;
    
    public CoroutineContinuation(ConversationSession owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleCancelProactive(null, this);
    }
}
