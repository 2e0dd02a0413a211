/*
 * A subclass of BlockNode that adds no state or behavior of its own.
 */
package unnamed;

public final class PlaceholderState extends BlockNode
{
}
