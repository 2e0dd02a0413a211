/*
 * Holds snapshot state for at most one subscriber, driven by hooks inherited from r90. The
 * constructor appends a DispatchFunction to the global eu7.h list under eu7.c's lock and wraps it
 * in an on6 coordinator, whose d() runs on reset. q copies the pending snapshot into pendingValue
 * and swaps subscriptions with nextSubscriptions under the inherited lock b. t records the
 * subscriber channel and returns the shared handler; u clears it and runs q again.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SingleSubscriptionSnapshotFlowManager extends r90 {
    public Object pendingValue;
    public Object pendingSnapshot;
    public tr5 subscriptions;
    public tr5 nextSubscriptions;
    public vh7 subscriber;
    public final tv6 subscriberHandler = new tv6(this, (byte) 12);
    public final on6 resetCoordinator;

    public SingleSubscriptionSnapshotFlowManager() {
        super((byte) 3);
        DispatchFunction dispatchFunction = new DispatchFunction(this, (byte) 21);
        eu7.b(eu7.a);
        synchronized (eu7.c) {
            // Updating eu7.h while holding eu7.c stops concurrent updates from overwriting each
            // other's registrations.
            eu7.h = CollectionsKt.U((Collection) eu7.h, dispatchFunction);
        }
        this.resetCoordinator = new on6(dispatchFunction, (byte) 2);
    }

    @Override
    public final void p(vh7 produceScope) {
        pendingSnapshot = null;
        nextSubscriptions = null;
    }

    @Override
    public final void q() {
        Object lock = b;
        synchronized (lock) {
            pendingValue = pendingSnapshot;
            // With no next set pending, subscriptions is cleared rather than swapped.
            if (nextSubscriptions == null) {
                subscriptions = null;
            } else {
                // Swap: the current set, created if absent, becomes the next buffer, so the two
                // tr5 instances are reused instead of being allocated on each call.
                tr5 scheduledSubscriptions = subscriptions;
                if (scheduledSubscriptions == null) {
                    tr5 initial = tc7.a;
                    scheduledSubscriptions = new tr5();
                    subscriptions = scheduledSubscriptions;
                }
                subscriptions = nextSubscriptions;
                nextSubscriptions = scheduledSubscriptions;
            }
        }
    }

    @Override
    public final void r() {
        this.resetCoordinator.d();
        pendingSnapshot = null;
        nextSubscriptions = null;
        Object lock = b;
        synchronized (lock) {
            subscriber = null;
            pendingValue = null;
            subscriptions = null;
        }
    }

    @Override
    public final Function1 t(vh7 channel) {
        vh7 current = subscriber;
        if (current != null && !current.equals(channel)) {
            // The clash is only reported; the new channel still replaces the old one below.
            mi6.b("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
        }
        subscriber = channel;
        return subscriberHandler;
    }

    @Override
    public final void u(ChannelReceiver channel) {
        subscriber = null;
        pendingSnapshot = null;
        nextSubscriptions = null;
        q();
    }
}
