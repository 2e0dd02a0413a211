/*
 * A single shared instance of a MessageBase subclass that adds no members of its own.
 */
package unnamed;

public final class DefaultInstanceHolder2 extends MessageBase {
   public static final DefaultInstanceHolder2 INSTANCE = new DefaultInstanceHolder2();
}
