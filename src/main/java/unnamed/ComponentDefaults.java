/*
 * Holds shared constant defaults for components: a font weight, a shape, packed values built with
 * ComposeKit.sp and ComposeKit.textUnit, and plain float sizes for spacing, stroke, avatar,
 * padding and corners.
 */
package unnamed;

public abstract class ComponentDefaults {
    public static final FontWeightSpec defaultFontWeight = FontWeightSpec.defaultWeight;
    public static final long defaultSpacing = ComposeKit.sp(14);
    public static final ShapeSpec defaultShape = ShapePresets.rounded;
    public static final long disabledColor = ComposeKit.textUnit(0.1F, 4294967296L);
    public static final long subtitleFontSize = ComposeKit.sp(20);
    public static final float itemSpacingDp = 8.0F;
    public static final float strokeWidth = 1.0F;
    public static final float avatarSizeDp = 24.0F;
    public static final float paddingDp = 12.0F;
    public static final byte iconSizeDp;
    public static final float cornerRadius = 8.0F;

    static {
        // iconSizeDp is the only constant assigned in the static initializer, and it is stored as
        // a byte.
        iconSizeDp = 5;
    }
}
