/*
 * Fixed base dimensions set once at class load, as floats: width 640, height 56 and radius 125.
 */
package unnamed;

// Layout dimension template
public final class LayoutDimens {
    public static final float baseWidth;
    public static final float baseHeight;
    public static final float baseRadius;

    static {
        float f = ThemeDimens.DEFAULT;
        float f2 = ThemeDimens.DEFAULT;
        baseWidth = 640.0f;
        baseHeight = 56.0f;
        baseRadius = 125.0f;
    }
}
