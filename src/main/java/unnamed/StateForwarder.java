/*
 * Runs its drawing and invalidation work through PainterSource.observeReads with the default
 * observers, wrapping each in a fresh block.
 */
package unnamed;

public final class StateForwarder extends ModifierNode implements ObserverNode {
    public ObservedBlock delegate;

    @Override
    public final void onReadsChanged() {
        PainterSource.observeReads(
            this,
            ReadObservers.DEFAULT,
            new ObservedBlock((byte) 2)
        );
    }

    @Override
    public final void draw(final PaintScope scope) {
        PainterSource.observeReads(
            this, ReadObservers.DEFAULT,
            new DrawBlock(
                scope,
                (byte) 0
            )
        );
        // Throws NullPointerException if delegate is still unset when draw runs.
        this.delegate.getClass();
    }
}
