/*
 * Value holder for the conditions a widget configuration is shown under: locale, screen size in
 * dp, app theme and dark preview. equals, hashCode and toString are written out over all four
 * fields, so equal environments hash alike.
 */
package unnamed

import android.util.Size
import java.util.Locale

class WidgetConfigEnvironment(
    val locale: Locale,
    val screenSizeDp: Size,
    val appTheme: ThemeMode,
    val isPreviewInDark: Boolean
) {
    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return  other is WidgetConfigEnvironment
                && locale == other.locale
                && screenSizeDp == other.screenSizeDp
                && appTheme == other.appTheme
                && isPreviewInDark == other.isPreviewInDark
    }

    @Override
    override fun hashCode(): Int {
        // Each step adds a field's hash to the running total and multiplies by 31; the last field
        // is added without multiplying.
        var num = locale.hashCode() * 31
        num = (screenSizeDp.hashCode() + num) * 31
        num = (appTheme.hashCode() + num) * 31
        return isPreviewInDark.hashCode() + num
    }

    @Override
    override fun toString(): String {
        return "WidgetConfigEnvironment(" +
                "locale=" + locale +
                ", screenSizeDp=" + screenSizeDp +
                ", appTheme=" + appTheme +
                ", isPreviewInDark=" + isPreviewInDark +
                ")"
    }
}
