/*
 * Exposes a single instance, created when the class loads, as INSTANCE.
 */
package unnamed;

public final class SharedInstance extends MessageBase {
    public static final SharedInstance INSTANCE = new SharedInstance();

}
