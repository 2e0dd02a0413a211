/*
 * Resolves a serializer for a Type through vk7; this must be a pk7.
 */
package unnamed;

import java.lang.reflect.Type;

public abstract class sk7 {

    public final nj4 serializer(Type type) {
        return vk7.serializer(((pk7) this).a.b, type);
    }
}
