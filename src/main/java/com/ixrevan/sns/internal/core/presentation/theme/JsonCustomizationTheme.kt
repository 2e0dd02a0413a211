/*
 * Holds a customization theme parsed from JSON as four optional maps keyed by element name. Each
 * map value is a small typed holder whose own fields are nullable, so a missing key and a key with
 * no value both reach callers as null.
 */
package com.ixrevan.sns.internal.core.presentation.theme

import android.graphics.Bitmap
import android.graphics.Typeface
import com.ixrevan.sns.core.theme.SNSCustomizationTheme

/** A theme read from JSON: colours, metrics, images and text styles under their elements' keys. */
class JsonCustomizationTheme(
    @JvmField val colors: Map<String, ThemeColorPair>? = null,
    @JvmField val metrics: Map<String, MetricThemeElement>? = null,
    @JvmField val images: Map<String, MetricThemeElement>? = null,
    @JvmField val typographies: Map<String, TypographyThemeValue>? = null,
) : SNSCustomizationTheme

/** A colour for the light and the dark mode. */
class ThemeColorPair(@JvmField val light: Int?, @JvmField val dark: Int?) {
    /**
     * Picks dark in night mode and light otherwise; either may be null, and there is no fallback
     * to the other mode.
     */
    fun selectColor(isNightMode: Boolean): Int? = if (isNightMode) dark else light
}

/** An entry of the theme's metrics or images. */
sealed class MetricThemeElement

/**
 * A float metric, where SizeMetricThemeValue below holds an integer size.
 */
class MetricThemeValue(@JvmField val value: Float?) : MetricThemeElement()

class SizeMetricThemeValue(@JvmField val value: Int?) : MetricThemeElement()

class TextThemeValue(@JvmField val text: String?) : MetricThemeElement()

/** A text alignment, one of SNSThemeMetric.TextAlignment's values. */
class AlignmentMetric(@JvmField val alignment: String?) : MetricThemeElement()

/**
 * The variants map is never null, but each variant's bitmap may be.
 */
class ImageThemeElement(@JvmField val variants: Map<String, ImageVariant>) : MetricThemeElement() {
    class ImageVariant(@JvmField val bitmap: Bitmap?)
}

/**
 * The typeface may be null, but the text size is always given.
 */
class TypographyThemeValue(val typeface: Typeface?, val textSize: Int)
