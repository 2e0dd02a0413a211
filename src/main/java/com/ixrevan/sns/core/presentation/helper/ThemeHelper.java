/*
 * Reads colors, metrics and images from the JSON customization theme that AppInfo provides,
 * returning null whenever the theme, its map or the entry is missing or of another type. getTheme
 * is the shared source. createColorStateList and the one-argument getMetric fetch it themselves;
 * the other lookups take it as a parameter. createColorStateList merges theme colors with a
 * fallback ColorStateList into one list keyed by the state attributes.
 */
package com.ixrevan.sns.core.presentation.helper;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.core.theme.SNSMetricElement;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.presentation.theme.ImageThemeElement;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeElement;
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeValue;
import com.ixrevan.sns.internal.core.presentation.theme.TextThemeValue;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;

import java.util.Map;

public abstract class ThemeHelper {

    /**
     * Each state color is taken in order from the theme's light or dark value, then from the
     * fallback list for that state (Color.MAGENTA when the list lacks it), then from neutral;
     * without a theme the result is null even if a list is given.
     */
    @Nullable
    public static ColorStateList createColorStateList(boolean isLightTheme, Integer neutral, ColorStateList colorStateList) {
        JsonCustomizationTheme theme = getTheme();

        if (theme == null) return null;

        // A caller-supplied neutral wins over both the theme and the fallback list.
        if (neutral == null) {
            neutral = getColor(theme, SNSColorElement.CONTENT_NEUTRAL, isLightTheme);
            if (neutral == null) {
                // getColorForState never returns null here, so with a non-null list each state
                // ends up with either its own color or the default Color.MAGENTA.
                neutral = colorStateList == null ? null : colorStateList.getColorForState(new int[]{R.attr.sns_stateInit}, Color.MAGENTA);
            }
        }

        Integer warningColor = getColor(theme, SNSColorElement.CONTENT_WARNING, isLightTheme);
        if (warningColor == null) {
            warningColor = colorStateList == null ? null : colorStateList.getColorForState(new int[]{R.attr.sns_statePending}, Color.MAGENTA);
            if (warningColor == null) {
                warningColor = neutral;
            }
        }

        Integer successColor = getColor(theme, SNSColorElement.CONTENT_SUCCESS, isLightTheme);
        if (successColor == null) {
            successColor = colorStateList == null ? null : colorStateList.getColorForState(new int[]{R.attr.sns_stateApproved}, Color.MAGENTA);
            if (successColor == null) {
                successColor = neutral;
            }
        }

        Integer criticalColor = getColor(theme, SNSColorElement.CONTENT_CRITICAL, isLightTheme);
        if (criticalColor == null) {
            criticalColor = colorStateList == null ? null : colorStateList.getColorForState(new int[]{R.attr.sns_stateRejected}, Color.MAGENTA);
            if (criticalColor == null) {
                criticalColor = neutral;
            }
        }

        // The processing state shares the warning color
        Integer processingColor = getColor(theme, SNSColorElement.CONTENT_WARNING, isLightTheme);
        if (processingColor == null) {
            processingColor = colorStateList == null ? null : colorStateList.getColorForState(new int[]{R.attr.sns_stateProcessing}, Color.MAGENTA);
            if (processingColor == null) {
                processingColor = neutral;
            }
        }

        // Unlike the other states, the weak color falls back to the list's default color rather
        // than a state-specific one.
        Integer weakColor = getColor(theme, SNSColorElement.CONTENT_WEAK, isLightTheme);
        if (weakColor == null) {
            weakColor = colorStateList == null ? null : colorStateList.getDefaultColor();
            if (weakColor == null) {
                weakColor = neutral;
            }
        }

        // The other colors all fall back to neutral, so once neutral is set none of them is null
        // and the unboxing into the array below cannot fail; neutral is null only when the caller,
        // the theme and the fallback list all lack it.
        if (neutral == null) return null;

        int[] states = new int[]{neutral, warningColor, successColor, criticalColor, processingColor, weakColor};

        // ColorStateList matches state sets in order, and the empty set matches any state, so
        // weakColor acts as the default and must stay last; this array and states must keep the
        // same order.
        return new ColorStateList(new int[][]{{R.attr.sns_stateInit}, {R.attr.sns_statePending},
                {R.attr.sns_stateApproved}, {R.attr.sns_stateRejected}, {R.attr.sns_stateProcessing}, {}}, states);
    }

    public static Float getMetric(@NonNull SNSMetricElement element) {
        JsonCustomizationTheme theme = getTheme();
        if (theme == null) {
            return null;
        }

        return getMetric(theme, element);
    }

    /**
     * Returns null when the entry exists but is a TextThemeValue rather than a MetricThemeValue;
     * getMetricText reads that case.
     */
    public static Float getMetric(@NonNull JsonCustomizationTheme theme, SNSMetricElement element) {
        Map<String, MetricThemeElement> metrics = theme.metrics;
        MetricThemeElement _metricElement = metrics == null ? null : metrics.get(element.getValue());
        MetricThemeValue metricElement = _metricElement instanceof MetricThemeValue ? (MetricThemeValue) _metricElement : null;
        return metricElement == null ? null : metricElement.value;
    }

    public static String getMetricText(@NonNull JsonCustomizationTheme theme, SNSMetricElement element) {
        Map<String, MetricThemeElement> metrics = theme.metrics;
        MetricThemeElement _metricElement = metrics == null ? null : metrics.get(element.getValue());
        TextThemeValue metricElement = _metricElement instanceof TextThemeValue ? (TextThemeValue) _metricElement : null;
        return metricElement == null ? null : metricElement.text;
    }

    /**
     * The element's getValue() string is the map key, and isLightTheme selects the light or dark
     * half of the pair.
     */
    public static Integer getColor(@NonNull JsonCustomizationTheme theme, @NonNull SNSColorElement element, boolean isLightTheme) {
        Map<String, ThemeColorPair> colors = theme.colors;
        ThemeColorPair colorPair = colors == null ? null : colors.get(element.getValue());
        return colorPair == null ? null : (
            isLightTheme ? colorPair.light : colorPair.dark
        );
    }

    /**
     * Null when no customization is set or its theme is not a JsonCustomizationTheme.
     */
    public static JsonCustomizationTheme getTheme() {
        SNSJsonCustomization customization = AppInfo.getCustomization();
        SNSCustomizationTheme _theme = customization == null ? null : customization.getTheme();
        return _theme instanceof JsonCustomizationTheme ? (JsonCustomizationTheme) _theme : null;
    }

    /**
     * Finds the image element under themeKey, takes the variant named key and falls back to the
     * "default" variant; returns null when neither variant has a bitmap.
     */
    public static BitmapDrawable getBitmapDrawable(@NonNull JsonCustomizationTheme theme, @NonNull String key, @NonNull String themeKey) {
        Map<String, MetricThemeElement> images = theme.images;
        MetricThemeElement _imageElement = images == null ? null : images.get(themeKey);
        ImageThemeElement imageElement = _imageElement instanceof ImageThemeElement ? (ImageThemeElement) _imageElement : null;
        Bitmap bitmap = imageElement == null ? null : (imageElement.variants.get(key) == null ? null : imageElement.variants.get(key).bitmap);
        Bitmap defaultBitmap = imageElement == null ? null : (imageElement.variants.get("default") == null ? null : imageElement.variants.get("default").bitmap);

        if (bitmap == null) {
            bitmap = defaultBitmap;
        }

        if (bitmap != null) {
            return new BitmapDrawable(bitmap);
        }

        return null;
    }
}
