/*
 * Modifier node that links itself into a RectObserverState and, while that state has a callback,
 * registers for rectangle updates of its layout node. Attaching publishes this node in the owner
 * and subscribes, and detaching unpublishes it and disposes the subscription.
 */
package unnamed;

public final class SubscribableView extends ModifierNode {
    public final RectObserverState owner;
    public RectSubscription subscription;

    public SubscribableView(RectObserverState owner) {
        this.owner = owner;
    }

    @Override
    public final void onAttached() {
        this.owner.node = this;
        if (this.owner.callback != null) {
            subscribeToRectUpdates();
        }
    }

    @Override
    public final void onDetached() {
        // The owner's node is cleared only if it still points here, so a newer node attached to
        // the same owner stays in place.
        if (this.owner.node == this) {
            this.owner.node = null;
        }
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        this.subscription = null;
    }

    public final void subscribeToRectUpdates() {
        SwitchFunction1 switchFunction1 = new SwitchFunction1(this, this.owner, (byte) 2);
        Buffer2 node = BiometricPromptHelper.requireNode(this);
        int id = node.id;
        RectTracker rectTracker = OwnerLookup.requireOwner(node).getRectManager();
        RectListeners listeners = rectTracker.listeners;
        IntKeyedMap byId = listeners.byId;
        RectSubscription subscription = new RectSubscription(listeners, id, this, switchFunction1);
        // Subscriptions are kept per node id as a singly linked chain: the first one becomes the
        // map entry, and later ones are appended at the tail.
        Object existing = byId.get(id);
        if (existing == null) {
            byId.put(id, subscription);
            existing = subscription;
        }
        RectSubscription last = (RectSubscription) existing;
        if (last != subscription) {
            // chain the new subscription behind the existing ones for this id
            while (last.next != null) {
                last = last.next;
            }
            last.next = subscription;
        }
        // The rect is marked updated only while the node is attached, but the tracker is always
        // flagged dirty and invalidated.
        if (BiometricPromptHelper.requireNode(this).attached) {
            rectTracker.rects.setUpdated(id, true);
        }
        rectTracker.isDirty = true;
        rectTracker.invalidate();
        this.subscription = subscription;
    }
}
