/*
 * An object pool: acquire hands out an instance, and release takes one back.
 */
package unnamed;

public interface Pool {
    Object acquire();

    boolean release(Object instance);
}
