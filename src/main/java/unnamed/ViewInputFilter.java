/*
 * Single shared instance of an InputFilterBase subclass that has no members of its own.
 */
package unnamed;

public final class ViewInputFilter extends InputFilterBase {
    public static final ViewInputFilter INSTANCE = new ViewInputFilter();
}
