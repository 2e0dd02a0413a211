/*
 * Continuation frame for CallOwner.handleCall. On resumption it saves the result, flags label, and
 * calls handleCall again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingCall extends Continuation2 {
    public final CallOwner owner;
    public Object result;
    public int label;
    public CallState state;

    public SuspendingCall(CallOwner owner, Continuation $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit lets handleCall tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleCall(null, this);
    }
}
