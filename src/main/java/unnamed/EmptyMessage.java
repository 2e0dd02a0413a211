/*
 * A field-less Action shared through the single INSTANCE.
 */
package unnamed;

public final class EmptyMessage extends Action {
    public static final EmptyMessage INSTANCE = new EmptyMessage();
}
