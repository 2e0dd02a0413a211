/*
 * SVG group whose type name is "defs", marked as a non-rendered element.
 */
package unnamed;

public final class DefsKind
extends SvgGroup
implements NonRenderedElement {
    @Override
    public final String getTypeName() {
        return "defs";
    }
}
