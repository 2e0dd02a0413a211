/*
 * CollectionUtils subclass whose two constructors both pass 0 to the superclass.
 */
package unnamed;

public class DefaultPlaceholder extends CollectionUtils {
    public DefaultPlaceholder() {
        super(0);
    }

    public DefaultPlaceholder(int i) {
        super(0);
    }
}
