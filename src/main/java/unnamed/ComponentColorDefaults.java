/*
 * Shared component color constants: four color roles and three alpha levels, 1.0 for full opacity,
 * 0.38 for disabled content and 0.1 for disabled containers.
 */
package unnamed;

public abstract class ComponentColorDefaults {
   public static final p91 primaryColor;
   public static final p91 onSurfaceColor;
   public static final float disabledContainerAlpha;
   public static final p91 onSurfaceVariantColor;
   public static final float disabledContentAlpha;
   public static final float fullAlpha;
   public static final p91 onPrimaryColor;

   static {
      fullAlpha = 1.0F;
      disabledContentAlpha = 0.38F;
      disabledContainerAlpha = 0.1F;
      primaryColor = p91.Primary;
      onPrimaryColor = p91.OnPrimary;
      onSurfaceColor = p91.OnSurface;
      onSurfaceVariantColor = p91.OnSurfaceVariant;
   }
}
