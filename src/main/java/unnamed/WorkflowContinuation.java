/*
 * Continuation for NotificationBuilder2.setBuilder. On resumption it saves the result, sets the
 * top bit of label, and calls setBuilder again with itself first and null for the other two
 * arguments. Any checked exceptions from setBuilder propagate.
 */
package unnamed;

public final class WorkflowContinuation extends ContinuationImpl {
    public int label;
    public Message2 serviceDate;
    public Object result;
    public String userId;
    public final NotificationBuilder2 owner;

    public WorkflowContinuation(NotificationBuilder2 notificationBuilder2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = notificationBuilder2;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws BuildException, DeliveryException, MessageException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.setBuilder(this, null, null);
    }
}
