/*
 * A Lifecycled implementation carrying one byte mode, fixed at construction, which handle() reads.
 */
package unnamed;

public final class ModeHolder implements Lifecycled {

    public final byte mode;

    public ModeHolder(byte b) {
        this.mode = b;
    }

    private final void clearPending() {
    }

    private final void releaseResources() {
    }

    private final void resetCounters() {
    }

    @Override
    public final void handle() {
        byte b = this.mode;
    }

}
