/*
 * Tints two named layers of a Lottie animation with the weak-content color, and lets a JSON
 * customization theme override the built-in resource color. The single static method starts from
 * the resource color. It then walks the global customization down to the color map of a
 * JsonCustomizationTheme and picks the dark or light entry by the view's night mode. The result
 * goes to both layers.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrevan.sns.R$color;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.common.ViewColorUtils;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;

import java.util.Map;

public abstract class ChipColorTinter {
    public static final void applyChipColors(LottieAnimationView lottieAnimationView) {
        SNSColorElement sNSColorElement = SNSColorElement.CONTENT_WEAK;
        // Fallback color, kept unless every lookup step below yields a non-null theme entry.
        int color = lottieAnimationView.getContext().getColor(R$color.sns_contentWeak);
        SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
        Integer colorResult = null;
        SNSCustomizationTheme theme;
        if (customization != null) {
            theme = customization.getTheme();
        } else {
            theme = null;
        }
        JsonCustomizationTheme jsonCustomizationTheme;
        // Any other theme type, or no customization at all, leaves the resource color in place.
        if (theme instanceof JsonCustomizationTheme) {
            jsonCustomizationTheme = (JsonCustomizationTheme) theme;
        } else {
            jsonCustomizationTheme = null;
        }
        if (jsonCustomizationTheme != null) {
            boolean isNightMode = ConfigurationUtils.isNightMode(lottieAnimationView.getResources().getConfiguration());
            Map colors = jsonCustomizationTheme.colors;
            if (colors != null) {
                // The map is keyed by the element's string value, and a missing key means no
                // override.
                ThemeColorPair colorPair = (ThemeColorPair) colors.get(sNSColorElement.getValue());
                if (colorPair != null) {
                    if (isNightMode) {
                        colorResult = colorPair.dark;
                    } else {
                        colorResult = colorPair.light;
                    }
                }
            }
            // A pair whose dark or light value is null also keeps the resource color.
            if (colorResult != null) {
                color = colorResult;
            }
        }
        // Both layers receive the same color variable, so the chip area and phone sensor always
        // match.
        ViewColorUtils.setTint(lottieAnimationView, "Chip area", color);
        ViewColorUtils.setTint(lottieAnimationView, "Phone sensor", color);
    }
}
