package unnamed;

import sun.misc.Unsafe;

public final class UnsafeHelper extends UnsafeAccessorBase {
    /**
     * Always builds the UnsafeAccessorBase with selector 3.
     */
    public UnsafeHelper(Unsafe unsafe) {
        super(unsafe, (byte) 3);
    }
}
