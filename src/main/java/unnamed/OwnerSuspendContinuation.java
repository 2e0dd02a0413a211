/*
 * Holds suspended state, including holder and locals, for NotificationBuilder2.syncItem. On resume
 * it stores the result and re-enters syncItem with null and itself.
 */
package unnamed;

public final class OwnerSuspendContinuation extends ContinuationImpl {

    public ItemHolder holder;
    public Object locals;
    public final NotificationBuilder2 owner;

    public Object result;
    public int resultFlags;

    public OwnerSuspendContinuation(NotificationBuilder2 owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption rather than a fresh call.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.syncItem(null, this);
    }
}
