package unnamed;

public final class ContinuationImpl2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConversationModel owner;

    public ContinuationImpl2(ConversationModel conversationModel, ContinuationImpl completion) {
        super(completion);
        this.owner = conversationModel;
    }

    /**
     * Keeps the result and re-enters owner.load with this same continuation. It returns what load
     * returns.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before load is re-entered.
        this.label |= 0x80000000;
        return this.owner.load(this);
    }
}
