/*
 * Looks up the StyleValue for a StyleType in the StyleSheet that the current Composer provides for
 * RESOLVER. Most ordinals return a sheet entry directly, and some return a copy of an entry with
 * StyleAttributes.emphasis set in certain slots. Two ordinals return fixed styles not taken from
 * the sheet.
 */
package unnamed;

public abstract class TypeResolver {

    public static final CompositionKey RESOLVER;

    static {
        // The key is built with a SwitchingSupplier selected by byte 1. Whatever the composer
        // returns through this key must be a StyleSheet, or resolve fails the cast.
        SwitchingSupplier supplier = new SwitchingSupplier((byte) 1);
        RESOLVER = new CompositionKey(supplier, (byte) 1);
    }

    public static final StyleValue resolve(StyleType type, Composer composer) {
        StyleValue style = null;
        StyleSheet styles = (StyleSheet) composer.consume(RESOLVER);
        // Ordinals 3, 5 and 11 apply decorate to title, headline and body. Ordinals 8 and 10 build
        // copies of body with emphasis in other slot pairs. Ordinals above 14 go to
        // Unreachable.fail.
        switch (type.ordinal()) {
            case 0:
                style = styles.largeTitle;
                break;
            case 1:
                style = styles.title;
                break;
            case 2:
                style = styles.display;
                break;
            case 3:
                style = TypeResolver.decorate(styles.title);
                break;
            case 4:
                style = styles.headline;
                break;
            case 5:
                style = TypeResolver.decorate(styles.headline);
                break;
            case 6:
                style = EmptyStyle.INSTANCE;
                break;
            case 7:
                style = styles.body;
                break;
            case 8:
                style = StyleSpec.copyWith(styles.body, StyleAttributes.emphasis, null, null, StyleAttributes.emphasis, 6);
                break;
            case 9:
                style = styles.subtitle;
                break;
            case 10:
                style = StyleSpec.copyWith(styles.body, null, StyleAttributes.emphasis, StyleAttributes.emphasis, null, 9);
                break;
            case 11:
                style = TypeResolver.decorate(styles.body);
                break;
            case 12:
                style = styles.label;
                break;
            case 13:
                style = AuthenticatorTypes.baseStyle;
                break;
            case 14:
                style = styles.caption;
                break;
            default:
                Unreachable.fail();
                style = null;
                break;
        }
        return style;
    }

    /**
     * Fills the third and fourth attribute slots of base with emphasis and leaves the first two
     * null.
     */
    public static StyleSpec decorate(StyleSpec base) {
        return StyleSpec.copyWith(base, null, null, StyleAttributes.emphasis, StyleAttributes.emphasis, 3);
    }
}
