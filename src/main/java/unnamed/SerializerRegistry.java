/*
 * Keeps named serializer holders in the order they were first registered.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SerializerRegistry {
    public final LinkedHashMap registry = new LinkedHashMap();

    public final SerializerHolder register(String str, SerializerHolder serializerHolder) {
        // A null holder throws NullPointerException. put replaces any existing entry for the key
        // and returns the old holder, or null if there was none.
        serializerHolder.getClass();
        return (SerializerHolder) this.registry.put(str, serializerHolder);
    }
}
