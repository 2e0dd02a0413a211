/*
 * Argument buffer that marks itself built and passes its count and item array to SealedLists.wrap.
 */
package unnamed;

public final class DeferredCallSite extends ArgumentBuffer {

    public DeferredCallSite(int capacity) {
        super(capacity);
    }

    public final SealedList buildCall() {
        this.built = true;
        Object[] args = this.items;
        return SealedLists.wrap(this.count, args);
    }
}
