/*
 * Holds lazily computed configuration values and converter bindings for a widget, plus static
 * conversions between widget enums and their string names. Five Lazy properties each wrap a
 * ConfigValueInitializer over the same config with indices 0 to 4, so a value is computed on first
 * read. Each binding pairs a reader with a writer, and several of them take this instance. The
 * parse functions call reportError and return null for an unrecognized string.
 */
package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetChartFrame
import com.velrilio.widgets.lib.domain.model.WidgetColor

class WidgetConfigConverters(val variables: WidgetConfig) {

    /**
     * The index selects which value ConfigValueInitializer yields; lazy() uses synchronized
     * initialization by default, so each value is computed once on first access.
     */
    val primaryConfigValue: Lazy<Any?> = lazy(ConfigValueInitializer(variables, 0))
    val secondaryConfigValue: Lazy<Any?> = lazy(ConfigValueInitializer(variables, 1))
    val tertiaryConfigValue: Lazy<Any?> = lazy(ConfigValueInitializer(variables, 2))
    val dependencyValue: Lazy<Any?> = lazy(ConfigValueInitializer(variables, 3))
    val extraConfigValue: Lazy<Any?> = lazy(ConfigValueInitializer(variables, 4))

    /**
     * frame and navState share the ConvertersReader/ConvertersWriter types over this instance and
     * differ only by index 0 versus 1.
     */
    val frame = ValueConverterBinding(16, ConvertersReader(this, 0), ConvertersWriter(this, 0), false)
    val color = ValueConverterBinding(16, EntryReader(this), EntryWriter(this), false)
    val previewLayout = ValueConverterBinding(16, DefaultEntryReader(1), DefaultEntryWriter(), false)
    val navState = ValueConverterBinding(16, ConvertersReader(this, 1), ConvertersWriter(this, 1), false)
    val market = ValueConverterBinding(16, EntryReader(2), EntryWriter(0), false)

    /**
     * Forces dependencyValue on first call; a null or differently typed value makes the cast
     * throw.
     */
    fun dependency(): ConfigDependency = dependencyValue.value as ConfigDependency

    companion object {

        /**
         * Each case maps to its exact enum name, so parseWidgetColor reverses it.
         */
        @JvmStatic
        fun widgetColorToString(color: WidgetColor) =
            when (color) {
                WidgetColor.APP -> "APP"
                WidgetColor.SYSTEM -> "SYSTEM"
                WidgetColor.LIGHT -> "LIGHT"
                WidgetColor.DARK -> "DARK"
            }

        /**
         * Matching is exact and case-sensitive, so "prod" is reported as unknown and yields null.
         */
        @JvmStatic
        fun parseEnvironment(value: String): EnvironmentType? =
            when (value) {
                "PROD" -> EnvironmentType.PROD
                "TEST" -> EnvironmentType.TEST
                "EMPTY" -> EnvironmentType.EMPTY
                else -> {
                    reportError("Can't convert value to enum, unknown value: $value")
                    null
                }
            }

        /**
         * A null input falls to the else branch, is reported as "unknown value: null" and returns
         * null.
         */
        @JvmStatic
        fun parseTradingMode(value: String?): AccountMode? =
            when (value) {
                "LIVE" -> AccountMode.LIVE
                "DEMO" -> AccountMode.DEMO
                else -> {
                    reportError("Can't convert value to enum, unknown value: $value")
                    null
                }
            }

        /**
         * Here the else branch returns null from the function itself, so the when yields a color
         * only for the four known names.
         */
        @JvmStatic
        fun parseWidgetColor(value: String): WidgetColor? {
            val color =
                when (value) {
                    "SYSTEM" -> WidgetColor.SYSTEM
                    "APP" -> WidgetColor.APP
                    "DARK" -> WidgetColor.DARK
                    "LIGHT" -> WidgetColor.LIGHT
                    else -> {
                        reportError("Can't convert value to enum, unknown value: $value")
                        return null
                    }
                }
            return color
        }

        @JvmStatic
        fun chartFrameToString(frame: WidgetChartFrame) =
            when (frame) {
                WidgetChartFrame.MINUTE_30 -> "MINUTE_30"
                WidgetChartFrame.HOUR -> "HOUR"
                WidgetChartFrame.HOUR_4 -> "HOUR_4"
                WidgetChartFrame.DAY -> "DAY"
                WidgetChartFrame.WEEK -> "WEEK"
            }

        /**
         * Reverses chartFrameToString, so "HOUR_4" round-trips to HOUR_4 and back to "HOUR_4".
         */
        @JvmStatic
        fun parseChartFrame(value: String): WidgetChartFrame? =
            when (value) {
                "MINUTE_30" -> WidgetChartFrame.MINUTE_30
                "HOUR" -> WidgetChartFrame.HOUR
                "HOUR_4" -> WidgetChartFrame.HOUR_4
                "DAY" -> WidgetChartFrame.DAY
                "WEEK" -> WidgetChartFrame.WEEK
                else -> {
                    reportError("Can't convert value to enum, unknown value: $value")
                    null
                }
            }

        /**
         * Names match the PreviewSize case names exactly.
         */
        @JvmStatic
        fun previewToString(previewSize: PreviewSize): String =
            when (previewSize) {
                PreviewSize.Preview2x2 -> "Preview2x2"
                PreviewSize.Preview4x2 -> "Preview4x2"
                PreviewSize.Preview4x4 -> "Preview4x4"
            }

        /**
         * As with parseTradingMode, null input is reported and returns null.
         */
        @JvmStatic
        fun parseNavTab(value: String?): WatchListType? =
            when (value) {
                "WATCHLIST" -> WatchListType.WATCHLIST
                "MARKET_NAV" -> WatchListType.MARKET_NAV
                else -> {
                    reportError("Can't convert value to enum, unknown value: $value")
                    null
                }
            }
    }
}
