/*
 * Shared Kotlin extension helpers for the widget library: view visibility toggles, JSON and date
 * parsing, unit and resource lookups, conversions between WorkManager Data, Bundle and Intent
 * extras, and small string utilities. The functions keep no state of their own, and the WidgetItem
 * helpers return new instances through copy() instead of changing the receiver. The one multi-step
 * flow is loadMinors, which fetches market icons for all items first and only then, if asked,
 * fetches charts for them. In both fetches each epic is requested concurrently on the IO
 * dispatcher through retryIOBlock.
 */
package com.velrilio.widgets.lib.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.Data
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.errors.NonTerminalException
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetDataType
import com.velrilio.widgets.lib.domain.model.WidgetItemWrapper
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccountBalance
import com.velrilio.widgets.lib.domain.model.capital.CapitalMarketGroup
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList
import com.velrilio.widgets.lib.domain.model.db.AppearanceData
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.domain.usecase.ChartUseCase
import com.velrilio.widgets.lib.domain.usecase.IconUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.presentation.fragment.search.WatchListSelectBundle
import com.velrilio.widgets.lib.presentation.fragment.watchlists.WatchListConfigureBundle
import kotlin.properties.ReadOnlyProperty
import com.velrilio.widgets.lib.widget.type.WidgetTypeThresholds
import java.security.InvalidParameterException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Unlike JSONObject.optString, a missing key yields null rather than a default string.
 */
internal fun JSONObject.optNullString(name: String) =
    if (has(name)) getString(name) else null

/**
 * Yields 0 when there is no intent, no extras or no "appWidgetId" key, so callers must treat 0 as
 * "no widget".
 */
internal fun Activity.activityGetWidgetId() =
    intent?.extras?.getInt("appWidgetId", 0) ?: 0

internal fun Intent.getWidgetId() =
    extras?.getInt("appWidgetId", 0) ?: 0

/**
 * A null receiver makes this a no-op, so views that may be absent from a layout can be passed
 * directly.
 */
internal fun View?.goneIfTrue(value: Boolean) =
    if (value) {
        this?.gone()
    } else {
        this?.show()
    }

/**
 * INVISIBLE keeps the view's layout space, whereas showOrGone below collapses it with GONE.
 */
internal fun View.show(value: Boolean) {
    visibility = if (value) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }
}

internal fun View.showOrGone(value: Boolean) {
    visibility = if (value) {
        View.VISIBLE
    } else {
        View.GONE
    }
}


internal fun View.state(visible: Boolean, enabled: Boolean) {
    visibility = if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
    isEnabled = enabled
}

internal fun View.show() {
    visibility = View.VISIBLE
}

internal fun View.gone() {
    visibility = View.GONE
}

internal fun Boolean.keyForTrue(string: String) =
    if (this) string else ""

/**
 * Any failure falls back to the current time: a missing key, a string that does not match the
 * ISO-like pattern, or a null parse result. The exception is swallowed on purpose and control
 * drops to the final return.
 */
internal fun JSONObject.parseDateOrCurrent(name: String): Long {
    if (has(name)) {
        val dateStr = getString(name)
        try {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
                .parse(dateStr)?.time ?: System.currentTimeMillis()
        } catch (t: Exception) {
        }
    }
    return System.currentTimeMillis()
}

/**
 * Stricter than parseDateOrCurrent: a ParseException from parse propagates, and a null result
 * becomes an InvalidParameterException naming the bad string.
 */
@Throws(ParseException::class)
internal fun String.parseDate(): Long =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
        .parse(this)?.time ?: throw InvalidParameterException("Wrong date = $this")


/**
 * Keeps valid accounts of widgets whose data type and account mode both match. Collecting into a
 * set removes accounts that several widgets share, so each account appears only once.
 */
internal fun List<WidgetItemWrapper>.toAccounts(
    mode: CapitalMode,
    dataType: WidgetDataType
) = asSequence()
    .map { it.widget }
    .filter { it.widgetType.dataType == dataType }
    .filter { it.account.mode == mode }
    .filter { it.account.validAccount }
    .map { it.account }
    .toMutableSet()

