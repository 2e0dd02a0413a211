/*
 * Resume state for MessagingAttachmentHandler.collectUploads: when resumed, it stores the result,
 * sets the sign bit of label and calls collectUploads again with itself.
 */
package unnamed;

public final class ResumeContinuation extends xl1 {
    public Object result;
    public int label;
    public final MessagingAttachmentHandler owner;

    public ResumeContinuation(MessagingAttachmentHandler messagingAttachmentHandler, xl1 continuation) {
        super(continuation);
        this.owner = messagingAttachmentHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectUploads(null, this);
    }
}
