/*
 * Continuation for Dispatcher.initializeAnalytics. Resuming it stores the result and calls that
 * method again, with this object as its continuation.
 */
package unnamed;

import android.content.Context;

public final class ResumableContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final Dispatcher dispatcher;
    public PromptMutex response;
    public int count;
    public Context context;
    public CallbackEntry callback;
    public int savedIndex;
    public boolean flag;
    public String token;
    public AppModule request;

    public ResumableContinuation(Dispatcher caller, ContinuationImpl completion) {
        super(completion);
        this.dispatcher = caller;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label before re-entering; the other arguments passed are null and
        // false.
        this.label |= 0x80000000;
        return this.dispatcher.initializeAnalytics(null, null, null, false, this);
    }
}
