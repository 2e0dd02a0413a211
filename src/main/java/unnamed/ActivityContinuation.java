/*
 * Continuation for a suspending call inside MessagingActivity. invokeSuspend stores the resumed
 * value in result, marks label, and re-enters the activity's n method, which reads both fields to
 * pick up where it stopped.
 */
package unnamed;

import zendesk.messaging.android.internal.messagingscreen.MessagingActivity;

public final class ActivityContinuation extends ContinuationImpl {
    /**
     * Resume state that n reads; invokeSuspend sets its sign bit before each re-entry.
     */
    public int label;
    public final MessagingActivity activity;
    public Object result;

    public ActivityContinuation(MessagingActivity messagingActivity, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.activity = messagingActivity;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // flags a resumed call
        this.label |= Integer.MIN_VALUE;
        MessagingActivity messagingActivity = this.activity;
        int i = MessagingActivity.v;
        // The call returns either its result or the suspended marker.
        return messagingActivity.n(this);
    }
}
