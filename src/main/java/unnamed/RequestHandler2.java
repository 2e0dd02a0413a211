/*
 * Single-method contract that returns a result for a layout context and a wrapped error.
 */
package unnamed;

public interface RequestHandler2 {
    Object handle(LayoutContext context, TypedWrapper error);
}
