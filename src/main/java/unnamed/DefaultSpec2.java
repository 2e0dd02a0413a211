/*
 * A Spec subclass with no members of its own, reached through the shared INSTANCE.
 */
package unnamed;

public final class DefaultSpec2 extends Spec {
   public static final DefaultSpec2 INSTANCE = new DefaultSpec2();
}
