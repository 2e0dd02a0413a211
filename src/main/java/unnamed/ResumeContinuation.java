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
        this.owner.collectUploads(null, this);
        return tz1.COROUTINE_SUSPENDED;
    }
}
