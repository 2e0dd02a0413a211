/*
 * Cell action listener that prunes the target composition's observers when a cell opens or
 * refreshes, and does nothing on close.
 */
package unnamed;

public final class ForwardingResetListener implements CellActionListener {
    public final ForwardingComposition target;

    public ForwardingResetListener(ForwardingComposition target) {
        this.target = target;
    }

    @Override
    public final void open() {
        this.target.pruneObservers();
    }

    @Override
    public final void refresh() {
        this.target.pruneObservers();
    }

    @Override
    public final void close() {
    }
}
