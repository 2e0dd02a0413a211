/*
 * Holds the suspended state of ConversationEngine.resume, with slots L$0 to L$3 for its locals.
 * invokeSuspend stores the resumed result, sets the top bit of label and calls resume again with
 * itself and two null arguments.
 */
package unnamed;

public final class ProcessContinuation extends ContinuationImpl {
    public FlowState L$3;
    public String L$0;
    public Object L$1;
    public ConversationEngine L$2;
    public Object result;
    public int label;
    public final ConversationEngine this$0;

    public ProcessContinuation(ConversationEngine portalHost, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = portalHost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the lower label bits, which hold the resume position.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(this, null, null);
    }
}
