/*
 * Coroutine frame for ConversationEngine.syncConversation. Its fields keep values across
 * suspensions, and resuming stores the result, sets the label's sign bit and calls
 * syncConversation again with this frame.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationImpl {

    public StateHolder stateHolder;
    public String name;
    public String key;
    public String token;

    public Object result;
    public int label;
    public final ConversationEngine owner;

    public SuspendingContinuation2(ConversationEngine owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= 0x80000000;

        return owner.syncConversation(this);
    }
}
