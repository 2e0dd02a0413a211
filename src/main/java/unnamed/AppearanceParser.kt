/*
 * Keeps home-screen widget state current and draws it. `refresh` picks a session request based on
 * how many account types the registered widgets use. `updateAccounts` then writes session, token,
 * account and balance changes into each widget holder's state flow and appends a matching event.
 * After that it loads live and demo account data, watchlist and chart data, and quote
 * subscriptions, in that order. Holders are grouped in insertion-ordered maps by account id,
 * watchlist id, epic, or epic plus time frame, so each remote load runs once per group and a
 * `WidgetLoadException` becomes a `WidgetError` request on every holder in the group.
 * `renderWidget` turns one holder's item into a remote or plain view by widget type, and the
 * `kind` byte set at construction selects behaviour in `createCryptoInstance`, `toString` and
 * `createIntegrityService`.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import com.velrilio.trading.R
import com.velrilio.widgets.lib.analytics.WidgetTrackingSession
import com.velrilio.widgets.lib.domain.model.WidgetChartFrame
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetPositionDirection
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.google.android.gms.tasks.Task

import java.io.IOException
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import javax.crypto.KeyAgreement
import javax.crypto.Mac

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import okhttp3.logging.HttpLoggingInterceptor

/**
 * `kind` is fixed at construction and is the only field. Each `when (kind)` below falls through to
 * its `else` branch for any byte it does not list.
 */
