/*
 * A single-entry attribute array that holds the platform orientation attribute.
 */
package unnamed;

public abstract class ThemeAttrs {
   public static final int[] ORIENTATION_ATTRS = new int[]{android.R.attr.orientation};
}