/**
 * Icons for every item are fully awaited before any chart request starts. When loadCharts is false
 * the function returns after the icons.
 */
internal suspend fun List<WidgetDataItem>.loadMinors(
    session: CapitalSession,
    iconsUseCase: IconUseCase,
    chartUseCase: ChartUseCase,
    loadCharts: Boolean
) {
    this.map { it.epic to it.symbol }
        .loadIcons(iconsUseCase, session)
    if (!loadCharts) return
    this.map { it.epic }
        .loadChartsByEpic(chartUseCase, session)
}

internal suspend fun List<kotlin.Pair<String, String>>.loadIcons(
    iconUseCase: IconUseCase,
    session: CapitalSession
) {
    // Every (epic, symbol) pair gets its own async on Dispatchers.IO, and awaitAll suspends until
    // all of them finish.
    supervisorScope {
        this@loadIcons.map { (epic, symbol) ->
            async(Dispatchers.IO) {
                retryIOBlock(true, 3) {
                    iconUseCase.requestMarketImage(
                        session, session.start.mode, epic, symbol
                    )
                }
            }
        }.awaitAll()
    }
}

internal suspend fun List<String>.loadChartsByEpic(
    chartUseCase: ChartUseCase,
    session: CapitalSession
) {
    supervisorScope {
        this@loadChartsByEpic.map { epic ->
            async(Dispatchers.IO) {
                retryIOBlock(true, 3) {
                    // NonTerminalException is caught inside the retried block, so that case ends
                    // this epic's chart request without reaching retryIOBlock as an error.
                    try {
                        chartUseCase.requestMarketChart(session, session.start.mode, epic)
                    } catch (nonTerminal: NonTerminalException) {
                        //skip
                    }
                }
            }
        }.awaitAll()
    }
}


/**
 * Width is the text's advance from measureText, while height comes from the tight glyph bounds, so
 * the two are measured differently.
 */
internal fun Paint.measure(text: String): SizeF {
    val width = measureText(text)
    val r = Rect()
    getTextBounds(text, 0, text.length, r)
    return SizeF(width, r.height().toFloat())
}

/**
 * For example, 3_725_000 ms is 3725 s, giving seconds 5, minutes 2, hours 1 and days 0, so the
 * result is " 1h 2m 5s". Zero units are skipped independently: 86_405_000 ms gives " 1d 5s". The
 * result always starts with a space and always ends with the seconds.
 */
internal fun Long.formatDiffMs(): String {
    val diffInSec = TimeUnit.MILLISECONDS.toSeconds(this)

    val seconds = diffInSec.rem(TimeUnit.MINUTES.toSeconds(1))
    val minutes = diffInSec.rem(TimeUnit.HOURS.toSeconds(1)).div(TimeUnit.MINUTES.toSeconds(1))
    val hours = diffInSec.rem(TimeUnit.DAYS.toSeconds(1)).div(TimeUnit.HOURS.toSeconds(1))
    val days = diffInSec.div(TimeUnit.DAYS.toSeconds(1))

    val sb = StringBuilder()
    if (days > 0)
        sb.append(" ").append(days).append("d")
    if (hours > 0)
        sb.append(" ").append(hours).append("h")
    if (minutes > 0)
        sb.append(" ").append(minutes).append("m")
    return sb.append(" ").append(seconds).append("s").toString()
}

/**
 * Scales by the pixel size of the dp_1 dimension resource under the current density.
 */
internal fun Int.fromDp2Px(context: Context) =
    (this * context.resources.getDimension(R.dimen.dp_1) + .5f).roundToInt()

/**
 * Inverse of fromDp2Px: divides the pixel count by the dp_1 dimension's pixel size and rounds to
 * the nearest whole number.
 */
internal fun Int.fromPx2Dp(context: Context) =
    (this / context.resources.getDimension(R.dimen.dp_1)).roundToInt()

