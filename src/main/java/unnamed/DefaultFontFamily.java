/*
 * An options type whose string form is the fixed text FontFamily.Default.
 */
package unnamed;

public final class DefaultFontFamily extends AbstractOptionsBase {
    @Override
    public final String toString() {
        return "FontFamily.Default";
    }
}
