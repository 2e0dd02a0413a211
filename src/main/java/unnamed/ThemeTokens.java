/*
 * Static design constants: spacing and touch-target sizes as floats, plus typography and color
 * role tokens. The static block only reads two enum constants into locals.
 */
package unnamed;

@SuppressWarnings("unused")
public abstract class ThemeTokens {
    public static final float smallSpacing = 6.0f;

    public static final TypographyToken labelLargeType = TypographyToken.LabelLarge;
    public static final TypographyToken bodyMediumType = TypographyToken.BodyMedium;

    public static final ColorRole inversePrimaryColor = ColorRole.InversePrimary;
    public static final ColorRole inverseOnSurfaceColor = ColorRole.InverseOnSurface;

    public static final float minTouchTarget = 48.0f;
    public static final float largeTouchTarget = 68.0f;

    static {
        ColorRole inverseSurface = ColorRole.InverseSurface;
        ShapeToken cornerExtraSmall = ShapeToken.CornerExtraSmall;
    }
}
