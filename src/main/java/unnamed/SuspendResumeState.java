/*
 * Resumable state for a suspended attachment download on the conversation engine. It stores the
 * resumed value, sets the label's sign bit and re-enters downloadAttachment with this state and
 * null arguments.
 */
package unnamed;

public final class SuspendResumeState extends ContinuationImpl {
    public int label;
    public final ConversationEngine receiver;
    public Object result;
    public AttachmentRef callerState;

    public SuspendResumeState(ConversationEngine receiver, ContinuationImpl continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        int flags = this.label;
        this.label = flags | 0x80000000;
        return receiver.downloadAttachment(null, null, null, this);
    }
}
