/*
 * Groups many small interface implementations whose behaviour depends on a one-byte variant,
 * together with the code that fills one row of a widget list. getInstance returns a JCA Cipher,
 * MessageDigest, KeyPairGenerator or Signature, chosen by variant. get builds a JSON converter, a
 * converter factory or an upload schedule. bindListItem reads the widget type from the render
 * context and writes text, colours, drawables and a drawn indicator bitmap through a WidgetViews
 * wrapper whose target may hold RemoteViews, a live View or both. Chart drawing goes through
 * Renderers.listItemRenderer.bindChart, and the companion helpers bindPnl and setBlurredText draw
 * the blurred amount labels.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.SystemClock
import android.view.GestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import com.velrilio.trading.R
import com.velrilio.widgets.lib.domain.model.WidgetChartFrame
import com.velrilio.widgets.lib.domain.model.WidgetChartType
import com.velrilio.widgets.lib.domain.model.WidgetColor
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetPositionDirection
import com.velrilio.widgets.lib.widget.type.WidgetType
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Provider
import java.security.Signature
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import javax.crypto.Cipher

class WidgetItemRenderer(
    // Selects the behaviour of getInstance(), get() and toString().
    @JvmField val variant: Byte,
) : CryptoEngineFactory, ValueTransformer, NodeFilter, HitTestStrategy, MicrosClock, SharingStrategy,
    InstanceProvider, OffsetMapper, UptimeClock {

    /**
     * Passes variant 20, which get() handles like any value other than 0 or 2, and which
     * getInstance handles as the Signature case.
     */
    constructor(context: Context, callbacks: GestureCallbacks) : this(20) {
        // Both values are created but not kept.
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, GestureListener(this, 1))
    }

    /**
     * Variant 2 makes get() return the JSON converter factory built with the application/json
     * media type.
     */
    constructor(module: NetworkModule) : this(2)

    /**
     * A null provider uses each JCA factory's default provider lookup. Variants 22 and 24 both
     * give a Cipher, and any variant outside 22 to 25 gives a Signature. An unknown algorithm
     * makes these factories throw NoSuchAlgorithmException.
     */
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        return when (variant.toInt()) {
            22 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
            23 -> if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
            24 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
            25 -> if (provider == null) KeyPairGenerator.getInstance(algorithm) else KeyPairGenerator.getInstance(algorithm, provider)
            else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
        }
    }

    override fun transform(value: Payload): Payload {
        return value
    }

    /**
     * Returns a SingleValueFlow of ShareCommand.START whatever the subscription count holds.
     */
    override fun command(subscriptionCount: CounterState): ValueFlow {
        val command = ShareCommand.START
        return SingleValueFlow(command, 4)
    }

    /**
     * Excludes no node; only isIncluded decides whether a node takes part.
     */
    override fun isExcluded(node: ContentNode): Boolean {
        return false
    }

    override fun entityType(): Int {
        return 8
    }

    /**
     * A node is included when the element found for it, looked up with false as the second
     * argument, is non-empty.
     */
    override fun isIncluded(node: ContentNode): Boolean {
        return isNonEmpty(findElement(asElement(node), false))
    }

    /**
     * Turns the monotonic nanosecond counter into microseconds by integer division, so 1,999 ns
     * reads as 1 µs. The value is not wall-clock time.
     */
    override fun timeMicros(): Long {
        return System.nanoTime() / 1000L
    }

    /**
     * Variants 0 and 2 both build JSON from JsonSettings(9); 0 wraps it in JsonConverter, while 2
     * pairs it with the application/json media type. Every other variant builds an UploadSchedule.
     */
    override fun get(): Any? {
        when (variant.toInt()) {
            0 -> {
                val json = createJson(JsonSettings(9))
                return JsonConverter(json)
            }
            2 -> {
                val json = createJson(JsonSettings(9))
                return jsonConverterFactory(json, parseMediaType("application/json"))
            }
            else -> {
                // The schedule gets three windows. DEFAULT runs from 30,000 ms to 86,400,000 ms
                // (30 s to one day). HIGHEST runs from 1,000 ms to one day. VERY_LOW is exactly
                // one day and carries the DEVICE_IDLE flag.
                val clock = ClockSource(17)
                val configs = HashMap<EventPriority, ScheduleWindow>()
                // The set is empty and non-null, so the DEFAULT and HIGHEST windows carry no
                // flags.
                val flags: Set<ScheduleFlag>? = Collections.emptySet()
                var schedule: UploadSchedule? = null
                if (flags != null) {
                    configs.put(EventPriority.DEFAULT, ScheduleWindow(30000L, 86400000L, flags))
                    if (flags != null) {
                        configs.put(EventPriority.HIGHEST, ScheduleWindow(1000L, 86400000L, flags))
                        if (flags != null) {
                            val idleFlags: Set<ScheduleFlag>? =
                                Collections.unmodifiableSet(HashSet(Arrays.asList(ScheduleFlag.DEVICE_IDLE)))
                            if (idleFlags != null) {
                                configs.put(EventPriority.VERY_LOW, ScheduleWindow(86400000L, 86400000L, idleFlags))
                                // Three keys are set above, so this check passes only if
                                // EventPriority has at most three constants. Otherwise
                                // IllegalStateException is thrown before any schedule exists.
                                if (configs.keys.size >= EventPriority.values().size) {
                                    HashMap<Any, Any>()
                                    schedule = UploadSchedule(clock, configs)
                                } else {
                                    throw IllegalStateException("Not all priorities have been configured")
                                }
                            } else {
                                throw NullPointerException("Null flags")
                            }
                        } else {
                            throw NullPointerException("Null flags")
                        }
                    } else {
                        throw NullPointerException("Null flags")
                    }
                } else {
                    throw NullPointerException("Null flags")
                }
                return schedule
            }
        }
    }

    /**
     * Converts the pointer position from parent coordinates into the outermost coordinator's
     * space, then hit-tests from there. The source is fixed to SEMANTICS_SOURCE, and 1 is passed
     * in place of the given pointerType.
     */
    override fun childHitTest(
        node: LayoutTreeNode,
        pointerPosition: Long,
        result: HitResult,
        pointerType: Int,
        isInLayer: Boolean,
    ) {
        val chain = node.nodes
        val outer = chain.outerCoordinator as Coordinator
        val position = outer.fromParentPosition(pointerPosition)
        (chain.outerCoordinator as Coordinator).hitTest(Coordinator.SEMANTICS_SOURCE, position, result, 1, isInLayer)
    }

    /**
     * Offsets are identical in original and transformed text, so this method and
     * transformedToOriginal both return their input and stay inverses of each other.
     */
    override fun originalToTransformed(offset: Int): Int {
        return offset
    }

    /**
     * Returns false for every node, so events outside a child's bounds are not routed to it.
     */
    override fun interceptOutOfBoundsChildEvents(result: HitResult, node: LayoutTreeNode): Boolean {
        return false
    }

    /**
     * Children are hit-tested unless the node has a collapsed config with isClearing set; a null
     * config allows testing.
     */
    override fun shouldHitTestChildren(node: LayoutTreeNode): Boolean {
        val config = node.collapsedConfig()
        return !(config != null && config.isClearing)
    }

    override fun transformedToOriginal(offset: Int): Int {
        return offset
    }

    /**
     * elapsedRealtimeNanos keeps counting during deep sleep, unlike the System.nanoTime used by
     * timeMicros, so the two clocks can drift apart.
     */
    override fun elapsedMicros(): Long {
        return SystemClock.elapsedRealtimeNanos() / 1000L
    }

    /**
     * Fills one list row. The icon and title are bound for every widget type, then one branch per
     * widget type fills the rest. Types other than PORTFOLIO, WATCHLIST and INSTRUMENT_PNL get
     * only the icon and title. Being a suspend function, it must be called from a coroutine.
     */
    suspend fun bindListItem(
        renderContext: WidgetRenderContext,
        target: RenderTarget,
        item: WidgetDataItem,
        showSeparator: Boolean,
    ) {
        // Chart binding goes through the shared list item renderer rather than through this
        // instance.
        val chartRenderer = Renderers.listItemRenderer
        val views = WidgetViews(renderContext.context, target)
        IconBinding.loader.bindIcon(renderContext, views, R.id.widget_list_item_icon, item, false)
        val name = item.name
        val theme = renderContext.theme
        val context = renderContext.context
        val formatter = renderContext.formatter
        views.setText(R.id.widget_list_item_title, colorOf(context, theme.textPrimary), name)
        // The target may hold RemoteViews, a live View or both. Each direct write below goes to
        // whichever of them is non-null.
        val viewTarget = views.target
        val widgetType = renderContext.config.widgetType
        // Stays empty when the percentage change is NaN or infinite, so the change label is
        // cleared instead of showing such a value.
        var percentText = ""
        when (widgetType) {
            WidgetType.PORTFOLIO -> {
                val textSize = dimensionOf(context, R.dimen.widget_text_size_small)
                val boxSize = dimensionOf(context, R.dimen.widget_text_box_small)
                // In this branch the amount label uses the small text dimensions with a blur
                // radius of 4.
                bindPnl(renderContext, views, item, textSize, boxSize, 4.0f)
                val percentageChange = item.percentageChange
                // Only finite values are formatted.
                if (Math.abs(percentageChange) <= Double.MAX_VALUE) {
                    // The empty prefixes drop the sign, so direction is shown only by colour and
                    // icon. For example, -1234.5 with grouping and two fraction digits gives
                    // 1,234.50% under English symbols; the separators come from the formatter's
                    // symbols.
                    val format = DecimalFormat()
                    format.setPositivePrefix("")
                    format.setNegativePrefix("")
                    format.setPositiveSuffix("%")
                    format.setNegativeSuffix("%")
                    format.setMinimumFractionDigits(2)
                    format.setMaximumFractionDigits(2)
                    format.setGroupingUsed(true)
                    format.setDecimalFormatSymbols(formatter.symbols)
                    percentText = format.format(percentageChange)
                }
                val changeColor = priceChangeColor(renderContext, item)
                val changeIconRes = priceChangeIcon(item)
                // When no change icon resource exists, the percentage text is drawn without an
                // icon.
                val icon = if (changeIconRes != null) {
                    TextIcon(changeIconRes.toInt())
                } else {
                    null
                }
                setBlurredText(
                    textId = R.id.widget_list_item_price_change,
                    blurId = R.id.widget_list_item_price_change_blur,
                    text = percentText,
                    color = changeColor,
                    textSize = textSize,
                    renderContext = renderContext,
                    views = views,
                    boxSize = boxSize,
                    icon = icon,
                )
                // Size is signed by direction: a BUY of 2.5 stays 2.5, and any other direction
                // shows -2.5. The number of decimals comes from sizeDecimals on the unsigned
                // value.
                val sizeText = formatter.formatNumber(
                    if (item.direction == WidgetPositionDirection.BUY) item.value else -item.value,
                    sizeDecimals(item.value),
                )
                views.setTextSize(R.id.widget_list_item_size, textSize)
                views.setLabel(R.id.widget_list_item_size, context.getColor(theme.textSecondary), sizeText)
                views.setStartDrawable(R.id.widget_list_item_size, item.direction.iconResId)
                views.setVisible(R.id.widget_list_item_separator, showSeparator)
                if (showSeparator) {
                    // The colour is set on the RemoteViews by method name and also directly on the
                    // live view, so both kinds of target get it.
                    val separatorColor = colorOf(context, theme.separatorColor)
                    viewTarget.remoteViews?.setInt(R.id.widget_list_item_separator, "setBackgroundColor", separatorColor)
                    viewTarget.view?.findViewById<View>(R.id.widget_list_item_separator)?.setBackgroundColor(separatorColor)
                }
            }
            WidgetType.WATCHLIST -> {
                val offer = item.offer
                // A negative offer counts as no price, and the field is blanked on both targets.
                if (offer < 0.0) {
                    viewTarget.remoteViews?.setTextViewText(R.id.widget_list_item_price, "")
                    viewTarget.view?.findViewById<TextView>(R.id.widget_list_item_price)?.text = ""
                } else {
                    val priceText = formatter.formatNumber(offer, item.decimalPlaces, "")
                    views.setText(R.id.widget_list_item_price, context.getColor(theme.textSecondary), priceText)
                }
                val percentageChange = item.percentageChange
                val changeIconRes = priceChangeIcon(item)
                views.setEndDrawable(R.id.widget_list_item_change, changeIconRes ?: 0)
                // Only finite values are formatted.
                if (Math.abs(percentageChange) <= Double.MAX_VALUE) {
                    val format = DecimalFormat()
                    format.setPositivePrefix("")
                    format.setNegativePrefix("")
                    format.setPositiveSuffix("%")
                    format.setNegativeSuffix("%")
                    format.setMinimumFractionDigits(2)
                    format.setMaximumFractionDigits(2)
                    format.setGroupingUsed(true)
                    format.setDecimalFormatSymbols(formatter.symbols)
                    percentText = format.format(percentageChange)
                }
                views.setText(R.id.widget_list_item_change, priceChangeColor(renderContext, item), percentText)
                chartRenderer.bindChart(renderContext, views, item)
            }
            WidgetType.INSTRUMENT_PNL -> {
                // The PNL_LIST_BOTTOM_NO_SPACE layout uses the big text dimensions with blur
                // radius 2. Every other layout uses the small ones with radius 4.
                val (textSize, boxSize, blurRadius) =
                    if (renderContext.layout.key == "PNL_LIST_BOTTOM_NO_SPACE") {
                        Triple(
                            dimensionOf(context, R.dimen.widget_text_size_big),
                            dimensionOf(context, R.dimen.widget_text_box_big),
                            2.0f,
                        )
                    } else {
                        Triple(
                            dimensionOf(context, R.dimen.widget_text_size_small),
                            dimensionOf(context, R.dimen.widget_text_box_small),
                            4.0f,
                        )
                    }
                val sizeText = formatter.formatNumber(
                    if (item.direction == WidgetPositionDirection.BUY) item.value else -item.value,
                    sizeDecimals(item.value),
                )
                views.setTextSize(R.id.widget_list_item_size, textSize)
                val sizeColorRes = theme.textSecondary
                val levelColorRes = theme.textPrimary
                val levelBackground = theme.levelBackground
                views.setLabel(R.id.widget_list_item_size, context.getColor(sizeColorRes), sizeText)
                bindPnl(renderContext, views, item, textSize, boxSize, blurRadius)
                val direction = item.direction
                // BUY takes the buy colour, SELL the sell colour, and any other direction the
                // neutral colour.
                val indicatorColor = when (direction) {
                    WidgetPositionDirection.BUY -> context.getColor(theme.buyColor)
                    WidgetPositionDirection.SELL -> context.getColor(theme.sellColor)
                    else -> context.getColor(theme.neutralColor)
                }
                val indicatorWidth = context.resources
                    .getDimensionPixelSize(R.dimen.widget_pnl_cell_indicator_width)
                val indicatorHeight = context.resources
                    .getDimensionPixelSize(R.dimen.widget_pnl_cell_indicator_height)
                val outerRadius = context.resources
                    .getDimensionPixelSize(R.dimen.widget_pnl_cell_indicator_radius1)
                val innerRadius = context.resources
                    .getDimensionPixelSize(R.dimen.widget_pnl_cell_indicator_radius2)
                val solidWidth = context.resources
                    .getDimensionPixelSize(R.dimen.widget_pnl_cell_indicator_solid_width)
                // Draws the position indicator. A rounded rectangle is filled in the direction
                // colour, then its part right of solidWidth is cut out and refilled with a fading
                // tint.
                val bitmap = Bitmap.createBitmap(indicatorWidth, indicatorHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val width = indicatorWidth.toFloat()
                val height = indicatorHeight.toFloat()
                // solidWidth is clamped to the bitmap width. A larger dimension leaves the inner
                // rectangle empty, so the indicator stays fully solid.
                val solidEnd = solidWidth.toFloat().coerceIn(0.0f, width)
                val outerRect = RectF(0.0f, 0.0f, width, height)
                val innerRect = RectF(solidEnd, 0.0f, width, height)
                // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges.
                val paint = Paint(1)
                val outerPath = AppUtils.roundedRectPath(outerRect, outerRadius.toFloat())
                val innerPath = AppUtils.roundedRectPath(innerRect, innerRadius.toFloat())
                // A separate layer is used so that CLEAR erases only what was drawn in it;
                // restoreToCount composites the layer back onto the bitmap.
                val saveLayer = canvas.saveLayer(0.0f, 0.0f, width, height, null)
                paint.xfermode = null
                paint.shader = null
                paint.color = indicatorColor
                canvas.drawPath(outerPath, paint)
                paint.shader = null
                // CLEAR punches the inner rounded shape out of the outer fill, leaving transparent
                // pixels for the gradient.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                canvas.drawPath(innerPath, paint)
                // The cut-out part fades from a faint tint to transparent.
                val startAlpha = 46.coerceIn(0, 255)
                // Only the alpha byte of the colour is replaced: 46 of 255 (about 18%) at the left
                // edge, and fully transparent from halfway onward. For opaque red 0xFFFF0000, the
                // start colour is 0x2EFF0000.
                val rgb = indicatorColor and 0xffffff
                val transparent = rgb or (0.coerceIn(0, 255) shl 24)
                paint.xfermode = null
                val colors = intArrayOf((startAlpha shl 24) or rgb, transparent, transparent)
                val positions = floatArrayOf(0.0f, 0.5f, 1.0f)
                // The gradient runs horizontally across the inner rectangle only, and CLAMP holds
                // the end colours beyond it.
                paint.shader = LinearGradient(
                    innerRect.left,
                    innerRect.top,
                    innerRect.right,
                    innerRect.top,
                    colors,
                    positions,
                    Shader.TileMode.CLAMP,
                )
                canvas.drawPath(innerPath, paint)
                canvas.restoreToCount(saveLayer)
                views.setImageBitmap(bitmap, R.id.widget_list_position_indicator)
                // The sl and tp badges are shown according to item.stopLevel and item.profitLevel.
                // Both get the same level background and primary text colour.
                views.setVisible(R.id.widget_list_item_sl, item.stopLevel)
                views.setBackgroundResource(R.id.widget_list_item_sl, levelBackground)
                views.setTextColor(R.id.widget_list_item_sl, context.getColor(levelColorRes))
                views.setVisible(R.id.widget_list_item_tp, item.profitLevel)
                views.setBackgroundResource(R.id.widget_list_item_tp, levelBackground)
                views.setTextColor(R.id.widget_list_item_tp, context.getColor(levelColorRes))
                views.setVisible(R.id.widget_list_item_separator, showSeparator)
                if (showSeparator) {
                    val separatorColor = colorOf(context, theme.separatorColor)
                    viewTarget.remoteViews?.setInt(R.id.widget_list_item_separator, "setBackgroundColor", separatorColor)
                    viewTarget.view?.findViewById<View>(R.id.widget_list_item_separator)?.setBackgroundColor(separatorColor)
                }
            }
            else -> Unit
        }
    }

    /**
     * When the showChart setting is null or false, the chart view is hidden and nothing is
     * rendered. Otherwise a 30-minute line chart is rendered, and a null bitmap skips the image
     * update.
     */
    suspend fun bindChart(renderContext: WidgetRenderContext, views: WidgetViews, item: WidgetDataItem) {
        val showChart = renderContext.config.settings.showChart
        val isChartShown = if (showChart != null) showChart else false
        views.setVisible(R.id.widget_list_item_chart, isChartShown)
        if (!isChartShown) {
            return
        }
        val bitmap = ChartRenderer.renderChart(
            renderContext,
            item,
            WidgetChartFrame.MINUTE_30,
            WidgetChartType.LINE,
        )
        if (bitmap != null) {
            views.setImageBitmap(bitmap, R.id.widget_list_item_chart)
        }
    }

    /**
     * Variant 10 reports the name SharingStarted.Eagerly. Other variants fall back to the default
     * Any.toString.
     */
    override fun toString(): String {
        return when (variant.toInt()) {
            10 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun createTypeface(familyName: String?, weight: TextWeight, style: Int): Typeface {
            if (style == 0 && weight == TextWeight.NORMAL && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                weight.weight,
                style == 1,
            )
        }

        @JvmStatic
        fun parseMessageType(type: String): ChatMessageType? {
            return when (type) {
                "WEBVIEW_MESSAGE_ACTION" -> ChatMessageType.WEBVIEW_MESSAGE_ACTION
                "FILE" -> ChatMessageType.FILE
                "TEXT" -> ChatMessageType.TEXT
                "IMAGE" -> ChatMessageType.IMAGE
                "CAROUSEL" -> ChatMessageType.CAROUSEL
                "LINK_MESSAGE_ACTION" -> ChatMessageType.LINK_MESSAGE_ACTION
                else -> null
            }
        }

        @JvmStatic
        fun marginStatus(level: Double): MarginStatus {
            if (level > 100.0) {
                return MarginStatus.GOOD
            }
            return MarginStatus.WARNING
        }

        @JvmStatic
        fun resolveTheme(color: WidgetColor, appTheme: AppTheme, isSystemDark: Boolean): WidgetTheme {
            return when (color) {
                WidgetColor.LIGHT -> WidgetTheme.LIGHT
                WidgetColor.DARK -> WidgetTheme.DARK
                WidgetColor.APP -> when (appTheme) {
                    AppTheme.LIGHT -> WidgetTheme.LIGHT
                    AppTheme.DARK -> WidgetTheme.DARK
                }
                WidgetColor.SYSTEM -> if (isSystemDark) WidgetTheme.DARK else WidgetTheme.LIGHT
            }
        }

        @JvmStatic
        fun bindPnl(
            renderContext: WidgetRenderContext,
            views: WidgetViews,
            item: WidgetDataItem,
            textSize: Int,
            boxSize: Int,
            blurRadius: Float,
        ) {
            val pnlText = renderContext.formatter.formatAmount(item.upl, renderContext.config.account.currency)
            val colorRes = renderContext.theme.pnlColorRes(item.upl)
            val color = colorOf(renderContext.context, colorRes)
            val blur = TextBlur(0.25f, blurRadius, 4, 2)
            setBlurredText(
                textId = R.id.widget_list_item_pnl,
                blurId = R.id.widget_list_item_pnl_blur,
                text = pnlText,
                color = color,
                textSize = textSize,
                renderContext = renderContext,
                views = views,
                boxSize = boxSize,
                blur = blur,
            )
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun mergeMaps(target: Any, source: Any): MutableFieldMap<Any?, Any?> {
            var merged = target as MutableFieldMap<Any?, Any?>
            val other = source as MutableFieldMap<Any?, Any?>
            if (!other.isEmpty()) {
                if (!merged.isMutable) {
                    merged = merged.mutableCopy()
                }
                merged.ensureMutable()
                if (!other.isEmpty()) {
                    merged.putAll(other)
                }
            }
            return merged
        }
    }
}
