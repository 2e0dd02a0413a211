/*
 * Forwards invalidation callbacks to a drawable. The constructor creates a listener slot from the
 * host's source, registers it with the registry, then adds this object as its listener.
 * List-change notifications are accepted and ignored.
 */
package unnamed;

import java.util.List;

public final class DrawableObserver implements InvalidateListener, ListChangeListener {
    public final Invalidatable drawable;
    public final ListenerSlot listener;
    public StateValue state;

    public DrawableObserver(Invalidatable drawable, Registry registry, DrawableHost host) {
        this.drawable = drawable;
        this.listener = host.source.createSlot();
        registry.register(this.listener);
        this.listener.addListener(this);
    }

    /**
     * Floor modulus: the truncating quotient is lowered by one when the signs differ and the
     * division is inexact, so the result takes the divisor's sign. Example: floorMod(-7, 3) gives
     * quotient -2, adjusted to -3, result -7 + 9 = 2. A zero divisor throws ArithmeticException.
     */
    public static int floorMod(int i, int i2) {
        int i3 = i / i2;
        if ((i ^ i2) < 0 && i3 * i2 != i) {
            i3--;
        }
        return i - (i2 * i3);
    }

    @Override // unnamed.InvalidateListener
    public final void onInvalidated() {
        drawable.invalidateSelf();
    }

    @Override // unnamed.ListChangeListener
    public final void onListsChanged(List list, List list2) {
    }
}
