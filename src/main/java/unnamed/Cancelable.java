/*
 * Defines one cancel operation with no arguments and no result.
 */
package unnamed;

public interface Cancelable {
    void cancel();
}