class AppearanceParser(val kind: Byte) : FlowSource, ValueCollector, EventDispatcherSource,
    TaskDispatcher, FlowFactory, CoroutineSingletons2, Provider2, TrackingHolder, Tag2 {

    /**
     * Ignores both `host` and `flags`; every instance built this way has `kind` 19.
     */
    constructor(host: ParserHost, flags: Int) : this(19.toByte())

    /**
     * Does not copy anything from `other`; the new instance always has `kind` 2, whatever kind
     * `other` carries.
     */
    constructor(other: AppearanceParser) : this(2.toByte())

    companion object {
        // A shared instance with `kind` 26, which matches no listed branch, so it takes the `else`
        // path in every `when (kind)`.
        @JvmField
        val CREATOR: AppearanceParser = AppearanceParser(26.toByte())

        @JvmStatic
        fun notifyErrorForKey(byAccount: Map<String, List<WidgetStateHolder>>, key: String, exception: WidgetLoadException) {
            // An account with no widgets returns quietly, with no error raised or recorded.
            val widgets = byAccount[key] ?: return
            for (lg in widgets) {
                // Each holder receives its own `WidgetError` built from the same error type. The
                // request is queued on the holder; the state is not edited here.
                lg.addRequest(WidgetError(exception.errorType))
            }
        }

        @JvmStatic
        fun notifyErrors(errorTargets: List<WidgetStateHolder>, exception: WidgetLoadException) {
            // The caller has already chosen the targets, so an empty list simply does nothing.
            for (lg in errorTargets) {
                lg.addRequest(WidgetError(exception.errorType))
            }
        }

        @JvmStatic
        fun repository(): EventDispatcher {
            // Looked up again on every call rather than cached. The value is cast unchecked, so a
            // dependency of another type throws `ClassCastException` here.
            return WidgetDependencies.repository.value as EventDispatcher
        }

        @JvmStatic
        fun fromName(value: String): WidgetMode? {
            // Case-sensitive exact match on the constant name. Unlike `valueOf`, an unknown name
            // yields null instead of throwing.
            return WidgetMode.entries.firstOrNull { it.name == value }
        }

        @JvmStatic
        fun fromNameIgnoreCase(value: String): MapEntryFormatter? {
            // Same lookup as `fromName` but ignores case, so "portfolio" and "PORTFOLIO" both
            // match a constant named PORTFOLIO.
            return MapEntryFormatter.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
        }

        @JvmStatic
        fun applyInstrumentPnl(nx: CapitalAccount, byAccount: Map<String, List<WidgetStateHolder>>, di: DataBundle) {
            val widgets = byAccount[nx.accountId] ?: return
            for (lg in widgets.filter { it.widgetType == WidgetType.INSTRUMENT_PNL }) {
                val localState = lg.getState()
                val e = lg.events
                val d = lg.stateFlow
                // A widget without an epic is looked up with an empty string rather than skipped.
                val epic: String = localState.widgetConfig.epic ?: ""
                // When the bundle has no data for the epic, the widget's previous market data is
                // passed to `reset` with selector 2, so the widget keeps a defined value instead
                // of null.
                val newMarketData: WidgetMarketData =
                    ThemeUtils.findMarketData(di, epic) ?: WidgetMarketData.reset(localState.marketData, 2)
                // Each state change is paired with an event append right after it. Listeners can
                // react to the event and then read the updated state.
                d.update { it.copy(marketData = newMarketData) }
                e.update { it + MarketDataUpdated }
                val pnlCalculation: PnlCalculation = ThemeUtils.findItems(di, epic)
                d.update { it.copy(marketItems = pnlCalculation) }
                e.update { it + ItemsUpdated }
                // Selector 0 tells `StateCopyFunction` which part of the bundle to copy. Portfolio
                // widgets use selectors 1 and 2 instead.
                lg.setResult(BalanceUpdated, StateCopyFunction(di, 0))
            }
        }

        @JvmStatic
        fun applyPortfolio(nx: CapitalAccount, byAccount: Map<String, List<WidgetStateHolder>>, di: DataBundle) {
            val widgets = byAccount[nx.accountId] ?: return
            for (lg in widgets.filter { it.widgetType == WidgetType.PORTFOLIO }) {
                lg.setResult(ItemsUpdated, StateCopyFunction(di, 1))
                lg.setResult(BalanceUpdated, StateCopyFunction(di, 2))
            }
        }

        // Replaces a list field that can no longer be changed with a growable copy
        @JvmStatic
        fun ensureMutableList(offset: Long, target: Any): GrowableList {
            // The field is read through a raw memory offset, so `offset` must belong to a
            // `GrowableList` field of `target`. The cast to `BaseGrowableList` fails for any other
            // implementation.
            var list = FieldAccess.getObject(offset, target) as GrowableList
            if (!(list as BaseGrowableList).isMutable) {
                val size = list.size
                // Capacity doubles the current size, with a floor for empty lists. Size 3 gives
                // capacity 6; size 0 gives capacity 10.
                list = list.mutableCopyWithCapacity(if (size == 0) 10 else size + size)
                // Writing the copy back means the next call sees a mutable list and returns it
                // unchanged, without copying again.
                FieldAccess.putObject(offset, target, list)
            }
            return list
        }
    }

    /**
     * Both scroll callbacks are deliberately empty, so scrolling progress and limits have no
     * effect here.
     */
    override fun onScrollProgress(position: Int, offset: Int, delta: Int, total: Int) {
    }

    override fun onScrollLimit(position: Int, offset: Int, delta: Int, reached: Boolean) {
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createCryptoInstance(algorithm: String, provider: Provider?): Any {
        return when (kind) {
            22.toByte() -> {
                if (provider == null) {
                    KeyPairGenerator.getInstance(algorithm)
                } else {
                    KeyPairGenerator.getInstance(algorithm, provider)
                }
            }
            23.toByte() -> {
                if (provider == null) {
                    Mac.getInstance(algorithm)
                } else {
                    Mac.getInstance(algorithm, provider)
                }
            }
            24.toByte() -> {
                if (provider == null) {
                    KeyAgreement.getInstance(algorithm)
                } else {
                    KeyAgreement.getInstance(algorithm, provider)
                }
            }
            else -> {
                if (provider == null) {
                    Mac.getInstance(algorithm)
                } else {
                    Mac.getInstance(algorithm, provider)
                }
            }
        }
    }

    /**
     * The action is ignored; the result is always a success wrapping `Unit`.
     */
    override suspend fun createEmptyResult(f: Action): Any {
        return ResultSuccess(kotlin.Unit)
    }

    /**
     * Wraps the params in a new state with tag 5 and does no other work.
     */
    override fun createAdapter(f: Params): AdapterState = NewState(f, 5)

    /**
     * Builds one widget view from holder item `ig`. It creates the view target, applies direction
     * and background, bundles every input into a `WidgetBuilderBundle`, then fills in
     * type-specific fields. It returns the target as a `UniversalView`. Missing data is never left
     * blank: each field either gets a value or a theme placeholder.
     */
    suspend fun renderWidget(
        context: Context,
        nf: TextFormatter,
        ax: EventLogger,
        ig: WidgetItem,
        ef: ThemeMode,
        v: Boolean,
        kt: BackgroundStyle
    ): Any? {
        val chartRenderer = ParserRegistry.chartRenderer
        val subType = ig.getSubType()
        val balance = ig.balance
        val a1 = ig.account
        // The layout comes from the item's subtype, so a layout change is made in the subtype, not
        // here.
        val dp = QuickReplyDefaults(subType.widgetLayout, context, v)
        val c = dp.target as UniversalView
        val remoteViews = c.remoteViews
        // Forces left-to-right on both the remote and the plain view. Without this, a
        // right-to-left locale would mirror the layout. Either view may be null, and only the one
        // present is changed.
        remoteViews?.setInt(R.id.widget_root, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR)
        val usualView = c.usualView
        usualView?.findViewById<View>(R.id.widget_root)?.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // These aliases are reused with a different meaning below. `chartBg` is the negative
        // colour, `loadState` is the neutral colour for exact zero, and `listItemBg` is the label
        // colour.
        val chartBg = ef.negativeColor
        val loadState = ef.neutralColor
        val listItemBg = ef.labelColor
        val textColor = ef.textColor
        // As an expression, this `when` must cover every `BackgroundStyle` subtype. A new style
        // must add a branch here or the code will not compile.
        val background = when (kt) {
            is TranslucentStyle -> ef.translucentBackground
            is OpaqueStyle -> ef.opaqueBackground
        }
        dp.setBackground(R.id.widget_root, background)
        // Everything a helper needs is packed into `ze`, so the helpers below take this one
        // argument and read the same context, views, theme and formatter.
        val ze = WidgetBuilderBundle(context, dp, v, ig, subType, nf, ef, kt, ax)

        // An exhaustive `when` over `WidgetType`; each branch ends by returning `dp.target` as a
        // `UniversalView`.
        return when (ig.widgetType) {
            WidgetType.PORTFOLIO -> {
                // `beginRender` is paired with `endRender` further down. Everything between them
                // is the balance block.
                PainterSource.beginRender(ze)
                // Both flags read the same property. The total balance uses the first; P&L, margin
                // and margin level use the second.
                val validAccount = a1.validAccount
                val validAccount2 = a1.validAccount
                val symbol = a1.symbol
                if (validAccount) {
                    val totalBalance = balance.total
                    val instrument = subType.layoutSpec as? PortfolioLayoutSpec
                    val formatter = instrument?.scaler
                    val formattedValue = nf.formatAmount(totalBalance, symbol, 2)
                    // Double `compareTo` returns -1, 0 or 1. The check `compare != -1 && compare
                    // != 1` therefore means exactly zero.
                    val compare = totalBalance.compareTo(0.0)
                    // A total of 0.0 is drawn in the neutral colour. Both 125.5 and -3.0 use the
                    // normal text colour.
                    val balanceColor = context.getColor(if (compare != -1 && compare != 1) loadState else textColor)
                    val balanceFontSize = ThemeUtils.dimenPx(context, R.dimen.widget_text_size_large)
                    val balanceBlurPadding = ThemeUtils.dimenPx(context, R.dimen.widget_text_size_small)
                    // Width and height scaling come from the layout spec. If the spec is not a
                    // `PortfolioLayoutSpec`, both are null and `setBlurredValue` receives nulls
                    // for them.
                    val balanceText = formatter?.widthScale?.invoke(ig.width)
                    DpFactory.setBlurredValue(
                        R.id.widget_balance_value,
                        R.id.widget_balance_value_blur,
                        formattedValue,
                        balanceColor,
                        balanceFontSize,
                        balanceBlurPadding,
                        ze,
                        dp,
                        formatter?.heightScale?.invoke(ig.height),
                        balanceText,
                        blurParams = BlurParams(0.25f, 1.5f, 4, 2)
                    )
                } else {
                    PainterSource.showPlaceholder(context, dp, ef, R.id.widget_balance_value)
                }
                val pnlLabel: String = context.getString(R.string.com_name_funds_total_profit_loss)
                PainterSource.setLabel(context, dp, R.id.widget_label_pnl, listItemBg, pnlLabel)
                if (validAccount2) {
                    val formattedPnl = nf.formatSigned(balance.profitLoss, symbol)
                    val compare = balance.profitLoss.compareTo(0.0)
                    // The P&L colour follows the sign. For example, -12.3 gives compare -1 and the
                    // negative colour, 0.0 gives neutral, and 8.0 gives the positive colour.
                    DpFactory.setBlurredValue(
                        R.id.widget_text_pnl_value,
                        R.id.widget_text_pnl_value_blur,
                        formattedPnl,
                        context.getColor(if (compare != -1) (if (compare != 1) loadState else ef.positiveColor) else chartBg),
                        ThemeUtils.dimenPx(context, R.dimen.widget_text_size_small),
                        bundle = ze,
                        views = dp,
                        boxHeight = ThemeUtils.dimenPx(context, R.dimen.widget_text_box_small)
                    )
                } else {
                    PainterSource.showPlaceholder(context, dp, ef, R.id.widget_text_pnl_value)
                }
                val marginLabel: String = context.getString(R.string.com_name_funds_cfd_margin)
                PainterSource.setLabel(context, dp, R.id.widget_label_margin_value, listItemBg, marginLabel)
                if (validAccount2) {
                    // Margin used is the total minus available funds. A total of 1000.0 with 750.0
                    // available shows 250.00 with 2 decimals.
                    val marginUsed = balance.total - balance.availableFunds
                    val formattedMargin = nf.formatAmount(marginUsed, symbol, 2)
                    val compare = marginUsed.compareTo(0.0)
                    DpFactory.setBlurredValue(
                        R.id.widget_value_margin,
                        R.id.widget_margin_value_blur,
                        formattedMargin,
                        context.getColor(if (compare != -1 && compare != 1) loadState else textColor),
                        ThemeUtils.dimenPx(context, R.dimen.widget_text_size_small),
                        bundle = ze,
                        views = dp,
                        boxHeight = ThemeUtils.dimenPx(context, R.dimen.widget_text_box_small)
                    )
                } else {
                    PainterSource.showPlaceholder(context, dp, ef, R.id.widget_value_margin)
                }
                val marginLevelLabel: String = context.getString(R.string.com_title_margin_level)
                PainterSource.setLabel(context, dp, R.id.widget_label_margin_percent, listItemBg, marginLevelLabel)
                if (validAccount2) {
                    // The same level feeds the status band, the suffix and the colour. A level of
                    // exactly 0.0 is still neutral, whatever the band.
                    val marginLevel = balance.marginLevel()
                    val statusBand = MarginLevelMapper.fromLevel(marginLevel)
                    val formattedLevel = nf.formatWithSuffix(marginLevel, 2, MarginLevelSuffix(marginLevel))
                    // The first margin status keeps the text colour, the other one uses the negative colour
                    val levelColorKey = if (statusBand.ordinal == 0) textColor else chartBg
                    val compare = marginLevel.compareTo(0.0)
                    DpFactory.setBlurredValue(
                        R.id.widget_margin_percent_value,
                        R.id.widget_margin_precent_value_blur,
                        formattedLevel,
                        context.getColor(if (compare != -1 && compare != 1) loadState else levelColorKey),
                        ThemeUtils.dimenPx(context, R.dimen.widget_text_size_small),
                        bundle = ze,
                        views = dp,
                        boxHeight = ThemeUtils.dimenPx(context, R.dimen.widget_text_box_small)
                    )
                } else {
                    PainterSource.showPlaceholder(context, dp, ef, R.id.widget_margin_percent_value)
                }
                // Closes the balance block opened by `beginRender`. The separator and list below
                // are drawn after it.
                PainterSource.endRender(ze)
                val widgetPosition = ig.marketItems
                // The separator appears only when items are loaded and the list is not empty. Its
                // colour is set on whichever of the remote and plain views exists.
                if (widgetPosition.loaded && (widgetPosition.items as Collection<*>).isNotEmpty()) {
                    dp.setVisible(R.id.widget_list_item_separator, true)
                    val separatorColor = context.getColor(ef.separatorColor)
                    c.remoteViews?.setInt(R.id.widget_list_item_separator, "setBackgroundColor", separatorColor)
                    c.usualView?.findViewById<View>(R.id.widget_list_item_separator)
                        ?.setBackgroundColor(separatorColor)
                } else {
                    dp.setVisible(R.id.widget_list_item_separator, false)
                }
                // Order here is list, then common hooks, then footer. The watchlist branch skips
                // the footer.
                WidgetViews.renderList(ze)
                HooksHolder.applyCommon(ze)
                HooksHolder.applyFooter(ze)
                dp.target as UniversalView
            }
            // A watchlist widget has no balance block or separator, just the list and common
            // hooks.
            WidgetType.WATCHLIST -> {
                WidgetViews.renderList(ze)
                HooksHolder.applyCommon(ze)
                dp.target as UniversalView
            }
            WidgetType.CHART -> {
                // The chart bitmap and icon are drawn first. If the chart is not ready,
                // `renderChart` shows a placeholder instead.
                chartRenderer.renderChart(ze)
                chartRenderer.renderChartIcon(ze)
                val theme = ze.theme
                val ctx = ze.context
                val views = ze.views
                val item = ze.item
                // Title, price and deep link each read the first market item separately. With no
                // items, all three fall back: placeholders for the text, and no click intent.
                val titleItem = item.marketItems.firstItem()
                if (titleItem != null) {
                    views.setText(R.id.widget_chart_title, ThemeUtils.resolveColor(ctx, theme.labelColor), titleItem.name)
                } else {
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_chart_title)
                }
                val formatter = ze.formatter
                val priceItem = item.marketItems.firstItem()
                if (priceItem != null) {
                    val offer = priceItem.offer
                    val decimalPlaces = priceItem.decimalPlaces
                    // The change stays an empty string when the percentage is NaN or infinite, so
                    // the field is cleared rather than showing a bad number.
                    var change = ""
                    val formattedPrice = formatter.formatAmount(offer, "", decimalPlaces)
                    val percentageChange = priceItem.percentageChange
                    if (percentageChange.isFinite()) {
                        // Both prefixes are empty, so the sign is never printed and direction is
                        // shown only through colour and icon. For example, 1.234 becomes "1.23%"
                        // and -0.5 becomes "0.50%", using the formatter's locale symbols.
                        val format = DecimalFormat().apply {
                            positivePrefix = ""
                            negativePrefix = ""
                            positiveSuffix = "%"
                            negativeSuffix = "%"
                            minimumFractionDigits = 2
                            maximumFractionDigits = 2
                            isGroupingUsed = true
                            decimalFormatSymbols = formatter.symbols
                        }
                        change = format.format(percentageChange)
                    }
                    views.setText(R.id.widget_chart_price_value, ThemeUtils.resolveColor(ctx, theme.textColor), formattedPrice)
                    views.setText(R.id.widget_chart_change_value, ThemeUtils.changeColor(ze, priceItem), change)
                    val icon = ThemeUtils.changeIcon(priceItem)
                    // When `changeIcon` finds no icon, 0 is passed.
                    views.setTrendIcon(R.id.widget_chart_change_value, icon ?: 0)
                } else {
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_chart_change_value)
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_chart_price_value)
                }
                val eventLogger = ze.eventLogger
                // The deep link is built only when an event logger is present and a first item
                // exists. Otherwise the panel and chart keep no click intent.
                if (eventLogger != null) {
                    var intent: PendingIntent? = null
                    val linkItem = item.marketItems.firstItem()
                    if (linkItem != null) {
                        val builder = EventLogger.baseUriBuilder()
                            .appendPath("instrument")
                            .appendQueryParameter("id", linkItem.id)
                            .appendQueryParameter("accountId", item.account.accountId)
                        val linkContext = eventLogger.context
                        val uri = builder.build()
                        // The request code is offset by the widget id, so each widget gets its own
                        // pending intent. Widget 7 uses 30007.
                        intent = eventLogger.createPendingIntent(linkContext, uri, item.widgetId + 30000)
                    }
                    if (intent != null) {
                        views.setClickIntent(intent, R.id.widget_chart_info_panel_container)
                        views.setClickIntent(intent, R.id.widget_instrument_chart)
                    }
                }
                HooksHolder.applyCommon(ze)
                dp.target as UniversalView
            }
            WidgetType.INSTRUMENT_PNL -> {
                // Unlike the portfolio branch, the footer is applied straight after `beginRender`,
                // before any content.
                PainterSource.beginRender(ze)
                HooksHolder.applyFooter(ze)
                val marketData = ig.marketData
                if (marketData.loaded) {
                    val epic = ig.widgetConfig.epic
                    // The last argument is true when the widget has no epic, whether null or
                    // blank.
                    MarketIcons.loader.loadIcon(
                        ze,
                        dp,
                        R.id.widget_market_icon,
                        marketData.item,
                        epic == null || epic.isBlank()
                    )
                } else {
                    // Before data loads, only the plain view gets an image placeholder; a remote
                    // view is left as it is.
                    val view = c.usualView?.findViewById<ImageView>(R.id.widget_market_icon)
                    if (view != null) {
                        WidgetViews.showImagePlaceholder(view, ef, 0.0f)
                    }
                }

                val views = ze.views
                val ctx = ze.context
                val theme = ze.theme
                val item = ze.item
                // `q` and `q1` are the same market data read twice. One is used for the title, the
                // other for P&L and positions.
                val q = item.marketData
                val q1 = item.marketData
                if (q.loaded) {
                    val epic = item.widgetConfig.epic
                    // With an epic, the title is the instrument name. With no epic, it is the
                    // generic instrument string resource.
                    val name: String = if (epic != null && !epic.isBlank()) {
                        q.item.name
                    } else {
                        ctx.getString(R.string.com_intent_instrument_title)
                    }
                    views.setText(R.id.widget_market_title, ThemeUtils.resolveColor(ctx, theme.labelColor), name)
                } else {
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_market_title)
                }
                val bundleSubType = ze.subType
                if (q1.loaded) {
                    val profitLoss = q1.profitLoss
                    val formattedPnl = ze.formatter.formatSigned(profitLoss, item.account.symbol)
                    val spec = bundleSubType.layoutSpec as? PnlLayoutSpec
                    val scaler = spec?.scaler
                    val compare = profitLoss.compareTo(0.0)
                    // Same three-way sign rule as the portfolio P&L: negative gets the negative
                    // colour, zero gets neutral, positive gets the positive colour.
                    val pnlColor = ThemeUtils.resolveColor(
                        ctx,
                        if (compare != -1) (if (compare != 1) theme.neutralColor else theme.positiveColor) else theme.negativeColor
                    )
                    val pnlFontSize = ThemeUtils.dimenPx(ctx, R.dimen.widget_text_size_large)
                    val pnlBlurPadding = ThemeUtils.dimenPx(ctx, R.dimen.widget_text_size_small)
                    val pnlText = scaler?.widthScale?.invoke(item.width)
                    DpFactory.setBlurredValue(
                        R.id.widget_pnl_value,
                        R.id.widget_pnl_value_blur,
                        formattedPnl,
                        pnlColor,
                        pnlFontSize,
                        pnlBlurPadding,
                        ze,
                        views,
                        scaler?.heightScale?.invoke(item.height),
                        pnlText,
                        blurParams = BlurParams(0.25f, 1.5f, 4, 2),
                        gravity = if (bundleSubType.variant == "PNL_LIST_BOTTOM_NO_SPACE") {
                            Gravity.END or Gravity.CENTER_VERTICAL
                        } else {
                            Gravity.START or Gravity.CENTER_VERTICAL
                        }
                    )
                } else {
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_pnl_value)
                }
                if (q1.loaded) {
                    val sizeLabel: String = ctx.getString(q1.item.type.sizeLabelResId)
                    // A size that compares equal to 0.0 becomes null, and the visibility calls
                    // then hide that side's container.
                    val buySize: Double? = if (q1.buySize.compareTo(0.0) == 0) null else q1.buySize
                    val sellSize: Double? = if (q1.sellSize.compareTo(0.0) != 0) q1.sellSize else null
                    views.setVisible(R.id.widget_pnl_positions_buy_container, buySize != null)
                    views.setVisible(R.id.widget_pnl_positions_sell_container, sellSize != null)
                    // With no position on either side, the buy container is reused as an empty
                    // row. It shows the size label, the NONE direction icon and a formatted 0 in
                    // the neutral colour, while the sell row stays hidden.
                    if (buySize == null && sellSize == null) {
                        views.setVisible(R.id.widget_pnl_positions_buy_container, true)
                        views.setVisible(R.id.widget_pnl_positions_sell_container, false)
                        val emptyLabel: String = ctx.getString(q1.item.type.sizeLabelResId)
                        PainterSource.setLabel(ctx, views, R.id.widget_pnl_positions_buy_label, theme.labelColor, emptyLabel)
                        views.setIcon(R.id.widget_pnl_positions_buy_value, WidgetPositionDirection.NONE.iconResId)
                        val emptyValue = ze.formatter.formatNumber(0.0)
                        PainterSource.setLabel(ctx, views, R.id.widget_pnl_positions_buy_value, theme.neutralColor, emptyValue)
                    }
                    // The buy label appends the buy title in brackets to the size label. The value
                    // uses as many decimals as `decimalsFor` picks for that size.
                    if (buySize != null) {
                        val label = "$sizeLabel (${ctx.getString(R.string.com_intent_buy_title)})"
                        PainterSource.setLabel(ctx, views, R.id.widget_pnl_positions_buy_label, theme.labelColor, label)
                        val value = ze.formatter.formatNumber(buySize, ThemeUtils.decimalsFor(buySize))
                        views.setIcon(R.id.widget_pnl_positions_buy_value, WidgetPositionDirection.BUY.iconResId)
                        PainterSource.setLabel(ctx, views, R.id.widget_pnl_positions_buy_value, theme.textColor, value)
                    }
                    if (sellSize != null) {
                        val label = "$sizeLabel (${ctx.getString(R.string.com_intent_sell_title)})"
                        PainterSource.setLabel(ctx, views, R.id.widget_pnl_positions_sell_label, theme.labelColor, label)
                        // The sell value passes "-" as an extra formatting argument, which the buy
                        // value does not.
                        val value = ze.formatter.formatNumber(sellSize, ThemeUtils.decimalsFor(sellSize), "-")
                        views.setIcon(R.id.widget_pnl_positions_sell_value, WidgetPositionDirection.SELL.iconResId)
                        PainterSource.setLabel(ctx, views, R.id.widget_pnl_positions_sell_value, theme.textColor, value)
                    }
                } else {
                    // Until market data loads, all four position fields show placeholders and the
                    // container visibility is left untouched.
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_pnl_positions_sell_label)
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_pnl_positions_sell_value)
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_pnl_positions_buy_label)
                    PainterSource.showPlaceholder(ctx, views, theme, R.id.widget_pnl_positions_buy_value)
                }
                // The list is drawn before `endRender`, and the common hooks run last.
                WidgetViews.renderList(ze)
                PainterSource.endRender(ze)
                HooksHolder.applyCommon(ze)
                dp.target as UniversalView
            }
        }
    }

    /**
     * Works in phases: session checks per widget, then removing stale accounts, grouping by
     * account, balance updates, live and demo loads, market widgets, and price subscriptions.
     * Market widgets and subscriptions run even when `set` is empty. A `WidgetLoadException`
     * thrown here skips the phases that follow.
     */
    suspend fun updateAccounts(t: UserSession, u: WidgetRegistry, set: Set<AccountType>) {
        for (lg in u.accountWidgets()) {
            val ig = lg.getState()
            val token = t.token
            // A different user replaces the widget's session state through selector 0. The token
            // check is skipped because that update already covers it.
            if (ig.userId != t.userId) {
                lg.setResult(SessionChanged, SessionStateUpdate(t, ig, 0))
                continue
            }
            // Same user with a new token only swaps the token and appends `TokenChanged`.
            if (ig.token != token) {
                lg.stateFlow.update { it.copy(token = token) }
                lg.events.update { it + TokenChanged }
            }
        }
        // Any widget whose account is no longer in the session gets selector 1. State is read
        // again, so it sees changes made by the loop above.
        val accountIds = t.accounts.map { it.account.accountId }
        for (lg in u.accountWidgets()) {
            val ig = lg.getState()
            if (!accountIds.contains(ig.account.accountId)) {
                lg.setResult(AccountChanged, SessionStateUpdate(t, ig, 1))
            }
        }
        // Grouping happens after the session updates, so each widget is keyed by its current
        // account id. Several widgets on one account share one list.
        val byAccount = LinkedHashMap<String, MutableList<WidgetStateHolder>>()
        for (lg in u.accountWidgets()) {
            val accountId = lg.getState().account.accountId
            byAccount.getOrPut(accountId) { ArrayList() }.add(lg)
        }
        for (ox in t.accounts) {
            val widgets = byAccount[ox.account.accountId]
            if (widgets != null) {
                // Only widget types that show a balance get the fresh account and balance objects
                // from the session.
                for (lg in widgets.filter { it.widgetType.showBalance }) {
                    lg.stateFlow.update { it.copy(account = ox.account, balance = ox.balance) }
                    lg.events.update { it + BalanceUpdated }
                }
            }
        }
        // Live loading also receives the session's current account, so it can be fetched without
        // switching. Demo loading runs afterwards.
        if (set.contains(AccountType.LIVE)) {
            val currentAccount = t.currentAccount
            val liveAccounts = ThemeUtils.accountsOfType(u.widgets, AccountType.LIVE)
            loadLiveAccounts(t, currentAccount, liveAccounts, byAccount)
        }
        if (set.contains(AccountType.DEMO)) {
            val demoAccounts = ThemeUtils.accountsOfType(u.widgets, AccountType.DEMO)
            loadDemoAccounts(t, demoAccounts, byAccount)
        }
        // Market widgets come before price subscriptions, so subscriptions read the items those
        // loads wrote.
        updateMarketWidgets(t, u)
        subscribeToPrices(t, u)
    }

    /**
     * Returns a new interceptor on each call, with its log sink built with argument 25.
     */
    override fun get(): Any {
        val interceptor = HttpLoggingInterceptor(LogWriter(25))
        // Level `NONE` logs nothing at all.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        // If the level is raised later, the Authorization header value is still hidden in the log.
        interceptor.redactHeader("Authorization")
        return interceptor
    }

    suspend fun updateMarketWidgets(t: UserSession, u: WidgetRegistry) {
        // Watchlists are refreshed before their items, so item loads use current watchlist ids.
        // With no watchlist widgets, chart loading gets an empty map.
        val items: Map<String, WidgetDataItem> = if (!u.hasWatchlistWidgets()) {
            emptyMap()
        } else {
            loadWatchlists(t, u)
            loadWatchlistItems(t, u)
        }
        // Without chart widgets, only the watchlist work above runs.
        if (!u.hasChartWidgets()) {
            return
        }
        for (lg in u.widgets.filter { it.widgetType == WidgetType.CHART }) {
            val ig = lg.getState()
            val e = lg.events
            val d = lg.stateFlow
            val token = t.token
            // A changed user updates both user id and token, while a changed token updates only
            // the token. Both append `SessionChanged`.
            if (ig.userId != t.userId) {
                d.update { it.copy(userId = t.userId, token = token) }
                e.update { it + SessionChanged }
            } else if (ig.token != token) {
                d.update { it.copy(token = token) }
                e.update { it + SessionChanged }
            }
            // Every chart widget is moved to the session's current account, even when nothing else
            // changed.
            d.update { it.copy(account = t.currentAccount) }
            e.update { it + AccountChanged }
        }
        // Items already fetched for watchlists are reused here, so chart loading only requests
        // epics not in that map.
        loadChartItems(t, u, items)
        loadChartData(t, u)
    }

    suspend fun subscribeToPrices(t: UserSession, u: WidgetRegistry) {
        // Pairs are kept in first-seen order and duplicates are dropped, so two widgets on the
        // same instrument subscribe once. Null parts are kept as they are.
        val symbols = LinkedHashSet<Pair<String?, String?>>()
        for (lg in u.widgets) {
            for (item in lg.getState().marketItems.items) {
                symbols.add(Pair(item.epic, item.symbol))
            }
        }
        val quoteStream = WidgetDependencies.quoteStream.value as QuoteStream
        // Subscribing runs on the IO dispatcher. Quotes for every widget type go through this one
        // stream.
        ThemeUtils.subscribeQuotes(symbols.toList(), quoteStream, t, Dispatchers.IO)
        // Watchlist widgets also subscribe by epic alone on a separate stream, and only when some
        // exist.
        if (!u.hasWatchlistWidgets()) {
            return
        }
        val epics = LinkedHashSet<String?>()
        for (lg in u.watchlistWidgets()) {
            for (item in lg.getState().marketItems.items) {
                epics.add(item.epic)
            }
        }
        val watchlistQuoteStream = WidgetDependencies.watchlistQuoteStream.value as WatchlistQuoteStream
        ThemeUtils.subscribeEpics(epics.toList(), watchlistQuoteStream, t, Dispatchers.IO)
    }

    override fun getNotificationData(task: Task<Any>): Any? {
        // The task result must be a `Bundle`, or the cast throws. A missing "notification_data"
        // entry yields null.
        val data = (task.result as Bundle).getParcelable<Intent>("notification_data")
        return data?.let { PushMessageIntent(it) }
    }

    /**
     * Only demo accounts that still appear in the session are loaded. Each one switches the
     * repository to that account before fetching, so the loop order is the switch order.
     */
    suspend fun loadDemoAccounts(
        t: UserSession,
        set: LinkedHashSet<CapitalAccount>,
        map: Map<String, List<WidgetStateHolder>>
    ) {
        val accountIds = t.accounts.map { it.account.accountId }.toSet()
        val accounts = set.filter { accountIds.contains(it.accountId) }
        for (account in accounts) {
            // A load failure is reported to that account's widgets only, and the loop goes on to
            // the next account. Other exception types propagate out.
            try {
                repository().switchAccount(t, account)
                val di = repository().fetchAccountData(t, AccountType.DEMO)
                applyPortfolio(account, map, di)
                applyInstrumentPnl(account, map, di)
            } catch (nw: WidgetLoadException) {
                notifyErrorForKey(map, account.accountId, nw)
            }
        }
    }

    /**
     * Fetches the current account first without switching. It then switches to and fetches each
     * remaining live account in set order. Errors stay per account, as in the demo path.
     */
    suspend fun loadLiveAccounts(
        t: UserSession,
        u: CapitalAccount,
        v: LinkedHashSet<CapitalAccount>,
        w: LinkedHashMap<String, MutableList<WidgetStateHolder>>
    ) {
        val map: Map<String, List<WidgetStateHolder>> = w
        // The current account is loaded only if it has live widgets, using its own account type.
        if (v.contains(u)) {
            try {
                val di = repository().fetchAccountData(t, u.type)
                applyPortfolio(u, map, di)
                applyInstrumentPnl(u, map, di)
            } catch (nw: WidgetLoadException) {
                notifyErrorForKey(map, u.accountId, nw)
            }
            // Removing it from the passed set keeps the loop below from loading it a second time.
            // This changes the caller's set.
            v.remove(u)
        }
        for (account in v) {
            try {
                repository().switchAccount(t, account)
                // The other live accounts are fetched with their own type after switching to each
                // one.
                val di = repository().fetchAccountData(t, account.type)
                applyPortfolio(account, map, di)
                applyInstrumentPnl(account, map, di)
            } catch (nw: WidgetLoadException) {
                notifyErrorForKey(map, account.accountId, nw)
            }
        }
    }

    /**
     * Groups chart widgets by epic and time frame, so widgets showing the same instrument at the
     * same frame share one load. A failure marks every widget in that group.
     */
    suspend fun loadChartData(ay: UserSession, wh: WidgetRegistry) {
        val charts = wh.widgets.filter { it.getState().widgetType == WidgetType.CHART }
        val groups = LinkedHashMap<Pair<String?, WidgetChartFrame?>, MutableList<WidgetStateHolder>>()
        for (lg in charts) {
            val config = lg.getState().widgetConfig
            // Both parts may be null, and grouping keeps null keys as their own groups.
            groups.getOrPut(Pair(config.epic, config.chartTimeFrame)) { ArrayList() }.add(lg)
        }
        for ((key, value) in groups) {
            try {
                // A group missing its epic or time frame is skipped. Its widgets get neither data
                // nor an error.
                val epic = key.first ?: continue
                val frame = key.second ?: continue
                PainterSource.runGuarded(false, ChartLoadTask(ay, epic, frame, value, null))
            } catch (nw: WidgetLoadException) {
                notifyErrors(value, nw)
            }
        }
    }

    /**
     * Groups chart widgets by epic and reuses items already in `map`. All remaining epics are
     * requested together in a single guarded task that also receives the grouping.
     */
    suspend fun loadChartItems(ay: UserSession, wh: WidgetRegistry, map: Map<String, WidgetDataItem>) {
        val charts = wh.widgets.filter { it.getState().widgetType == WidgetType.CHART }
        val byEpic = LinkedHashMap<String, MutableList<WidgetStateHolder>>()
        for (lg in charts) {
            // Widgets without an epic share the empty-string group.
            val epic = lg.getState().widgetConfig.epic ?: ""
            byEpic.getOrPut(epic) { ArrayList() }.add(lg)
        }
        val missing = LinkedHashSet<String>()
        for ((key, value) in byEpic) {
            // An epic found in the watchlist results is applied straight away with selector 0 and
            // never requested again.
            val item = map[key]
            if (item != null) {
                for (lg in value) {
                    lg.setResult(MarketDataUpdated, ItemStateUpdate(item, 0))
                }
                continue
            }
            missing.add(key)
        }
        // The batch task runs only when at least one epic was not found in `map`.
        if (missing.isNotEmpty()) {
            try {
                PainterSource.runGuarded(false, ChartItemsLoadTask(ay, missing, byEpic, null, 2))
            } catch (nw: WidgetLoadException) {
                // Only widgets whose epics were requested receive the load error.
                notifyErrors(byEpic.filterKeys { missing.contains(it) }.values.flatten(), nw)
            }
        }
        // Widgets whose epic is still in the missing set are marked as not found
        for (epic in missing) {
            val widgets = byEpic[epic]
            if (widgets != null) {
                for (lg in widgets) {
                    lg.addRequest(WidgetError(WidgetErrorType.EPIC_NOT_FOUND))
                }
            }
        }
    }

    /**
     * Loads items once per watchlist id and gathers them into one shared map. The map is returned
     * so chart loading can reuse it. A failed watchlist sends its error only to that watchlist's
     * widgets.
     */
    suspend fun loadWatchlistItems(ay: UserSession, wh: WidgetRegistry): Map<String, WidgetDataItem> {
        val byWatchlist = LinkedHashMap<String, MutableList<WidgetStateHolder>>()
        for (lg in wh.watchlistWidgets()) {
            val watchlistId = lg.getState().watchlist.id
            byWatchlist.getOrPut(watchlistId) { ArrayList() }.add(lg)
        }
        val types = LinkedHashMap<String, WatchlistType>()
        for (lg in wh.watchlistWidgets()) {
            // When widgets share an id, the type from the last widget checked wins.
            types[lg.getState().watchlist.id] = lg.getState().watchlist.type
        }
        // Every load task writes into this same map, keyed by epic as chart loading expects.
        val result = LinkedHashMap<String, WidgetDataItem>()
        for ((key, value) in byWatchlist) {
            val type = types.getOrDefault(key, WatchlistType.WATCHLIST)
            try {
                // Each task also receives the widgets of its watchlist, and results are collected
                // into `result` rather than returned.
                PainterSource.runGuarded(false, WatchlistLoadTask(ay, key, type, value, result, null))
            } catch (nw: WidgetLoadException) {
                notifyErrorForKey(byWatchlist, key, nw)
            }
        }
        return result
    }

    /**
     * Fetches the user's watchlists in the locale's language on the API dispatcher. It then moves
     * each watchlist widget onto the session, the current account and refreshed watchlist objects.
     * Widgets whose watchlist has vanished get a change result.
     */
    suspend fun loadWatchlists(t: UserSession, u: WidgetRegistry) {
        val repository = repository()
        val language = (WidgetDependencies.localeProvider.value as LocaleProvider).locale().language
        val api = repository.api
        // The request runs on the API's own dispatcher. Its result list is used by every loop
        // below.
        val list: List<WatchlistEntry> = withContext(api.dispatcher, WatchlistsRequest(api, t, language, null, 0))
        val ids = list.map { it.watchlist.id }.toSet()
        for (lg in u.watchlistWidgets()) {
            val ig = lg.getState()
            val e = lg.events
            val d = lg.stateFlow
            val token = t.token
            if (ig.userId != t.userId) {
                val current = ig.watchlist
                // Same watchlist id first, then the same watchlist type, then the first one
                val replacement = list.firstOrNull { it.watchlist.id == current.id }?.watchlist
                    ?: list.firstOrNull { it.watchlist.type == current.type }?.watchlist
                    ?: list.firstOrNull()?.watchlist
                // An empty list gives no replacement, so the widget's user, token and watchlist
                // are left unchanged. For example, a widget on watchlist "a" with only "b" of the
                // same type available moves to "b".
                if (replacement != null) {
                    d.update { it.copy(userId = t.userId, token = token, watchlist = replacement) }
                    e.update { it + SessionChanged }
                }
                // The token check below is skipped for a changed user, because the copy above
                // already set the token.
                continue
            }
            if (ig.token != token) {
                d.update { it.copy(token = token) }
                e.update { it + SessionChanged }
            }
        }
        // This runs for every watchlist widget, including those skipped above.
        val watchlistWidgets = u.watchlistWidgets()
        for (lg in watchlistWidgets) {
            lg.stateFlow.update { it.copy(account = t.currentAccount) }
            lg.events.update { it + AccountChanged }
        }
        // Matching by id swaps in the latest watchlist object, so renamed or edited watchlists
        // show their new data.
        for (lg in watchlistWidgets) {
            for (entry in list) {
                if (lg.getState().watchlist.id == entry.watchlist.id) {
                    lg.stateFlow.update { it.copy(watchlist = entry.watchlist) }
                    lg.events.update { it + WatchlistChanged }
                }
            }
        }
        // Widgets whose watchlist id is absent from the fetched list get selector 1 with the whole
        // list.
        for (lg in watchlistWidgets) {
            if (!ids.contains(lg.getState().watchlist.id)) {
                lg.setResult(WatchlistChanged, WatchlistsStateUpdate(list, 1))
            }
        }
    }

    /**
     * Picks the session source from the number of account types the widgets use: two uses a merged
     * request, one fetches that type, and none fetches live, but only when market widgets exist.
     * Widget load errors are only tracked, so the session is still persisted.
     */
    suspend fun refresh(t: SessionRequest, u: WidgetRegistry, v: WidgetTrackingSession?): Any? {
        try {
            val set = u.accountTypes()
            // Both account types are served by one merged request instead of two separate fetches.
            if (set.size == 2) {
                val repository = repository()
                val api = repository.api
                val session: UserSession = withContext(api.dispatcher, MergedSessionRequest(api, t, null, 1))
                try {
                    updateAccounts(session, u, set)
                } catch (nw: WidgetLoadException) {
                    v?.trackException(session.userId, nw)
                }
                // Runs even after a tracked load failure, because that failure is caught inside.
                repository().persistSession(session)
            } else if (set.size == 1) {
                val session = repository().fetchSession(t, set.first())
                try {
                    updateAccounts(session, u, set)
                } catch (nw: WidgetLoadException) {
                    v?.trackException(session.userId, nw)
                }
                repository().persistSession(session)
            } else if (u.hasWatchlistWidgets() || u.hasChartWidgets()) {
                val session = repository().fetchSession(t, AccountType.LIVE)
                try {
                    updateMarketWidgets(session, u)
                    subscribeToPrices(session, u)
                } catch (nw: WidgetLoadException) {
                    v?.trackException(session.userId, nw)
                }
                repository().persistSession(session)
            }
            // Reached once any branch finishes. Widget load failures do not change this result.
            return RefreshSuccess
        } catch (o: SessionException) {
            return o.toResult()
        } catch (e: IOException) {
            return RefreshOffline
        } catch (e: Exception) {
            // Failures carry the request id as text, along with the exception message, which may
            // be null.
            return RefreshFailure(t.id.toString(), WidgetErrorType.UNKNOWN, e.message)
        }
    }

    fun fillDisplayBounds(view: View, rect: Rect) {
        // Fills the rect with the full display size in pixels from origin 0,0. The view's own
        // position and size are ignored.
        val displayMetrics: DisplayMetrics = view.resources.displayMetrics
        rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    override fun toString(): String {
        return when (kind) {
            // Only `kind` 10 returns a fixed label. Every other kind uses the default `Any` text.
            10.toByte() -> "SharingStarted.Lazily"
            else -> super.toString()
        }
    }

    /**
     * Draws the chart bitmap for the first market item using the widget's time frame and chart
     * type. It returns `Unit` both when a placeholder is shown and when a bitmap is set. It
     * returns null only when bitmap creation yields nothing.
     */
    suspend fun renderChart(t: WidgetBuilderBundle): Unit? {
        val d = t.item
        val chartId = R.id.widget_instrument_chart
        // A chart that is not ready shows a placeholder only in the plain view, using the `dp_4`
        // dimension from resources.
        if (!d.marketItems.isChartReady()) {
            val views = t.views
            val theme = t.theme
            val context = t.context
            val dimension = context.resources.getDimension(R.dimen.dp_4)
            val view = (views.target as UniversalView).usualView
                ?.findViewById<ImageView>(R.id.widget_instrument_chart)
            if (view != null) {
                WidgetViews.showImagePlaceholder(view, theme, dimension)
            }
            return Unit
        }
        val items = d.marketItems
        val config = d.widgetConfig
        val item = items.items.firstOrNull()
        val chartTimeFrame = config.chartTimeFrame
        val chartType = config.chartType
        // The first item may be null and is passed through to `createBitmap` as is.
        val bitmap = ChartBitmapFactory.createBitmap(t, item, chartTimeFrame, chartType)
        if (bitmap != null) {
            t.views.setBitmap(bitmap, chartId)
            return Unit
        }
        // A null return leaves the previous chart image in place.
        return null
    }

    /**
     * Loads the first item's icon with the flag set to false. With no items, only the plain view
     * gets a placeholder.
     */
    suspend fun renderChartIcon(ze: WidgetBuilderBundle) {
        val d = ze.item
        val views = ze.views
        val item = d.marketItems.firstItem()
        if (item != null) {
            MarketIcons.loader.loadIcon(ze, views, R.id.widget_chart_icon, item, false)
        } else {
            val theme = ze.theme
            val view = (views.target as UniversalView).usualView
                ?.findViewById<ImageView>(R.id.widget_chart_icon)
            if (view != null) {
                WidgetViews.showImagePlaceholder(view, theme, 0.0f)
            }
        }
    }

    /**
     * `kind` 20 returns a named service. Every other kind returns a new mapper with `kind` 21.
     */
    override fun createIntegrityService(): Any {
        return when (kind) {
            20.toByte() -> NamedService("IntegrityService")
            else -> MarginLevelMapper(21.toByte())
        }
    }
}
