/*
 * A deferred task that forwards its stored message to one of three handler methods, chosen by
 * kind: 0 retries, 1 dismisses, and any other value opens.
 */
package unnamed;

public final class DispatchingRunnable2 implements RunnableTask {
    public final String message;
    public final byte kind;
    public final MessageHandler owner;

    public DispatchingRunnable2(MessageHandler owner, String message, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.retry(message);
                return;
            case 1:
                owner.dismiss(message);
                return;
            default:
                owner.open(message);
                return;
        }
    }
}