internal fun Int.getColor(context: Context) =
    ContextCompat.getColor(context, this)

internal fun Int.getPixelDim(context: Context) =
    context.resources.getDimensionPixelSize(this)

/**
 * Reads the raw resource value without resolve-to-pixels conversion, so complexToFloat returns the
 * number as declared in the resource, rounded.
 */
internal fun Context.getDimInDp(dimenResId: Int): Int {
    val out = TypedValue()
    resources.getValue(dimenResId, out, true)
    val result = TypedValue.complexToFloat(out.data)
    return result.roundToInt()
}

internal fun Float.toDip(context: Context): Float {
    return this / context.resources.getDimension(R.dimen.dp_1)
}

internal fun Context.getFloatDim(res: Int) = resources.getDimension(res)

internal fun Context.getFloatSize(res1: Int, res2: Int) = SizeF(
    resources.getDimension(res1),
    resources.getDimension(res2)
)

/**
 * The ENGLISH locale fixes the decimal separator as a dot. For example, 1234 becomes "1.23".
 */
internal fun Long.ms2Sec() = String.format(
    Locale.ENGLISH,
    "%.2f",
    this / 1000.0
)

/**
 * Writes one "key = value" line per entry, mainly useful for logging.
 */
internal fun Bundle.print(): String {
    val b = StringBuilder()
    for (key in keySet()) {
        b.append(key).append(" = ").append(get(key)).append("\n")
    }
    return b.toString()
}

internal fun JSONObject.toBody() =
    toString().toRequestBody("application/json".toMediaTypeOrNull())

/**
 * Background restriction is checked first and wins even if the user prefers OFTEN. OFTEN is
 * granted only when it is preferred and power use is unlimited, and every other case falls back to
 * MEDIUM.
 */
internal suspend fun getUpdatePeriod(
    androidUseCase: AndroidUseCase,
    prefsUseCase: PrefsUseCase
) = when {
    androidUseCase.isBackGroundRestricted() -> WidgetUpdatePeriod.RESTRICTED
    prefsUseCase.updatePeriod == WidgetUpdatePeriod.OFTEN && androidUseCase.isPowerUnlimited() -> WidgetUpdatePeriod.OFTEN
    else -> WidgetUpdatePeriod.MEDIUM
}

internal fun powerGranted(granted: Boolean) = Bundle().apply {
    putBoolean("PowerPermissionGranted", granted)
}

/** A fragment argument read under the property's name. */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
internal fun <T> argumentDelegate(): ReadOnlyProperty<Fragment, T?> =
    ReadOnlyProperty { fragment, property -> fragment.arguments?.get(property.name) as T? }

/** A fragment argument holding the watch lists to select from, read under the property's name. */
@Suppress("DEPRECATION")
internal fun argumentWatchListsDelegate(): ReadOnlyProperty<Fragment, List<WatchListSelectBundle>?> =
    ReadOnlyProperty { fragment, property -> fragment.arguments?.getParcelableArrayList<WatchListSelectBundle>(property.name) }

/**
 * Pops only when there is something on the back stack, so calling it at the root does nothing.
 */
internal fun FragmentManager.navigateUp() {
    if (backStackEntryCount > 0) popBackStack()
}

/**
 * && binds tighter than ||, so exactly one data-type branch must hold: balance widgets need a
 * valid account, watch-list widgets a valid watch list, and instrument widgets need nothing more
 * here.
 */
internal fun WidgetItem.validData() = appearance is AppearanceData &&
        (widgetType.dataType.isBalance && account.validAccount ||
                widgetType.dataType.isWatchList && watchlist.validWatchList ||
                widgetType.dataType.isInstrument) &&
        // The chart and P&L widgets need their instrument.
        (!widgetType.isInstrumentConfigured || !widgetConfig.epic.isNullOrEmpty())

/**
 * Returns a copy carrying the session's user, token and environment, and leaves the receiver
 * unchanged.
 */
