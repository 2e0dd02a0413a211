/*
 * Stateless class whose single shared INSTANCE is created at class load.
 */
package unnamed;

public final class ContextKey implements kotlin.coroutines.f {
    public static final ContextKey INSTANCE = new ContextKey();
}
