/*
 * Theme helpers that read a color or color state list for a single attribute through a shared
 * one-element attribute array. They also derive a disabled color by scaling alpha with a theme
 * float, and log when a theme lacks a required AppCompat attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils {
    /**
     * Holds one TypedValue per thread, created on first use in getDisabledThemeColor and reused
     * afterwards.
     */
    public static final ThreadLocal tempTypedValue = new ThreadLocal();
    public static final int[] STATE_DISABLED_SET = {-16842910};
    public static final int[] STATE_FOCUSED_SET = {16842908};
    public static final int[] STATE_PRESSED_SET = {16842919};
    public static final int[] STATE_CHECKED_SET = {16842912};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Overwritten with the requested attribute before each lookup in getThemeColor and
     * resolveColorStateList.
     */
    public static final int[] scratchAttrs = new int[1];

    public static void checkAppCompatTheme(Context context, View view) {
        TypedArray ta = context.obtainStyledAttributes(StyleableAttrs.APPCOMPAT_THEME);
        try {
            // A missing value only logs an error; nothing is thrown, and the view is still used.
            if (!ta.hasValue(117)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            ta.recycle();
        }
    }

    public static int getDisabledThemeColor(Context context, int attr) {
        ColorStateList csl = resolveColorStateList(context, attr);
        // A stateful list answers directly with its color for STATE_DISABLED_SET, falling back to
        // its default color.
        if (csl != null && csl.isStateful()) {

            return csl.getColorForState(STATE_DISABLED_SET, csl.getDefaultColor());
        }

        ThreadLocal threadLocal = tempTypedValue;
        TypedValue typedValue = (TypedValue) threadLocal.get();

        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(16842803, typedValue, true);
        float disabledAlpha = typedValue.getFloat();

        int baseColor = getThemeColor(context, attr);
        int baseAlpha = Color.alpha(baseColor);

        // Alpha is scaled, not replaced: base alpha 255 with a theme float of 0.5 gives
        // round(127.5) = 128.
        return ColorUtilsCompat.setAlphaComponent(baseColor, Math.round(baseAlpha * disabledAlpha));
    }

    public static int getThemeColor(Context context, int attr) {
        int[] attrs = scratchAttrs;
        attrs[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, attrs);

        try {
            // Returns 0 when the attribute resolves to no color; the finally block recycles the
            // TypedArray even on this return.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int i) {
        int[] attrs = scratchAttrs;
        attrs[0] = i;
        TypedArray ta = context.obtainStyledAttributes(null, attrs);
        try {
            int color = 0;
            // A missing attribute or a zero resource id leaves color at 0, meaning there is no
            // resource to load.
            if (!ta.hasValue(0)
                ||
                    (color = ta.getResourceId(0, 0)) == 0) {
                color = 0;
            }

            if (color == 0) {
                return ta.getColorStateList(0);
            }
            // A resource id is loaded through BiometricPromptHelper; a null result falls back to
            // the TypedArray's own list, as the no-id path does.
            ColorStateList colorStateList = BiometricPromptHelper.getColorStateList(context, color);

            if (colorStateList != null) {
                return colorStateList;
            }
            return ta.getColorStateList(0);
        } finally {
            ta.recycle();
        }
    }

}