internal fun WidgetItem.applySession(session: CapitalSession) = copy(
    userId = session.userId,
    tokenCode = session.tokenCode,
    env = session.environment
)

/**
 * Only BALANCE widgets also get a fresh AppearanceData(true) and an update time stamped now. Other
 * types just take the new account and balance.
 */
internal fun WidgetItem.applyBalance(accountBalance: CapitalAccountBalance) =
    if (widgetType.dataType == WidgetDataType.BALANCE)
        copy(
            appearance = AppearanceData(true),
            updateTime = Calendar.getInstance().timeInMillis,
            account = accountBalance.account,
            balance = accountBalance.balance
        )
    else
        copy(
            account = accountBalance.account,
            balance = accountBalance.balance
        )

internal fun Context.isThemeDark() =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Blocks the calling thread rather than suspending. Zero or negative delays return at once.
 */
internal fun Long.ensureDelay() {
    if (this <= 0) return
    val start = SystemClock.elapsedRealtime()
    try {
        Thread.sleep(this)
    } catch (t: InterruptedException) {
        // keep sleeping until the full delay has elapsed
        while (SystemClock.elapsedRealtime() - start < this) {
            try {
                // The remaining time can drop below zero between the loop check and this call, and
                // Thread.sleep rejects negative arguments, so it is clamped to 0.
                Thread.sleep((start+this - SystemClock.elapsedRealtime()).coerceAtLeast(0))
            } catch (t: InterruptedException) {
            }
        }
    }
}

/**
 * The loop finds the smallest power of ten that lifts the tick to at least 1, and the return adds
 * one place if a further digit is nonzero. For 0.25: scale 0 gives 0.25, which is below 1, so
 * scale becomes 1; then 0.25 × 100 = 25 and 25 % 10 = 5, so the result is 2. For 5.0 the result is
 * 0, because 50 % 10 = 0.
 */
internal fun Double.tickToDecimalPlaces(): Int {
    var scale = 0
    while ((10.0.pow(scale.toDouble()) * this) < 1.0) {
        scale++
    }
    return if ((this * 10.0.pow((scale + 1).toDouble())).toLong() % 10 != 0L) scale + 1 else scale
}

internal fun Context.readLocale(): Locale {
    val configuration = resources.configuration
    val locales = configuration.locales
    // Falls back to the deprecated single-locale field only when the locale list is empty.
    @Suppress("DEPRECATION")
    return if (locales.isEmpty) {
        configuration.locale
    } else {
        locales[0]
    }
}

/**
 * The existing configuration is copied, so the receiver's own resources are not modified, and the
 * returned context carries the given locale.
 */
internal fun Context.wrapWithLocale(locale: Locale): Context {
    val configuration = resources.configuration.run {
        Configuration(this)
    }
    configuration.setLocale(locale)
    configuration.setLayoutDirection(Locale.ENGLISH)
    return createConfigurationContext(configuration)
}

/**
 * Measures the full window width in pixels, using WindowMetrics on API 30 and later and display
 * metrics on earlier versions, then converts it with fromPx2Dp. The same instance is returned when
 * currentWidth already fits within that limit.
 */
internal fun WidgetItem.limitWidth(context: Context): WidgetItem {
    val realWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
        windowMetrics.bounds.width()
    } else {
        val dm = DisplayMetrics()
        context.getSystemService(WindowManager::class.java)!!.defaultDisplay.getMetrics(dm)
        dm.widthPixels
    }
    val currWidgetMax = realWidth.fromPx2Dp(context)

    return if (currentWidth <= currWidgetMax) this else copy(currentWidth = currWidgetMax)
}

/**
 * The match on "FAVORITES" ignores case, and both name and path are replaced with the localized
 * string. Every other bundle passes through unchanged.
 */
