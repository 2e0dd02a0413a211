/*
 * Renders price charts into ARGB bitmaps sized from a widget's current dimensions. renderChart
 * picks a ChartSizeMapper from the layout, then sends the work to candlestick or smoothed area
 * drawing, or to a diagonal hatch pattern when the data, frame or chart type is missing. Both
 * chart paths load prices for the item's epic and frame from ChartRendering.repository and fall
 * back to the hatch when fewer than five values arrive. They then fit the values into a box inset
 * by a 1dp stroke and pick colors from market status and price direction. The class also
 * implements several small interfaces by delegating to platform APIs: byte range copies, packed
 * size scaling, camcorder profile lookups, Mac or KeyAgreement instances, logging, and fetch calls
 * that pass task objects to an IO dispatcher.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.media.CamcorderProfile
import com.velrilio.trading.R
import com.velrilio.widgets.lib.domain.model.WidgetChartFrame
import com.velrilio.widgets.lib.domain.model.WidgetChartType
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetMarketStatus
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * The kind byte is read only by getCipherInstance; the drawing functions do not use it.
 */
class ChartBitmapRenderer(@JvmField val kind: Byte) : ByteRangeSource, ContentScaler, kotlin.coroutines.f,
    EngineFactory, CamcorderProfileSource, InstanceProvider, MessageLogger, Shutdownable {
    companion object {
        @JvmStatic
        suspend fun renderChart(
            bundle: WidgetBuilderBundle,
            dataItem: WidgetDataItem,
            frame: WidgetChartFrame?,
            chartType: WidgetChartType?
        ): Bitmap? {
            val layout = bundle.widgetSubType.layout

            // Only these two layout types carry a size mapper; any other layout gets no bitmap at
            // all, not even the hatch.
            val sizeMapper: ChartSizeMapper? = when (layout) {
                is ChartWidgetLayout -> layout.sizeMapper
                is CompactChartWidgetLayout -> layout.sizeMapper
                else -> null
            }
            if (sizeMapper == null) return null

            // Chart drawing needs all three: a non-empty item, a frame and a chart type. If any is
            // missing, the hatched placeholder is drawn at the same size.
            if (!dataItem.isEmpty() && frame != null && chartType != null) {
                return when (chartType) {
                    WidgetChartType.CANDLES -> {
                        // The instance methods are reached through ChartRendering.renderer,
                        // because this function sits in the companion and has no receiver of its
                        // own.
                        ChartRendering.renderer.renderCandles(bundle, dataItem, frame, sizeMapper)
                    }

                    WidgetChartType.LINE -> {
                        ChartRendering.renderer.renderAreaChart(bundle, dataItem, frame, sizeMapper)
                    }
                }
            }

            return drawHatchedBitmap(bundle, sizeMapper)
        }

        /**
         * Fills a transparent bitmap with parallel 45° lines in the hatch color. It is the shared
         * fallback for missing layout data, missing chart parameters and short price series.
         */
        @JvmStatic
        fun drawHatchedBitmap(
            wdb: WidgetBuilderBundle,
            sizeMapper: ChartSizeMapper
        ): Bitmap {
            val context = wdb.context

            /** BEGIN:Size */
            val item = wdb.widgetItem
            // The mapper result is in dp and is truncated to Int before conversion to pixels. Each
            // side is clamped to at least 1 because Bitmap.createBitmap rejects zero or negative
            // sizes.
            val w = sizeMapper.widthMapper(item.currentWidth).toInt()
                .let { context.dpToPx(it).coerceAtLeast(1) }
            val h = sizeMapper.heightMapper(item.currentHeight).toInt()
                .let { context.dpToPx(it).coerceAtLeast(1) }
            /** END:Size */

            /** BEGIN:Colors */
            val background = context.getColor(wdb.coloration.hatchColor)
            /** END:Colors */

            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap)

            val stroke = context.resources.getDimension(R.dimen.dp_1)
            // Line spacing in pixels. A 1dp line every 4dp gives the hatch its density.
            val stride = context.resources.getDimension(R.dimen.dp_4)

            /*
                draws the hatches from the top left corner, when we draw the line to fill all the
                area, those that go outside are clipped so we end up with a uniform space.
             */
            val rect = RectF(
                /* left = */ 0f,
                /* top = */ 0f,
                /* right = */ w.toFloat(),
                /* bottom = */ h.toFloat()
            )

            // The canvas state is saved so the clip, translate and rotate below can be undone in
            // finally, even if drawing throws.
            val restore = c.save()

            try {

                c.clipRect(rect)
                val style = Paint.Style.STROKE
                val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = background
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    strokeWidth = stroke
                    this.style = style
                }

                // Odd stroke widths are shifted by half a pixel.
                val odd = stroke % 2.0f

                // Odd stroke widths get a half-pixel shift. A 3px stroke gives 3 % 2 = 1, so eps
                // is 0.5; a 2px stroke gives 0. A fractional width such as 2.625px also counts as
                // odd.
                val eps = when {
                    odd != 0.0f -> 0.5f
                    else -> 0.0f
                }

                c.translate(rect.left, rect.top)
                // After rotating by -45° about the origin, lines drawn along the rotated x axis
                // run diagonally across the bitmap.
                c.rotate(-45f, 0f, 0f)

                // The diagonal is long enough that lines spanning from -max to max in rotated
                // space cover every corner of the bitmap whatever the angle. The clip hides the
                // overflow.
                val max = hypot(rect.width().toDouble(), rect.height().toDouble()).toFloat()
                val min = -max

                // For example, a 100x100 bitmap has a diagonal of about 141.4. The range is then
                // 282.8, and a 4px stride gives ceil(70.7) = 71 lines.
                val count = ceil((max - min) / stride).toInt()

                var y = min + eps

                repeat(count) {
                    c.drawLine(min, y, max, y, p)
                    y += stride
                }
            } finally {
                c.restoreToCount(restore)
            }

            return bitmap
        }

        /**
         * Opens a GET connection and connects right away, so connection failures surface here as
         * IOException. The caller receives the open connection wrapped in a ConnectionHandle with
         * byte 0.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(url: String): ConnectionHandle {
            val httpConnect = URL(url).openConnection() as HttpURLConnection
            httpConnect.requestMethod = "GET"

            httpConnect.connect()

            return ConnectionHandle(httpConnect, 0.toByte())
        }
    }

    /**
     * Draws up to as many candles as fit at a minimum bar width, keeping the newest ones. Each
     * candle is a wick line plus a body line whose stroke width equals the bar width.
     */
    suspend fun renderCandles(
        wdb: WidgetBuilderBundle,
        dataItem: WidgetDataItem,
        type: WidgetChartFrame,
        sizeMapper: ChartSizeMapper
    ): Bitmap {
        val data = ChartRendering.repository.value.candleSource.loadCandles(
            dataItem.epic,
            type
        )

        // Not enough data: draw the hatched placeholder instead.
        if (data.size < 5) return drawHatchedBitmap(wdb, sizeMapper)

        var cn = wdb.context
        val cl = wdb.coloration
        val wi = wdb.widgetItem

        /** BEGIN:Size */
        val w = sizeMapper.widthMapper(wi.currentWidth).toInt()
            .let { cn.dpToPx(it).coerceAtLeast(1) }
        val h = sizeMapper.heightMapper(wi.currentHeight).toInt()
            .let { cn.dpToPx(it).coerceAtLeast(1) }
        /** END:Size */

        /** BEGIN:Colors */
        val isUI = dataItem.status == WidgetMarketStatus.UI_NORMAL
        // Rising candles use the positive color and falling ones the negative color, but only in
        // UI_NORMAL status. Any other status draws both in the inactive color.
        val txt = when (isUI) {
            true -> cn.getColor(cl.positiveColor)
            else -> cn.getColor(cl.inactiveColor)
        }

        val tcd = when (isUI) {
            true -> cn.getColor(cl.negativeColor)
            else -> cn.getColor(cl.inactiveColor)
        }

        val st: Paint.Style = Paint.Style.STROKE
        /** END:Colors */

        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)

        /** BEGIN:Geometry */
        val stroke = cn.resources.getDimensionPixelSize(R.dimen.dp_1)
        // All geometry is in whole pixels derived from 1dp. The inset is 2 strokes, the minimum
        // bar width is 5, and 4 strokes are taken from each side. That leaves 2 strokes of margin
        // on each edge.
        val inset = stroke * 2
        val maxbw = stroke * 5

        val bt = stroke * 4
        val sw = max(0, w - bt)
        val sh = max(0, h - bt)
        /** END:Geometry */

        if (sw <= 0 || sh <= 0) return bitmap


        val mc = data.size
        val pw = maxbw + stroke
        // Each candle needs its width plus a 1-stroke gap, but the last candle has no gap, hence
        // sw + stroke. Example: stroke 3, w 200 gives sw 188, pw 18 and a fit of 191 / 18 = 10.
        val maxTheoreticalFit = when {
            pw <= 0 -> mc
            else -> max(1, ((sw + stroke).toDouble() / pw).toInt())
        }

        // Splits the space left after count - 1 gaps evenly across count bars, rounding down. For
        // 10 bars in 188px with 3px gaps: (188 - 27) / 10 = 16.1, which floors to 16.
        fun widthFor(count: Int): Int {
            if (count <= 0) return 0
            val avail = sw - (stroke * (count - 1))
            if (avail <= 0) return 0
            return floor(avail.toFloat() / count).toInt()
        }

        var candidate = min(mc, maxTheoreticalFit)

        // Steps down from the estimate until bars are at least maxbw wide. In the example, 16 >=
        // 15 stops at once with 10 candles. A single candle is accepted even if narrower.
        while (candidate > 1) {
            if (widthFor(candidate) >= maxbw) break
            candidate--
        }

        candidate = max(1, min(candidate, mc))

        // Keeps the last candidate candles, the most recent end of the series.
        val visible = data.size - candidate
        val visSlc = data.subList(max(0, visible), data.size)

        val finalBarW = widthFor(candidate)
        var low = Float.POSITIVE_INFINITY
        var high = Float.NEGATIVE_INFINITY

        for (item in visSlc) {
            low = min(low, item.low)
            high = max(high, item.high)
        }

        if (low == Float.POSITIVE_INFINITY || high == Float.NEGATIVE_INFINITY) return bitmap

        var r = high - low

        // A flat range would divide by zero. The range becomes 1 when the price is 0, otherwise
        // 0.1% of the price, and high is raised by half of it so the flat line sits mid-height.
        // For example, all prices at 100 give r 0.1 and high 100.05, so y lands at sh / 2 + inset.
        if (r == 0f) {
            r = if (high == 0f) 1.0f else high * 0.001f
            high += (r / 2f)
        }


        /** BEGIN:Paints */
        val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = st
            strokeWidth = finalBarW.toFloat()
            strokeCap = Paint.Cap.BUTT
        }

        val wickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = st
            strokeWidth = stroke.toFloat()
            strokeCap = Paint.Cap.BUTT
        }
        /** END:Paints */


        val left = inset
        val fens = (candidate - 1) * stroke
        val uw = candidate * finalBarW
        val tw = fens + uw
        // Any space left over after the bars and gaps is split evenly on both sides. In the
        // example tw is 27 + 160 = 187 against sw 188, so xo is 0 and start is the 6px inset.
        val xo = max(0, sw - tw).div(2)
        val start = xo + left
        var idx = 0

        while (visSlc.size > idx) {
            val it = visSlc[idx]

            // Half a bar width is added to the value from ChartGeometry.barOffset because a
            // BUTT-capped stroke spreads evenly around x.
            val x = finalBarW.toFloat() / 2.0f + ChartGeometry.barOffset(finalBarW, stroke, idx, start)

            // Price maps to y inverted. The high lands at inset and the low at sh + inset, leaving
            // 2 strokes below the chart.
            val y1 = (high - it.open) / r * sh + inset
            val y2 = (high - it.close) / r * sh + inset
            val y3 = (high - it.high) / r * sh + inset
            val y4 = (high - it.low) / r * sh + inset


            val o = it.close
            val m = it.open

            // A candle whose close equals its open counts as rising.
            val col = when (o >= m) {
                true -> txt
                else -> tcd
            }

            wickPaint.color = col
            c.drawLine(x, y3, x, y4, wickPaint)

            var body = min(y1, y2)
            var bt = max(y1, y2)
            val h = bt - body

            // keep flat bodies visible
            if (h < 1.0f) {
                // With h at 0 the body grows by half a pixel on each side, so it is at least 1px
                // tall.
                body -= 0.5f
            }

            if (h < 1.0f) {
                bt += 0.5f
            }

            bodyPaint.color = col
            c.drawLine(x, body, x, bt, bodyPaint)

            idx++
        }

        return bitmap
    }

    /**
     * Draws the price series as a smooth line over a gradient fill that fades from 20% opacity at
     * the top to transparent at the bottom, with round dots at both ends.
     */
    suspend fun renderAreaChart(
        wdb: WidgetBuilderBundle,
        dataItem: WidgetDataItem,
        type: WidgetChartFrame,
        sizeMapper: ChartSizeMapper
    ): Bitmap {

        val data = ChartRendering.repository.value.loadLinePrices(
            dataItem.epic,
            type
        )

        // Not enough data: draw the hatched placeholder instead.
        if (data.size < 5) return drawHatchedBitmap(wdb, sizeMapper)

        var cn = wdb.context
        val cl = wdb.coloration
        val wi = wdb.widgetItem

        /** BEGIN:Size */
        val w = sizeMapper.widthMapper(wi.currentWidth).toInt()
            .let { cn.dpToPx(it).coerceAtLeast(1) }
        val h = sizeMapper.heightMapper(wi.currentHeight).toInt()
            .let { cn.dpToPx(it).coerceAtLeast(1) }
        /** END:Size */

        /** BEGIN:Colors */
        val dir = dataItem.percentageChange
        // This is true only for a finite percentage. NaN and infinity fail the comparison, so the
        // color then falls back to comparing the last price with the first.
        val pos = abs(dir) <= Double.MAX_VALUE
        val isStale = dataItem.status != WidgetMarketStatus.UI_NORMAL

        // Order matters: a status other than UI_NORMAL always wins, then the sign of a finite
        // percentage change, then the first-to-last price movement. A percentage of exactly 0
        // counts as positive.
        val go =
            if (isStale) {
                cl.inactiveColor
            } else if (pos) {
                if (dir < 0.0) cl.negativeColor else cl.positiveColor
            } else if (data.last() > data.first()) {
                cl.positiveColor
            } else {
                cl.negativeColor
            }

        val txt: Int = cn.getColor(go)
        val st = Paint.Style.STROKE
        /** END:Colors */

        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        /** BEGIN:Geometry */
        val stroke = cn.resources.getDimension(R.dimen.dp_1)

        // The plot box is inset by one stroke on every side. With w 100 and stroke 2, cbx is 96,
        // sx is 2 and ex is 98.
        val cbx = w - (stroke * 2.0f)
        val sx = (w - cbx) / 2.0f
        val ex = sx + cbx

        val cby = h - (stroke * 2.0f)
        val sy = (h - cby) / 2.0f
        val ey = sy + cby
        /** END:Geometry */

        val c = Canvas(bitmap)

        /** BEGIN:Paints & Renderables */
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = txt
            style = st
            strokeWidth = stroke
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }


        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = txt
            this.style = Paint.Style.FILL
            strokeWidth = stroke
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        val linePath = Path()
        val fillPath = Path()
        /** END:Paints & Renderables */

        val minY = data.minOrNull() ?: 0f
        val maxY = data.maxOrNull() ?: 0f

        /** BEGIN:Projections */
        var stridex = 0.0
        var stridey = 0.0
        var lx = 0.0f
        var ly = 0.0f
        var firstX = 0.0f
        var firstY = 0.0f

        val factorx: Int = data.size - 1
        // With 5 points and cbx 96, stridex is 24, so the x positions are 2, 26, 50, 74 and 98.
        if (factorx > 0) stridex = cbx.toDouble() / factorx
        val orange = (maxY - minY).toDouble()
        // If all prices are equal, stridey stays 0 and every point lands on the bottom edge, ey.
        if (orange != 0.0) stridey = cby.toDouble() / orange
        /** END:Projections */

        // BEGIN: Mapping of points
        for (idx in data.indices) {
            val oy: Float = data[idx]
            val x = (sx + (idx * stridex)).toFloat()
            // Subtracting from h flips the axis. The minimum price maps to h - sy, which equals
            // ey, and the maximum maps to sy.
            val y = h - ((oy - minY) * stridey + sy).toFloat()

            if (idx == 0) {
                linePath.moveTo(x, y)
                fillPath.moveTo(x, y)
                firstY = y
                firstX = x
            } else {
                val midx = (lx + x) / 2.0f
                // Both control points sit at the horizontal midpoint, at the previous and the
                // current y. Each segment therefore leaves and enters its points flat, which gives
                // an S-shaped curve.
                linePath.cubicTo(midx, ly, midx, y, x, y)
                linePath.lineTo(x, y)

                fillPath.cubicTo(midx, ly, midx, y, x, y)
                fillPath.lineTo(x, y)
            }

            lx = x
            ly = y
        }
        // END: Mapping of points

        fillPath.lineTo(lx, ey)
        // The fill outline drops from the last point to the baseline and runs back to sx, the
        // first point's x, so close() ends the area under the curve.
        fillPath.lineTo(sx, ey)
        fillPath.close()

        val opacity = .2f
        // The alpha is 255 × 0.2 rounded, which is 51. The color channels come from the line
        // color.
        val ftc = Color.argb(
            /*alpha = */ MathUtils.roundToInt(255f * opacity),
            /*red = */ Color.red(txt),
            /*green = */ Color.green(txt),
            /*blue = */ Color.blue(txt)
        )

        val alpha = Color.argb(
            /*alpha = */ 0,
            /*red = */ Color.red(txt),
            /*green = */ Color.green(txt),
            /*blue = */ Color.blue(txt)
        )

        val m = Shader.TileMode.REPEAT

        val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // A vertical gradient from sy to ey, with the faded color at the top and full
            // transparency at the bottom.
            shader = LinearGradient(w / 2.0f, sy, w / 2.0f, ey, ftc, alpha, m)
        }

        val restore = c.save()
        // Clipping to the fill path limits the gradient rectangle to the area under the curve.
        // Restoring afterwards keeps the clip away from the line and dots.
        c.clipPath(fillPath)
        try {
            c.drawRect(sx, sy, ex, ey, gradientPaint)
        } finally {
            c.restoreToCount(restore)
        }

        c.drawPath(linePath, linePaint)

        val r = stroke / 2f
        // The dot radius is half the stroke width, so the end dots match the round line caps.
        c.drawCircle(firstX, firstY, r, fillPaint)
        c.drawCircle(lx, ly, r, fillPaint)

        return bitmap
    }

    override fun log(message: String) {
        // Forwards the message to the shared AppLog instance, always with the fixed value 6.
        AppLog.log(AppLog.instance, message, 6)
    }

    override fun copyRange(off: Int, length: Int, data: ByteArray): ByteArray {
        // Copies the half-open range from off to off + length. Arrays.copyOfRange pads with zeros
        // past the array end and throws if off is negative or beyond the array, or if length is
        // negative.
        return Arrays.copyOfRange(data, off, length + off)
    }

    /**
     * Each Long packs two Float bit patterns, the first component in the high 32 bits and the
     * second in the low 32. For example, first (100, 50) inside second (200, 100) returns a packed
     * (1, 1).
     */
    override fun combine(first: Long, second: Long): Long {
        // Scale of 1 when the first size fits inside the second, otherwise the fitting scale.
        if (Float.fromBits((first shr 32).toInt()) <= Float.fromBits((second shr 32).toInt()) &&
            Float.fromBits((first and 0xffffffffL).toInt()) <= Float.fromBits((second and 0xffffffffL).toInt())
        ) {
            // Masking the low half stops sign extension from overwriting the high 32 bits when the
            // float bits are negative.
            return (1.0f.toRawBits().toLong() shl 32) or (1.0f.toRawBits().toLong() and 0xffffffffL)
        }
        // Otherwise the scale comes from SizeScaling.fitScale, and the same value is packed into
        // both halves.
        val scale = SizeScaling.fitScale(first, second)
        return (scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xffffffffL)
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    /**
     * When kind is 13 this returns a KeyAgreement, otherwise a Mac. A null provider means the
     * default provider lookup is used. NoSuchAlgorithmException propagates when no provider
     * supports the transformation.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getCipherInstance(transformation: String, provider: Provider?): Any {
        return when (kind) {
            13.toByte() -> {
                if (provider == null) KeyAgreement.getInstance(
                    transformation
                )
                else KeyAgreement.getInstance(
                    transformation,
                    provider
                )
            }

            else -> {
                if (provider == null) Mac.getInstance(transformation)
                else Mac.getInstance(transformation, provider)
            }
        }
    }

    override fun shutdown() {}
    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * Builds a new ParamGroup with byte 10 on every call.
     */
    override fun get(): Any {
        return ParamGroup(10.toByte())
    }


    /** BEGIN:Common */
    suspend fun fetchSymbolData(instrumentCode: String, extraParam: String) =
        CoroutineLauncher.withContext(
            DispatcherCache.io,
            FetchSymbolDataTask(instrumentCode, extraParam, null, 1.toByte())
        )

    /**
     * Each fetch function passes DispatcherCache.io and a task built from its arguments, a null
     * and a byte code to CoroutineLauncher.withContext, and suspends until that call returns.
     * fetchRates and fetchDetails also hand this renderer to their task.
     */
    suspend fun fetchOrders(instrumentCode: String, extraParam: FileReadOptions) =
        CoroutineLauncher.withContext(
            DispatcherCache.io,
            FetchOrdersTask(instrumentCode, extraParam, null, 1.toByte())
        )

    /**
     * Always reports support, whatever kind holds.
     */
    override fun isSupported(): Boolean = true

    suspend fun fetchInfo(instrumentCode: String) =
        CoroutineLauncher.withContext(
            DispatcherCache.io,
            FetchInfoTask(instrumentCode, null, 14.toByte())
        )

    suspend fun fetchStatus(instrumentCode: String) =
        CoroutineLauncher.withContext(
            DispatcherCache.io,
            FetchStatusTask(instrumentCode, null, 1.toByte())
        )

    suspend fun fetchHistory(currencyCode: String, moduleName: HistoryModule) =
        CoroutineLauncher.withContext(
            DispatcherCache.io,
            FetchHistoryTask(currencyCode, moduleName, null, 11.toByte())
        )

    suspend fun fetchRates(instrumentCode: String, resultMode: String) =
        CoroutineLauncher.withContext(
            DispatcherCache.io,
            FetchRatesTask(instrumentCode, resultMode, this, null, 5.toByte())
        )

    suspend fun fetchDetails(instrumentCode: String, options: FileWriteOptions) =
        CoroutineLauncher.withContext(
            DispatcherCache.io,
            FetchDetailsTask(instrumentCode, this, options, null, 6.toByte())
        )
    /** END:Common */

}
