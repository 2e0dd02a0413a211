/*
 * Formats update times and numeric amounts for display, using English digits and symbols with only
 * the locale's decimal and grouping separators. init builds that mixed symbol set once, and each
 * number method creates its own DecimalFormat from it, so calls share no format state. Money
 * methods place the account symbol after the sign and use getValueRange to pick a zero or nonzero
 * layout.
 */
package com.velrilio.widgets.lib.utils

import android.content.Context
import android.os.Build
import android.text.format.DateFormat

import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.util.Locale

/** Provides value formatting for widget */
class FormatProvider(private val locale: Locale) {

    private val symbols: DecimalFormatSymbols

    init {
        val enSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val localeSymbols = DecimalFormatSymbols(locale)
        // Only these two separators come from the locale, so digits and the minus sign stay
        // English; with a comma separator, 3.5 at two places prints as 3,50.
        enSymbols.decimalSeparator = localeSymbols.decimalSeparator
        enSymbols.groupingSeparator = localeSymbols.groupingSeparator
        symbols = enSymbols
    }

    fun formatUpdateTime(context: Context, timeMs: Long): String {
        // The device's 24-hour setting decides the pattern, so 14:05 prints as 14:05 or as 02:05
        // with an AM/PM marker.
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the locale supplies the AM/PM text while DecimalStyle keeps ASCII
            // digits; the time is in the system default zone.
            DateTimeFormatter.ofPattern(pattern, locale)
                .withDecimalStyle(DecimalStyle.of(Locale.ENGLISH))
                .format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeMs), ZoneId.systemDefault()))
        } else {
            // Below API 26 the whole pattern uses the English locale, so the marker is English.
            SimpleDateFormat(pattern, Locale.ENGLISH).format(timeMs)
        }
    }

    /**
     * Rounds or pads to exactly decimalPlaces digits; positives get no sign.
     */
    fun formatPriceValue(price: Double, decimalPlaces: Int): String {
        val format = DecimalFormat()
        format.decimalFormatSymbols = symbols
        format.minimumFractionDigits = decimalPlaces
        format.maximumFractionDigits = decimalPlaces
        return format.format(price)
    }

    /**
     * Drops trailing zeros and always signs the value: 2.5 gives +2.5, 3.0 gives +3, zero gives
     * +0.
     */
    fun formatPositionSize(value: Double): CharSequence {
        val format = DecimalFormat()
        format.decimalFormatSymbols = symbols
        format.minimumFractionDigits = 0
        format.maximumFractionDigits = 2
        format.negativePrefix = "-"
        format.positivePrefix = "+"
        return format.format(value)
    }

    fun formatPositionPercent(value: Double): CharSequence {
        // NaN yields an empty string.
        if (value.isNaN())
            return ""
        val format = DecimalFormat()
        format.decimalFormatSymbols = symbols
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        format.negativePrefix = "-"
        format.positivePrefix = "+"
        // The suffix is only appended and the value is not multiplied by 100, so 1.234 prints as
        // +1.23%.
        format.positiveSuffix = "%"
        format.negativeSuffix = "%"
        return format.format(value)
    }

    fun formatPLPositionValue(account: CapitalAccount, value: Double): String {
        val format = DecimalFormat()
        format.decimalFormatSymbols = symbols
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        format.decimalFormatSymbols = symbols
        format.negativePrefix = "-${account.symbol}"
        // Only a value equal to zero loses the plus sign: 0.0 gives the symbol then 0.00, 5.0
        // gives a plus, the symbol, then 5.00.
        when (value.getValueRange()) {
            0 -> format.positivePrefix = account.symbol
            else -> format.positivePrefix = "+${account.symbol}"
        }
        return format.format(value)
    }

    fun formatPLPanelValue(account: CapitalAccount, value: Double): String {
        val format = DecimalFormat()
        format.decimalFormatSymbols = symbols
        format.negativePrefix = "-${account.symbol}"
        // Zero prints as the symbol and 0 with no fraction digits; other values get two digits
        // and, when positive, a plus.
        when (value.getValueRange()) {
            0 -> {
                format.minimumFractionDigits = 0
                format.maximumFractionDigits = 0
                format.positivePrefix = account.symbol
            }
            else -> {
                format.minimumFractionDigits = 2
                format.maximumFractionDigits = 2
                format.positivePrefix = "+${account.symbol}"
            }
        }
        return format.format(value)
    }

    fun formatMarginValue(account: CapitalAccount, value: Double): String {
        val format = DecimalFormat()
        format.decimalFormatSymbols = symbols
        format.negativePrefix = "-${account.symbol}"
        format.positivePrefix = account.symbol
        // Zero shows no fraction digits, other values two; positives never get a plus.
        when (value.getValueRange()) {
            0 -> {
                format.minimumFractionDigits = 0
                format.maximumFractionDigits = 0
            }
            else -> {
                format.minimumFractionDigits = 2
                format.maximumFractionDigits = 2
            }
        }
        return format.format(value)
    }

    /**
     * Always two digits and no plus, so zero prints as the symbol then 0.00.
     */
    fun formatEquityValue(account: CapitalAccount, value: Double): String {
        val format = DecimalFormat()
        format.decimalFormatSymbols = symbols
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        format.negativePrefix = "-${account.symbol}"
        format.positivePrefix = account.symbol
        return format.format(value)
    }
}