internal fun List<WatchListConfigureBundle>.translate(context: Context) = map { bundle ->
    if (bundle.watchList.name.equals("FAVORITES", true)) {
        context.getString(R.string.com_watchlists_favorites_name).let { name ->
            bundle.copy(
                watchList = bundle.watchList.copy(
                    name = name,
                    path = name
                )
            )
        }
    } else bundle
}

/**
 * The default expiry is 5 × 60 × 1000 = 300000 ms. A null last update counts as expired, so the
 * block runs, while an update 4 minutes old does not. This function never records a new update
 * time itself.
 */
internal suspend inline fun RoomUseCase.ifExpiredInvoke(
    expiryMs: Long = 5 * 60 * 1000L,
    crossinline block: suspend () -> Unit
) {
    val lastUpdate = getLastUpdate()
    if (lastUpdate == null || System.currentTimeMillis() - lastUpdate >= expiryMs) {
        block()
    }
}

internal fun WidgetItem.toTrackingUserId() = userId.toTrackingUserId()


/**
 * Keeps only the digit characters and parses them, so "ab12c3" gives 123. A null input, a string
 * with no digits, or too many digits for a Long all give 0.
 */
internal fun String?.toTrackingUserId(): Long = if (this == null) 0
else try {
    buildString {
        forEach {
            if (it.isDigit()) {
                append(it)
            }
        }
    }.toLong()
} catch (t: Exception) {
    0
}

/**
 * Only Int, Long, String and Boolean values are copied; values of any other type are silently
 * dropped. toWorkData below applies the same four-type filter in the other direction.
 */
internal fun Data.toBundle(): Bundle {
    val result = Bundle()
    keyValueMap.forEach { (key, value) ->
        when (value) {
            is Int -> result.putInt(key, value)
            is Long -> result.putLong(key, value)
            is String -> result.putString(key, value)
            is Boolean -> result.putBoolean(key, value)
        }
    }
    return result
}

internal fun Intent.toWorkData() = Data.Builder()
    .apply {
        extras?.let { extras ->
            extras.keySet()
                .forEach { key ->
                    when (val value = extras[key]) {
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is String -> putString(key, value)
                        is Boolean -> putBoolean(key, value)
                    }
                }
        }
    }
    .build()

internal val Context.isPortrait
    get() = resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT

/**
 * Falls back in order: the group with the same watch-list id, then the first group with the same
 * watch-list type, then the first group. It yields null only for an empty list.
 */
internal fun List<CapitalMarketGroup>.getReplacementWatchlist(watchList: CapitalWatchList) =
    find { group -> group.watchlist.id == watchList.id }?.watchlist
        ?: find { group ->
            group.watchlist.watchListType == watchList.watchListType
        }?.watchlist
        ?: firstOrNull()?.watchlist


/**
 * Returns the SHA-256 digest as lowercase hex with two characters per byte, 64 characters in
 * total. Blank input skips hashing.
 */
@Throws(NoSuchAlgorithmException::class)
internal fun String.toTokenHashCode() =
    if (isNotEmpty()) {
        val bytes = toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        digest.fold("", { str, it -> str + "%02x".format(it) })
    } else ""

// masks all characters except the first and last few, depending on length
internal fun String.obfuscate(): String {
    // Strings of 0 to 8 characters are fully masked, 9 to 15 keep 2 characters at each end, and
    // longer ones keep 4. For example, "abcdefghij" becomes "ab******ij".
    val exclusionLength = when (this.length) {
        in 0..8 -> 0
        in 9..15 -> 2
        else -> 4
    }
    return buildString {
        this@obfuscate.indices.forEach { i ->
            if (i < exclusionLength || i >= this@obfuscate.length - exclusionLength) {
                append(this@obfuscate[i])
            } else {
                append("*")
            }
        }
    }
}

/**
 * Passes the widget's currentHeight to its type's threshold check.
 */
internal fun WidgetItem.isThresholdActivated(type: WidgetTypeThresholds) =
    widgetType.isThresholdActivated(type, currentHeight)

fun Boolean.toVisibleOrGone() = if (this) View.VISIBLE else View.GONE
