/*
 * Holds one SimpleLock created with the holder and never replaced.
 */
package unnamed;

public final class LockHolder {

    public final SimpleLock lock = new SimpleLock();

    public LockHolder() {
    }
}
