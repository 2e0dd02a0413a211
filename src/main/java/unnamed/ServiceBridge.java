/*
 * Forwards events and requests to the shared ServiceDelegate instance, calling ensureOpen first
 * each time.
 */
package unnamed;

public final class ServiceBridge extends ServiceBridgeBase {
    public ServiceBridge() {
        super(ServiceDelegate.getInstance());
    }

    public final void forwardEvent(KeyMessage keyMessage) {
        // ensureOpen runs before the delegate is reached, in both forward methods.
        ensureOpen();
        ((ServiceDelegate) this.service).event(keyMessage);
    }

    public final void forwardRequest(LiteralByteString2 literalByteString2) {
        ensureOpen();
        ((ServiceDelegate) this.service).request(literalByteString2);
    }
}
