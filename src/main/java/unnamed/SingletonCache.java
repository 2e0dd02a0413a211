/*
 * One shared instance that holds a thread-safe ConcurrentHashMap for cached values.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SingletonCache {
    public static final SingletonCache INSTANCE = new SingletonCache();
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
