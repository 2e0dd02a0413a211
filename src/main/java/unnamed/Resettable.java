/*
 * Contract for objects that can be returned to a starting state through a single reset call.
 */
package unnamed;

public interface Resettable {
    public void reset();
}
