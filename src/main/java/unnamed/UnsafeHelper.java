package unnamed;

import sun.misc.Unsafe;

public final class UnsafeHelper extends UnsafeAccessor {
    /**
     * Always builds the UnsafeAccessor with selector 3.
     */
    public UnsafeHelper(Unsafe unsafe) {
        super(unsafe, (byte) 3);
    }
}
