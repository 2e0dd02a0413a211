/*
 * Lazily builds one shared instance through ListBuilder using double-checked locking. The volatile
 * field is read once without a lock, and only a miss takes the class lock, so concurrent first
 * callers build it once. DEFAULT is a separate instance, created eagerly at class load.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder DEFAULT;
    public static volatile DefaultInstanceHolder instance;

    static {
        DefaultInstanceHolder defaultInstance = new DefaultInstanceHolder();
        DEFAULT = defaultInstance;
        Map map = Collections.EMPTY_MAP;
    }

    public static DefaultInstanceHolder getInstance() {
        DefaultInstanceHolder cached = instance;
        if (cached != null) {
            return cached;
        }
        synchronized (DefaultInstanceHolder.class) {
            // Re-reading under the lock stops a thread that was waiting here from replacing an
            // instance another thread already published.
            DefaultInstanceHolder current = instance;
            if (current == null) {
                int mode = DefaultsRegistry.mode;
                DefaultInstanceHolder built = ListBuilder.build();
                instance = built;
                current = built;
            }
            return current;
        }
    }
}
