/*
 * Accessor that passes its Unsafe instance to the base class with kind 1.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessor extends UnsafeAccessorBase {
    public UnsafeAccessor(Unsafe unsafe) {
        super(unsafe, (byte) 1);
    }
}
