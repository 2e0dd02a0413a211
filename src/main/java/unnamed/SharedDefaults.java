/*
 * Singleton that exposes Scheme.DEFAULT as the shared default level.
 */
package unnamed;

public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();
    public static final Scheme defaultLevel = Scheme.DEFAULT;
}
