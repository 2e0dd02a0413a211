/*
 * Lookup keyed by Class: checks presence, then fetches its RawMessageInfo2.
 */
package unnamed;

public interface ClassRegistry2 {
    boolean hasComponent(Class type);

    RawMessageInfo2 getComponent(Class type);
}
