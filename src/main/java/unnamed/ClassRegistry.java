/*
 * Interface keyed by Class: a boolean check plus a lookup returning RawMessageInfo.
 */
package unnamed;

public interface ClassRegistry {
    boolean hasService(Class<?> cls);
    RawMessageInfo lookup(Class<?> cls);
}
