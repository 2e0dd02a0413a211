/*
 * Gathers unrelated static helpers in the companion of an abstract class whose subclasses supply
 * edge, offset, margin and velocity hooks; itemKey is the one concrete member and it builds on
 * intervals(). The helpers fall into groups: UTF-8, hex and byte codecs, a 4x4 matrix inverse,
 * colour and view styling, composable message text and a round action button, an HTTP request
 * runner, text-selection anchors, operation-stack argument writers, bounds checks, and home-screen
 * widget bottom-panel binders. Some of them call one another along fixed paths: performHttpRequest
 * uses isDomainExcluded, readStream and parseJsonValue, and selectionByBoundary calls
 * anchorByBoundary once per handle. bindBottomPanel picks a panel for one WidgetRenderContext; the
 * margin-call and default panels both finish through bindRefreshState and bindBottomActions.
 * removeEntry changes the shared registry Registries.current through a compare-and-set loop that
 * retries.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.URLSpan
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.velrilio.trading.R
import com.velrilio.widgets.lib.domain.model.WidgetChartFrame
import com.velrilio.widgets.lib.widget.PrivacySettingToggleReceiver
import com.velrilio.widgets.lib.widget.WidgetChartLarge
import com.velrilio.widgets.lib.widget.WidgetChartMedium
import com.velrilio.widgets.lib.widget.WidgetChartSmall
import com.velrilio.widgets.lib.widget.WidgetPnlLarge
import com.velrilio.widgets.lib.widget.WidgetPnlMedium
import com.velrilio.widgets.lib.widget.WidgetPnlSmall
import com.velrilio.widgets.lib.widget.WidgetW1
import com.velrilio.widgets.lib.widget.WidgetW2
import com.velrilio.widgets.lib.widget.WidgetW3
import com.velrilio.widgets.lib.widget.WidgetW4
import com.velrilio.widgets.lib.widget.WidgetWL1
import com.velrilio.widgets.lib.widget.WidgetWL2
import com.velrilio.widgets.lib.widget.WidgetWL3
import com.velrilio.widgets.lib.widget.type.WidgetType

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.net.URLConnection
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Base64
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply the layout hooks declared below. Of them, only intervals() is read by code in
 * this class, through itemKey.
 */
abstract class SerializationHelper {

    abstract fun lowerBound(): Int

    abstract fun upperBound(): Int

    abstract fun intervals(): IntervalContent

    abstract fun startOffset(): Int

    abstract fun endOffset(): Int

    abstract fun edgeOf(view: View): Int

    abstract fun parentEdge(parent: CoordinatorLayout): Int

    abstract fun edge(): Int

    abstract fun isOutwardVelocity(velocity: Float): Boolean

    abstract fun isNearEdge(view: View): Boolean

    abstract fun isSignificant(velocityX: Float, velocityY: Float): Boolean

    abstract fun marginOf(params: ViewGroup.MarginLayoutParams): Int

    abstract fun fractionAt(position: Int): Float

    abstract fun shouldDismiss(view: View, velocity: Float): Boolean

    abstract fun applyMargin(params: ViewGroup.MarginLayoutParams, margin: Int)

    abstract fun applyMargins(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)

    abstract fun adjacentMarginOf(params: ViewGroup.MarginLayoutParams): Int

    /**
     * Turns a global item position into a key. It finds the interval that holds the position and
     * asks that interval's key function, using the position relative to the start of the interval.
     */
    fun itemKey(i: Int): Any {
        val group = intervals().intervalAt(i)
        // If an interval starts at 10 and i is 13, the key function receives 3, not 13.
        val index = i - group.startIndex

        // Falls back to a position-based key when the interval has no key provider
        val key = group.value.key
        if (key != null) {
            val result = key.invoke(index)
            if (result != null) {
                return result
            }
        }
        // The fallback wraps the global position i rather than the local index. A null key
        // function and a key function that returns null both end up here.
        return DefaultItemKey(i)
    }

    companion object {

        /**
         * Packs the four modifier states into bits: Alt 1, Ctrl 2, Meta 4, Shift 8. Ctrl+Shift
         * gives 2 or 8 = 10, and an event with no modifiers gives 0.
         */
        @JvmStatic
        fun modifierFlags(event: KeyEvent): Int {
            var flags = 0
            if (event.isAltPressed) flags = flags or 1
            if (event.isCtrlPressed) flags = flags or 2
            if (event.isMetaPressed) flags = flags or 4
            if (event.isShiftPressed) flags = flags or 8
            return flags
        }

        // Decodes a four-byte UTF-8 sequence into a surrogate pair
        @JvmStatic
        @Throws(InvalidDataException::class)
        fun decodeFourBytes(first: Byte, second: Byte, third: Byte, fourth: Byte, out: CharArray, index: Int) {
            // The shifted sum rejects a second byte that would make the sequence overlong or push
            // it above U+10FFFF. For lead 0xF0 with second byte 0x80, second + 112 is -16, and -16
            // shr 30 is -1, so it fails. For lead 0xF4 with second byte 0x90, the term 4 shl 28
            // lifts the sum to bit 30, so shr 30 is 1 and it fails too.
            if (isNotContinuationByte(second) || (second + 112 + (first.toInt() shl 28)) shr 30 != 0 ||
                isNotContinuationByte(third) || isNotContinuationByte(fourth)
            ) {
                throw InvalidDataException.invalidUtf8()
            }
            // Takes 3 payload bits from the lead byte and 6 from each continuation byte. F0 9F 98
            // 80 gives 0x1F000 | 0x600 = 0x1F600.
            val dataChunk = ((first.toInt() and 7) shl 18) or ((second.toInt() and 63) shl 12) or
                ((third.toInt() and 63) shl 6) or (fourth.toInt() and 63)
            // The high surrogate is (cp >> 10) + 0xD7C0 and the low surrogate is (cp & 0x3FF) +
            // 0xDC00. The caller's array must have room at index and index + 1. For 0x1F600 this
            // gives 0xD83D then 0xDE00.
            out[index] = ((dataChunk ushr 10) + 55232).toChar()
            out[index + 1] = ((dataChunk and 1023) + 56320).toChar()
        }

        @JvmStatic
        @Throws(InvalidDataException::class)
        fun decodeThreeBytes(first: Byte, second: Byte, third: Byte, out: CharArray, index: Int) {
            // The lead byte 0xE0 (-32) needs a second byte of at least 0xA0, so overlong forms are
            // refused. The lead byte 0xED (-19) needs a second byte below 0xA0, so encoded
            // surrogates D800–DFFF are refused.
            if (isNotContinuationByte(second) || (first.toInt() == -32 && second < -96) ||
                (first.toInt() == -19 && second >= -96) || isNotContinuationByte(third)
            ) {
                throw InvalidDataException.invalidUtf8()
            }
            // Takes 4 payload bits from the lead byte and 6 from each of the other two bytes. E2
            // 82 AC gives (2 shl 12) | (2 shl 6) | 0x2C = 0x20AC.
            out[index] = (((first.toInt() and 15) shl 12) or ((second.toInt() and 63) shl 6) or (third.toInt() and 63)).toChar()
        }

        @JvmStatic
        @Throws(InvalidDataException::class)
        fun decodeTwoBytes(first: Byte, second: Byte, out: CharArray, index: Int) {
            // Lead bytes below 0xC2 (-62) are refused, which covers the overlong leads C0 and C1.
            // C3 A9 decodes to (3 shl 6) | 0x29 = 0xE9.
            if (first < -62 || isNotContinuationByte(second)) {
                throw InvalidDataException.invalidUtf8()
            }
            out[index] = (((first.toInt() and 31) shl 6) or (second.toInt() and 63)).toChar()
        }

        // Inverts a 4x4 matrix; returns false when it is singular
        @JvmStatic
        fun invertMatrix(matrix: FloatArray, inverse: FloatArray): Boolean {
            // Short arrays make it return false and leave inverse untouched. All 16 inputs are
            // copied into locals before anything is written, so the same array may be passed for
            // both arguments.
            if (matrix.size < 16 || inverse.size < 16) return false
            val d0 = matrix[0]; val d1 = matrix[1]; val d2 = matrix[2]; val d3 = matrix[3]
            val d4 = matrix[4]; val d5 = matrix[5]; val d6 = matrix[6]; val d7 = matrix[7]
            val d8 = matrix[8]; val d9 = matrix[9]; val d10 = matrix[10]; val d11 = matrix[11]
            val d12 = matrix[12]; val d13 = matrix[13]; val d14 = matrix[14]; val d15 = matrix[15]

            // The m values are 2x2 minors of elements 0–7 and the n values are minors of elements
            // 8–15. The determinant and every cofactor below are built from these twelve products.
            val m0 = d0 * d5 - d1 * d4
            val m1 = d0 * d6 - d2 * d4
            val m2 = d0 * d7 - d3 * d4
            val m3 = d1 * d6 - d2 * d5
            val m4 = d1 * d7 - d3 * d5
            val m5 = d2 * d7 - d3 * d6
            val n0 = d8 * d13 - d9 * d12
            val n1 = d8 * d14 - d10 * d12
            val n2 = d8 * d15 - d11 * d12
            val n3 = d9 * d14 - d10 * d13
            val n4 = d9 * d15 - d11 * d13
            val n5 = d10 * d15 - d11 * d14

            // Only an exact zero counts as singular. A nearly singular matrix still passes and
            // yields very large entries.
            val det = m5 * n0 + (m3 * n2 + (m2 * n3 + (m0 * n5 - m1 * n4)) - m4 * n1)
            if (det == 0f) return false

            // Each output is a cofactor scaled by 1/det. For a diagonal matrix of 2s, m0 = n5 = 4
            // and det = 16, so inverse[0] = d5 * n5 / 16 = 0.5.
            val invDet = 1.0f / det
            inverse[0] = (d7 * n3 + (d5 * n5 - d6 * n4)) * invDet
            inverse[1] = (d2 * n4 + -d1 * n5 - d3 * n3) * invDet
            inverse[2] = (d15 * m3 + (d13 * m5 - d14 * m4)) * invDet
            inverse[3] = (d10 * m4 + -d9 * m5 - d11 * m3) * invDet
            val negD4 = -d4
            inverse[4] = (d6 * n2 + negD4 * n5 - d7 * n1) * invDet
            inverse[5] = (d3 * n1 + (n5 * d0 - d2 * n2)) * invDet
            val negD12 = -d12
            inverse[6] = (d14 * m2 + negD12 * m5 - d15 * m1) * invDet
            inverse[7] = (d11 * m1 + (m5 * d8 - d10 * m2)) * invDet
            inverse[8] = (d7 * n0 + (d4 * n4 - d5 * n2)) * invDet
            inverse[9] = (n2 * d1 + -d0 * n4 - d3 * n0) * invDet
            inverse[10] = (d15 * m0 + (d12 * m4 - d13 * m2)) * invDet
            inverse[11] = (m2 * d9 + -d8 * m4 - d11 * m0) * invDet
            inverse[12] = (d5 * n1 + negD4 * n3 - d6 * n0) * invDet
            inverse[13] = (d2 * n0 + (d0 * n3 - d1 * n1)) * invDet
            inverse[14] = (d13 * m1 + negD12 * m3 - d14 * m0) * invDet
            inverse[15] = (d10 * m0 + (d8 * m3 - d9 * m1)) * invDet
            return true
        }

        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // A colour of 0 is never treated as light, whatever its luminance. Any other colour is
            // light when ColorMath.luminance is above 0.5.
            return color != 0 && ColorMath.luminance(color) > 0.5
        }

        // Asks the optional SSL pinning plugin, looked up by name, whether the domain is excluded
        @JvmStatic
        fun isDomainExcluded(self: CapacitorBridge, arg: URL): Boolean? {
            // Loads the plugin class by name and creates a new instance on every call. Any
            // exception, including a missing class or method, gives false, so callers see "not
            // excluded" when the plugin is absent.
            return try {
                val invokedClass = Class.forName("io.ionic.sslpinning.SSLPinning")
                val mEst = invokedClass.getDeclaredMethod("isDomainExcluded", CapacitorBridge::class.java, URL::class.java)
                val nTh = invokedClass.getDeclaredConstructor().newInstance()
                mEst.invoke(nTh, self, arg) as Boolean?
            } catch (e: Exception) {
                false
            }
        }

        // True for bytes outside the UTF-8 continuation range
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean = value > -65

        @JvmStatic
        fun formatInlineBlock(collection: Collection<*>): String {
            // Joins the elements with bare commas and no spaces, then appends " }". Each piece
            // goes through SourceText.format separately. formatInlineBlockWithComma differs only
            // in appending "},".
            return SourceText.format(collection.joinToString(",")) + SourceText.format(" }")
        }

        @JvmStatic
        fun formatInlineBlockWithComma(collection: Collection<*>): String {
            return SourceText.format(collection.joinToString(",")) + SourceText.format("},")
        }

        @JvmStatic
        fun compositeWithAlpha(background: Int, alphaFraction: Float, overlay: Int): Int {
            // The fraction scales the overlay's own alpha, which is then rounded. An overlay alpha
            // of 200 with 0.5 becomes 100 before the overlay is composited onto background.
            val alphaPaint = ColorMath.withAlpha(overlay, Math.round(Color.alpha(overlay) * alphaFraction))
            return ColorMath.composite(alphaPaint, background)
        }

        @JvmStatic
        fun lazyChildAt(group: ViewGroup, index: Int): LazyValue {
            return Lazies.lazyOf(IndexLambda(2.toByte(), index, group))
        }

        @JvmStatic
        fun applyMessageCellBackground(view: View, strokeColor: Int, fillColor: Int) {
            // Both dimensions are read as pixel floats from resources. A new drawable is built on
            // each call and replaces the view's background, with the stroke colour and fill colour
            // taken from the arguments.
            val radiusBits = view.resources.getDimension(R.dimen.zuia_message_cell_radius)
            val strokeThickness = view.resources.getDimension(R.dimen.zuia_divider_size)
            val materialStyle = CellShapeDrawable.create(view.context, 0f, null)
            materialStyle.setFill(ColorStateList.valueOf(fillColor))
            materialStyle.setStrokeWidth(strokeThickness)
            materialStyle.setStroke(ColorStateList.valueOf(strokeColor))
            materialStyle.setCornerRadius(radiusBits)
            view.background = materialStyle
        }

        @JvmStatic
        fun parseJsonValue(text: String): Any {
            JSONObject()

            return try {
                // The checks run in order on the text with leading and trailing characters at or
                // below space trimmed. They test null, then the booleans, then empty, then a
                // quoted string, integer, decimal, and finally a JSON object or array.
                when {
                    "null" == text.trim { it <= ' ' } -> JSONObject.NULL
                    "true" == text.trim { it <= ' ' } -> true
                    "false" == text.trim { it <= ' ' } -> false
                    text.trim { it <= ' ' }.isEmpty() -> ""
                    // Only the outer quotes are removed and escapes inside stay as written.
                    // "\"a\\nb\"" returns a, backslash, n, b.
                    text.trim { it <= ' ' }.matches(Regex("^\".*\"\$")) ->
                        text.trim { it <= ' ' }.substring(1, text.trim { it <= ' ' }.length - 1)
                    // " -42 " yields Int -42. A digit run outside Int range reaches toInt, which
                    // throws NumberFormatException; that is not a JSONException, so the catch
                    // below does not handle it.
                    text.trim { it <= ' ' }.matches(Regex("^-?\\d+\$")) -> text.trim { it <= ' ' }.toInt()
                    // Digits are required on both sides of the dot, so "3.5" becomes a Double
                    // while "3." and ".5" fall through to the JSON attempts.
                    text.trim { it <= ' ' }.matches(Regex("^-?\\d+(\\.\\d+)?\$")) -> text.trim { it <= ' ' }.toDouble()
                    else -> try {
                        // The untrimmed text is parsed as an object first and then as an array.
                        // Only a failure of both parses reaches the outer catch.
                        JsonObjectValue(text)
                    } catch (_: JSONException) {
                        JsonArrayValue(text)
                    }
                }
            } catch (e: JSONException) {
                // Text that is neither a scalar nor valid JSON comes back unchanged.
                text
            }
        }

        // Renders chat message text with list markers, styled spans and clickable URL, e-mail and phone links
        @JvmStatic
        fun messageText(
            text: String,
            html: String,
            textColor: Long,
            linkColor: Long,
            showBorder: Boolean,
            onPlaced: (Any?) -> Any?,
            modifier: UiModifier?,
            bulletColor: Int?,
            codeColor: Int?,
            style: TextStyleSpec?,
            softWrap: Boolean,
            minLines: Int,
            maxLines: Int,
            onLinkClick: (Any?) -> Any?,
            onLongPress: () -> Any?,
            composer: CompositionRecorder,
            changed: Int
        ) {
            var softWrapValue = softWrap
            var minLinesValue = minLines
            var maxLinesValue = maxLines
            // Each compared parameter adds one of two bits to the caller's changed flags: the
            // higher bit when the composer reports a change, the lower bit when it does not. For
            // text these are 4 and 2, and for html 32 and 16.
            composer.startRestartGroup(58952950)
            val dirtyText = changed or (if (composer.changedValue(text)) 4 else 2)
            val htmlText = html
            val dirtyColors = dirtyText or (if (composer.changedValue(html)) 32 else 16) or
                (if (composer.changedLong(textColor)) 256 else 128) or
                (if (composer.changedLong(linkColor)) 2048 else 1024)
            val dirtyBorder = dirtyColors or (if (composer.changedBoolean(showBorder)) 16384 else 8192)
            // modifier, style, softWrap, minLines and maxLines are not passed to any composer
            // change check; their bit positions get fixed values here.
            val dirty = (if (composer.changedInstance(onPlaced)) 131072 else 65536) or dirtyBorder or 0x180000 or
                (if (composer.changedValue(bulletColor)) 8388608 else 4194304) or
                (if (composer.changedValue(codeColor)) 67108864 else 33554432) or 0x30000000
            val dirtyCallbacks = 0x1b6 or (if (composer.changedInstance(onLinkClick)) 2048 else 1024) or
                (if (composer.changedInstance(onLongPress)) 16384 else 8192)
            val resolvedModifier: UiModifier?
            val resolvedStyle: TextStyleSpec?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirtyCallbacks and 0x2493) != 9362)) {
                resolvedStyle = TextStyleSpec.DEFAULT
                val context = composer.consume(AndroidLocals.localContext) as Context
                val border: StrokeSpec
                // With showBorder, the stroke uses the text colour and the zuia_inner_stroke_width
                // dimension. Without it, a zero-width transparent stroke keeps the modifier chain
                // the same shape. Each branch opens and closes its own replace group.
                if (showBorder) {
                    composer.startReplaceGroup(-373694978)
                    val width = UiUtils.dimensionResource(R.dimen.zuia_inner_stroke_width, composer)
                    val brush = SolidBrush(textColor)
                    border = StrokeSpec(width, brush)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-373549340)
                    composer.endGroup(false)
                    val transparent = ColorValues.transparent
                    val brush = SolidBrush(transparent)
                    border = StrokeSpec(0.0f, brush)
                }
                // An empty html string sends the text down the plain path further below.
                val htmlSource = if (html.length > 0) htmlText else null
                val underline = TextDecorations.underline
                val linkified: LinkifiedText = run {
                    if (htmlSource != null) {
                        // Code inside code tags is rewritten by TextTransformLambda before
                        // Html.fromHtml parses it with HtmlTagHandler. Any exception yields null,
                        // and null makes the run block fall through to the plain-text path instead
                        // of returning.
                        val spanned: Spanned? = try {
                            val normalized = UiUtils.normalizeHtml(htmlSource)
                            val option = RegexOption.DOT_MATCHES_ALL
                            Html.fromHtml(
                                Regex("(?<=<code>)(.*?)(?=</code>)", option).replace(normalized, TextTransformLambda(0.toByte())),
                                0, null, HtmlTagHandler(bulletColor, codeColor)
                            )
                        } catch (e: Exception) {
                            null
                        }
                        if (spanned != null) {
                            val plain = spanned.toString()
                            var counts = LinkCounts(0, 0, 0)
                            val spans = spanned.getSpans(0, spanned.length, ListItemSpan::class.java)
                            // Spans are sorted by start so the running shift accumulates in text
                            // order. Each later span start can then be moved into the edited
                            // builder by adding shift.
                            val sortedSpans = spans.sortedWith(SpanStartComparator(spanned, 1.toByte()))
                            val adjusted: AdjustedText
                            if (sortedSpans.isEmpty()) {
                                adjusted = AdjustedText(plain, NoShifts.instance)
                            } else {
                                // Puts each list item's marker at the start of its line and records the offset shifts
                                val builder = StringBuilder(plain)
                                val shifts = ArrayList<OffsetShift>()
                                var shift = 0
                                for (span in sortedSpans) {
                                    val spanStart = spanned.getSpanStart(span)
                                    if (span.marker.length != 0) {
                                        // The position steps back one character so that a span
                                        // starting right after a newline finds that newline and
                                        // takes its own start as lineStart. A span in the middle
                                        // of a line finds the newline before it, and one on the
                                        // first line gets 0.
                                        var position = spanStart + shift
                                        val lineStart: Int
                                        if (position <= 0) {
                                            lineStart = 0
                                        } else {
                                            position--
                                            if (position < 0) {
                                                position = 0
                                            }
                                            val newline = builder.lastIndexOf('\n', position)
                                            lineStart = if (newline == -1) 0 else newline + 1
                                        }
                                        val line = builder.substring(lineStart)
                                        val match = ListPatterns.linePrefix.find(line)
                                        val marker = span.marker
                                        // The prefix is the indent piece from kotlin.text.b.l,
                                        // then the marker, then one space when
                                        // ListPatterns.marker.d accepts the trimmed marker, or
                                        // three spaces otherwise.
                                        val prefix = TextParts.join(
                                            kotlin.text.b.l(span.indent, "    "), marker,
                                            if (ListPatterns.marker.d(marker.trim())) " " else "   "
                                        )
                                        val delta: Int
                                        // An existing prefix matched by ListPatterns.linePrefix is
                                        // replaced, and anything else gets the prefix inserted.
                                        // Replacing a two-character "- " with a six-character
                                        // prefix gives a delta of 4, and inserting six characters
                                        // gives 6.
                                        if (match != null) {
                                            val start = match.range.first + lineStart
                                            val end = lineStart + match.range.last + 1
                                            builder.replace(start, end, prefix)
                                            delta = prefix.length - (end - start)
                                        } else {
                                            builder.insert(lineStart, prefix)
                                            delta = prefix.length
                                        }
                                        shift += delta
                                        // Each shift is recorded at the span's position in the
                                        // original parsed text. These shifts are what adjusted
                                        // carries for mapOffset.
                                        shifts.add(OffsetShift(spanStart, delta))
                                    }
                                }
                                val shiftedText = builder.toString()
                                adjusted = AdjustedText(shiftedText, ShiftLists.of(shifts))
                            }
                            val styled = StyledTextBuilder()
                            val buffer = styled.text
                            val adjustedText = adjusted.text
                            buffer.append(adjustedText)
                            // The text colour covers the whole buffer first. Span styles and link
                            // styles added later sit on top of it.
                            styled.addStyle(SpanStyleSpec(color = textColor), 0, buffer.length)
                            val colors = LinkColors(textColor, linkColor)
                            // For each converter, every span of its class is clamped to the parsed
                            // text. The span is skipped when it is empty after clamping, or when
                            // its mapped range is empty or runs past the adjusted text.
                            for (converter in SpanConverter.ALL) {
                                val styleSpans = spanned.getSpans(0, spanned.length, converter.spanClass())
                                val count = styleSpans.size
                                for (index in 0 until count) {
                                    val characterStyle = styleSpans[index] as CharacterStyle
                                    var spanStart = spanned.getSpanStart(characterStyle)
                                    if (spanStart < 0) {
                                        spanStart = 0
                                    }
                                    var spanEnd = spanned.getSpanEnd(characterStyle)
                                    val spannedLength = spanned.length
                                    if (spanEnd > spannedLength) {
                                        spanEnd = spannedLength
                                    }
                                    if (spanStart < spanEnd) {
                                        val mappedStart = adjusted.mapOffset(spanStart)
                                        val mappedEnd = adjusted.mapOffset(spanEnd)
                                        if (mappedStart < mappedEnd && mappedEnd <= adjustedText.length) {
                                            converter.applyTo(characterStyle, mappedStart, mappedEnd, styled, colors)
                                            // Only URL spans that were actually applied are
                                            // counted. mailto: counts as an e-mail, tel: as a
                                            // phone, and any other scheme as a URL.
                                            if (characterStyle is URLSpan) {
                                                val url = characterStyle.url
                                                if (url.startsWith("mailto:")) {
                                                    counts = counts.copy(emails = counts.emails + 1)
                                                } else {
                                                    val otherUrl = characterStyle.url
                                                    if (otherUrl.startsWith("tel:")) {
                                                        counts = counts.copy(phones = counts.phones + 1)
                                                    } else {
                                                        counts = counts.copy(urls = counts.urls + 1)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            val linkStyle = SpanStyleSpec(color = linkColor, textDecoration = underline)
                            val built = styled.build()
                            val builtLength = built.text.length
                            val annotations = built.annotations
                            val existingLinks: List<TextRangeItem>
                            // The annotations from the first build are the link ranges that came
                            // from the HTML. They are the only ranges the detectors below check
                            // against.
                            if (annotations != null) {
                                val size = annotations.size
                                val collected = ArrayList<TextRangeItem>(size)
                                existingLinks = collected
                                val annotationCount = annotations.size
                                for (index in 0 until annotationCount) {
                                    val range = annotations[index]
                                    val item = range.item
                                    val end = range.end
                                    val start = range.start
                                    if (item is StringAnnotation && RangeChecks.intersects(0, builtLength, start, end)) {
                                        val value = (range.item as StringAnnotation).value
                                        val tag = range.tag
                                        collected.add(TextRangeItem(value, start, end, tag))
                                    }
                                }
                            } else {
                                existingLinks = emptyList()
                            }
                            val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(adjustedText)
                            val phoneMatcher = Patterns.PHONE.matcher(adjustedText)
                            var urlCount = 0
                            // Detected URLs, e-mails and phones are skipped where they overlap an
                            // HTML link. Matches added here are not put into existingLinks, so
                            // they are not checked against each other.
                            for (match in WidgetStatus.findUrls(adjustedText)) {
                                val start = match.start
                                val end = match.end
                                if (!LinkRules.overlapsAny(existingLinks, start, end)) {
                                    val url = match.url
                                    val matchStart = match.start
                                    styled.addStyle(linkStyle, matchStart, end)
                                    styled.addAnnotation("URL", matchStart, end, url)
                                    urlCount++
                                }
                            }
                            var emailCount = 0
                            while (emailMatcher.find()) {
                                if (!LinkRules.overlapsAny(existingLinks, emailMatcher.start(), emailMatcher.end())) {
                                    val email = emailMatcher.group()
                                    val start = emailMatcher.start()
                                    val end = emailMatcher.end()
                                    styled.addStyle(linkStyle, start, end)
                                    styled.addAnnotation("EMAIL", start, end, email)
                                    emailCount++
                                }
                            }
                            var phoneCount = 0
                            while (phoneMatcher.find()) {
                                val phone = phoneMatcher.group()
                                val start = phoneMatcher.start()
                                val end = phoneMatcher.end()
                                // Patterns.PHONE matches are kept only when
                                // LinkRules.isPhoneNumber accepts them as well.
                                if (LinkRules.isPhoneNumber(phone) && !LinkRules.overlapsAny(existingLinks, start, end)) {
                                    val matchStart = phoneMatcher.start()
                                    val matchEnd = phoneMatcher.end()
                                    styled.addStyle(linkStyle, matchStart, matchEnd)
                                    styled.addAnnotation("PHONE", matchStart, matchEnd, phone)
                                    phoneCount++
                                }
                            }
                            val result = styled.build()
                            // The totals add the links that came from HTML spans to the links
                            // found by detection, per kind.
                            val totalCounts = LinkCounts(counts.urls + urlCount, counts.emails + emailCount, counts.phones + phoneCount)
                            return@run LinkifiedText(result, totalCounts)
                        }
                    }
                    // Plain path, used when html is empty or could not be parsed. Links are found
                    // directly in text, with no HTML spans.
                    val baseStyle = SpanStyleSpec(color = textColor)
                    val linkStyle = SpanStyleSpec(color = linkColor, textDecoration = underline)
                    val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(text)
                    val phoneMatcher = Patterns.PHONE.matcher(text)
                    val ranges = ArrayList<IntRange>()
                    val styled = StyledTextBuilder()
                    val buffer = styled.text
                    val length = buffer.length
                    // The base colour is pushed as an open style at position 0 and popped in
                    // finally, so it spans everything appended in the try block even if detection
                    // throws.
                    val styleRange = StyleRange(baseStyle, length)
                    val styleRanges = styled.styleRanges
                    styleRanges.add(styleRange)
                    styled.styleStack.add(styleRange)
                    val styleIndex = styleRanges.size - 1
                    var urlCount = 0
                    var emailCount = 0
                    var phoneCount = 0
                    try {
                        buffer.append(text)
                        for (match in WidgetStatus.findUrls(text)) {
                            val start = match.start
                            val end = match.end
                            val url = match.url
                            styled.addStyle(linkStyle, start, end)
                            styled.addAnnotation("URL", start, end, url)
                            ranges.add(start until end)
                            urlCount++
                        }
                        // E-mail matches are added without any overlap check, even over a detected
                        // URL. Only phone matches are tested against the collected ranges.
                        while (emailMatcher.find()) {
                            val start = emailMatcher.start()
                            val end = emailMatcher.end()
                            val email = emailMatcher.group()
                            styled.addStyle(linkStyle, start, end)
                            styled.addAnnotation("EMAIL", start, end, email)
                            ranges.add(start until end)
                            emailCount++
                        }
                        while (phoneMatcher.find()) {
                            val start = phoneMatcher.start()
                            val end = phoneMatcher.end()
                            val phone = phoneMatcher.group()
                            if (LinkRules.isPhoneNumber(phone)) {
                                // The test compares the first and last values of each range. A
                                // phone at 5 until 10 against a URL at 0 until 8 gives 5 < 7 and 0
                                // < 9, so the phone is skipped.
                                val range = start until end
                                // Phone numbers inside an already linked range are skipped
                                if (ranges.any { range.first < it.last && it.first < range.last }) {
                                    continue
                                }
                                styled.addStyle(linkStyle, start, end)
                                styled.addAnnotation("PHONE", start, end, phone)
                                ranges.add(range)
                                phoneCount++
                            }
                        }
                    } finally {
                        styled.pop(styleIndex)
                    }
                    val result = styled.build()
                    val counts = LinkCounts(urlCount, emailCount, phoneCount)
                    LinkifiedText(result, counts)
                }
                val content = linkified.text
                val plainText = content.text
                // Segments are gathered tag by tag in this order, so all URLs come before all
                // e-mails and phones in the list, whatever their positions in the text.
                val actions = listOf(
                    "URL" to UrlLinkHandler.INSTANCE,
                    "EMAIL" to EmailLinkHandler.INSTANCE,
                    "PHONE" to PhoneLinkHandler.INSTANCE
                )
                val segments = ArrayList<ClickableSegment>()
                for ((tag, handler) in actions) {
                    val tagged = content.annotationsInRange(0, plainText.length, tag)
                    val mapped = ArrayList<ClickableSegment>(tagged.size)
                    for (range in tagged) {
                        val segmentText = plainText.substring(range.start, range.end)
                        val action = LinkClickLambda(onLinkClick, handler, range, 9.toByte())
                        mapped.add(ClickableSegment(segmentText, action))
                    }
                    segments.addAll(mapped)
                }
                // Remembered values are read in a fixed order on every pass. Adding, removing or
                // reordering a rememberedValue call here would shift which slot each one reads.
                // The layout state is created once and then reused.
                var stateHolder = composer.rememberedValue()
                val empty = SlotDefaults.EMPTY
                if (stateHolder === empty) {
                    stateHolder = StateFactory.mutableState(null)
                    composer.updateRememberedValue(stateHolder)
                }
                val layoutState = stateHolder as MutableStateRef
                // The shifted dirtyCallbacks bits pass the onLinkClick change flag to
                // rememberUpdated, so the click handler reads the latest callback without being
                // rebuilt.
                val latestOnLinkClick = LinkRules.rememberUpdated(onLinkClick, composer, (dirtyCallbacks shr 9) and 0xe)
                var layoutGetter = composer.rememberedValue()
                if (layoutGetter === empty) {
                    layoutGetter = StateGetterLambda(layoutState, 6.toByte())
                    composer.updateRememberedValue(layoutGetter)
                }
                @Suppress("UNCHECKED_CAST")
                val readLayout = layoutGetter as () -> Any?
                val clickHandler = TextClickHandler(onLongPress, readLayout, context, content, latestOnLinkClick)
                // The pointer input gets the content, the long-press callback and the click
                // handler. The click handler reads the text layout through readLayout, which is
                // filled in when the text reports its layout.
                val pointerInput = PointerInputLambda(content, onLongPress, clickHandler, 4)
                // The result is true only when the text parameter carried its changed bit, 4.
                val textChanged = (dirty and 0xe) == 4
                val linkCounts = linkified.counts
                // The semantics block is rebuilt when the link counts, the context, the segments
                // or the text change, and kept otherwise.
                val semanticsChanged = composer.changedInstance(linkCounts) or textChanged or
                    composer.changedInstance(context) or composer.changedInstance(segments)
                var semanticsBlock = composer.rememberedValue()
                if (semanticsChanged || semanticsBlock === empty) {
                    val block = SemanticsLambda(text, linkCounts, context, segments, 9.toByte())
                    composer.updateRememberedValue(block)
                    semanticsBlock = block
                }
                val emptyModifier = EmptyModifier.INSTANCE
                @Suppress("UNCHECKED_CAST")
                val semanticsModifier = SemanticsModifiers.semantics(emptyModifier, false, semanticsBlock as (Any?) -> Any?)
                // The onPlaced wrapper is rebuilt only when that parameter's changed bit, 131072,
                // was set.
                val placedChanged = (dirty and 0x70000) == 131072
                var placedBlock = composer.rememberedValue()
                if (placedChanged || placedBlock === empty) {
                    placedBlock = CallbackWrapperLambda(onPlaced, 8.toByte())
                    composer.updateRememberedValue(placedBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val sizedModifier = LayoutModifiers.wrapContent(
                    PositionModifiers.onPlaced(semanticsModifier, placedBlock as (Any?) -> Any?), 3
                )
                // The chain order is onPlaced over semantics, then wrapContent, then the border
                // and pointer input. The message paddings and the test tag are applied around the
                // result.
                val shape = LayoutDefaults.rectShape
                val borderWidth = border.width
                val borderBrush = border.brush
                val textModifier = TagModifiers.testTag(
                    LayoutDefaults.padding(
                        sizedModifier.then(BorderElement(borderWidth, borderBrush, shape)).then(pointerInput),
                        UiUtils.dimensionResource(R.dimen.zuia_horizontal_message_padding, composer),
                        UiUtils.dimensionResource(R.dimen.zuia_vertical_message_padding, composer)
                    ),
                    "MessageTextTestTag"
                )
                val textStyle = TextStyles.resolve(resolvedStyle)
                // The setter writes into layoutState, the same state that readLayout reads.
                // Rendering and click handling share the text layout only through this state.
                var layoutCallback = composer.rememberedValue()
                if (layoutCallback === empty) {
                    layoutCallback = StateSetterLambda(layoutState, 6.toByte())
                    composer.updateRememberedValue(layoutCallback)
                }
                // The render call passes fixed values for line limits, wrapping and overflow
                // rather than the parameters.
                @Suppress("UNCHECKED_CAST")
                TextRenderer.render(
                    content, textModifier, 0L, 0L, 0L, null, 0L, 1, true, Int.MAX_VALUE, 0, null,
                    layoutCallback as (Any?) -> Any?, textStyle, composer, 0, 12610944, 102396
                )
                // The executed branch replaces the caller's line limits, softWrap and modifier
                // with these defaults, and the restart block receives them.
                minLinesValue = 1
                maxLinesValue = Int.MAX_VALUE
                resolvedModifier = emptyModifier
                softWrapValue = true
            } else {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
                resolvedStyle = style
            }
            // If a restart scope exists, it gets a block that calls this function again with the
            // same arguments.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = MessageTextRestartLambda(
                    text, html, textColor, linkColor, showBorder, onPlaced, resolvedModifier, bulletColor, codeColor,
                    resolvedStyle, softWrapValue, minLinesValue, maxLinesValue, onLinkClick, onLongPress, changed
                )
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStream(stream: InputStream): String {
            // use closes the reader, and the input stream with it, even when reading fails.
            val streamReader = InputStreamReader(stream)
            val bReader = BufferedReader(streamReader)
            val builderString = bReader.use { reader ->
                val buffered = StringBuilder()
                var curLine = reader.readLine()
                while (curLine != null) {
                    buffered.append(curLine)
                    curLine = reader.readLine()
                    if (curLine != null) {
                        // The separator goes only between lines, and every original line ending
                        // becomes the platform separator. "a\r\nb\n" gives "a", the separator,
                        // then "b", with nothing trailing.
                        buffered.append(System.getProperty("line.separator"))
                    }
                }
                buffered.toString()
            }
            return builderString
        }

        @JvmStatic
        fun roundActionButton(changed: Int, composer: CompositionRecorder, modifier: UiModifier, onClick: () -> Any?, enabled: Boolean) {
            // enabled, modifier and onClick each contribute a changed or unchanged bit: 4 or 2, 32
            // or 16, and 256 or 128.
            composer.startRestartGroup(-534382986)
            val dirty = (if (composer.changedBoolean(enabled)) 4 else 2) or changed or
                (if (composer.changedValue(modifier)) 32 else 16) or
                (if (composer.changedInstance(onClick)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val colors = composer.consume(AppColorLocals.current) as AppColors
                val paddedModifier = LayoutDefaults.paddingEach(modifier, 20.0f, 0.0f, 20.0f, 4.0f, 2)
                val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = ComposeUi.materialize(composer, paddedModifier)
                val constructor = NodeFactories.constructor
                // A layout node is created when the composition is inserting and reused otherwise.
                // Its measure policy, locals, key hash, initializer and modifier are then set in
                // that order before the button is emitted as its child.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                NodeUpdates.set(composer, measurePolicy, NodeFactories.setMeasurePolicy)
                NodeUpdates.set(composer, localMap, NodeFactories.setLocalMap)
                NodeUpdates.set(composer, keyHash, NodeFactories.setKeyHash)
                NodeUpdates.update(composer, NodeFactories.initialize)
                NodeUpdates.set(composer, materialized, NodeFactories.setModifier)
                val sizedModifier = androidx.compose.foundation.layout.b.b(androidx.compose.foundation.layout.b.a, 48.0f)
                val baseColors = ButtonColorDefaults.fromScheme(composer.consume(PaletteLocals.current) as ColorPalette)
                val accent = colors.accentColor
                // The accent colour fills both the enabled and the disabled container. The content
                // colours come from the scheme defaults.
                val buttonColors = baseColors.copy(accent, baseColors.contentColor, accent, baseColors.disabledContentColor)
                ComposeUi.button(
                    onClick, sizedModifier, enabled, CornerShapes.rounded(16.0f), buttonColors, null, null,
                    ComposableLambdas.create(-594837908, ButtonContentLambda(enabled, colors), composer), composer,
                    ((dirty shr 6) and 0xe) or 0x30000030 or ((dirty shl 6) and 0x380), 480
                )
                composer.endGroup(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block calls this function again with the original arguments.
                scope.updateBlock = ActionButtonRestartLambda(changed, modifier, onClick, enabled)
            }
        }

        @JvmStatic
        fun rebaseTheme(theme: Resources.Theme) {
            theme.rebase()
        }

        // Packs two floats into one long, the first in the high 32 bits
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // 1.0f has the bits 0x3F800000 and 2.0f has 0x40000000, so packFloats(1f, 2f) gives
            // 0x3F80000040000000.
            val high = first.toRawBits().toLong()
            // The mask is needed because toLong sign-extends. Without it, the bits of -1.0f
            // (0xBF800000) would fill the high half with ones and overwrite first.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        // Unlinks a key from the shared ordered registry, retrying until the update is applied atomically
        @JvmStatic
        fun removeEntry(key: RegistryKey?) {
            var flow: AtomicStateFlow
            var value: LinkedRegistry
            var updated: LinkedRegistry
            // The loop reads the current registry, builds an updated copy and retries if another
            // writer changed it in between. It ends without writing when the key is absent, since
            // updated is then the same object as value.
            do {
                flow = Registries.current
                value = flow.value as LinkedRegistry
                var map = value.entries
                val links = map.get(key) as EntryLinks?
                if (links == null) {
                    updated = value
                } else {
                    var previous = links.previous
                    val next = links.next
                    val root = map.root
                    // The entry is removed from the persistent trie. The map is rebuilt only when
                    // the root object changed, becoming EMPTY when no root is left and one smaller
                    // otherwise.
                    val newRoot = root.remove(key?.hashCode() ?: 0, 0, key)
                    if (root !== newRoot) {
                        map = if (newRoot == null) {
                            PersistentEntryMap.EMPTY
                        } else {
                            PersistentEntryMap(newRoot, map.size - 1)
                        }
                    }
                    val endMarker = ChainMarker.END
                    // Neighbours are rewritten to skip the removed key, which assumes a present
                    // entry's neighbours are also present. Removing B from A⇄B⇄C makes A point
                    // forward to C and C point back to A.
                    if (previous !== endMarker) {
                        val previousLinks = map.get(previous)!! as EntryLinks
                        map = map.put(previous, EntryLinks(previousLinks.previous, next))
                    }
                    if (next !== endMarker) {
                        val nextLinks = map.get(next)!! as EntryLinks
                        map = map.put(next, EntryLinks(previous, nextLinks.next))
                    }
                    // Removing the first entry makes next the new first entry. Removing the last
                    // entry makes previous the new last entry, and any other removal keeps the
                    // registry's old last.
                    val first = if (previous !== endMarker) value.first else next
                    if (next !== endMarker) {
                        previous = value.last
                    }
                    updated = LinkedRegistry(first, previous, map)
                }
            } while (value !== updated && !flow.compareAndSet(value, updated))
        }

        @JvmStatic
        fun installAccessibilityDelegate(view: View, labelRes: Int, hintRes: Int, drawable: GradientDrawable) {
            val inlineResult = AccessibilityRoleDelegate(view, labelRes, hintRes, drawable)
            view.accessibilityDelegate = inlineResult
        }

        // Executes the HTTP request described by the call and returns status, headers, url and data
        @JvmStatic
        fun performHttpRequest(call: HttpCall, method: String?, bridge: CapacitorBridge?): JsonObjectValue {
            // Options are read from the call with defaults: an empty URL, empty header and
            // parameter objects, and URL-encoded parameters.
            val urlString = call.getString("url", "")
            val callData = call.data
            val headers = call.getObject("headers", JsonObjectValue())
            val params = call.getObject("params", JsonObjectValue())
            val connectTimeout = call.getInt(null, "connectTimeout")
            val readTimeout = call.getInt(null, "readTimeout")
            val disableRedirects = call.getBoolean("disableRedirects", null)
            val shouldEncodeUrlParams = call.getBoolean("shouldEncodeUrlParams", true)
            val responseTypeName = call.getString("responseType", null)
            // The requested type name is compared case-insensitively with the name for each value.
            // A missing or unknown name leaves responseType at 5, the value named "text".
            val responseTypes = EnumOrdinals.values(5)
            val typeCount = responseTypes.size
            var index = 0
            var responseType = 5
            while (true) {
                if (index >= typeCount) {
                    responseType = 5
                    break
                }
                responseType = responseTypes[index]
                val typeName = when (responseType) {
                    1 -> "arraybuffer"
                    2 -> "blob"
                    3 -> "document"
                    4 -> "json"
                    5 -> "text"
                    else -> throw NullPointerException()
                }
                if (typeName.equals(responseTypeName, ignoreCase = true)) {
                    break
                }
                index++
            }
            val dataType = call.getString("dataType", null)
            // The method argument overrides the call's method field, which defaults to GET. "post"
            // becomes "POST".
            val httpMethod = (method ?: call.getString("method", "GET"))!!.uppercase(Locale.ROOT)
            // Only these four methods send a body. For any other method the data is ignored.
            val hasBody = httpMethod == "DELETE" || httpMethod == "PATCH" || httpMethod == "POST" || httpMethod == "PUT"
            // A value under x-cap-user-agent is moved to User-Agent, and the helper header is
            // always removed before sending.
            val userAgent = headers.getString("x-cap-user-agent")
            if (userAgent != null) {
                headers.putString("User-Agent", userAgent)
            }
            headers.remove("x-cap-user-agent")
            if (!headers.has("User-Agent") && !headers.has("user-agent")) {
                // When no User-Agent is present in either casing, the bridge's config supplies
                // one, so this branch needs a non-null bridge.
                headers.putString("User-Agent", bridge!!.config.overriddenUserAgent)
            }
            val url = URL(urlString)
            val requestBuilder = HttpRequestBuilder(false)
            requestBuilder.url = url
            requestBuilder.method = httpMethod
            requestBuilder.headers = headers
            requestBuilder.setParams(params, shouldEncodeUrlParams)
            requestBuilder.connectTimeout = connectTimeout
            requestBuilder.readTimeout = readTimeout
            requestBuilder.disableRedirects = disableRedirects
            // The builder's fields must all be set before openConnection. Its connection is read
            // only after that call.
            requestBuilder.openConnection()
            val connection = requestBuilder.connection as HttpConnection
            // isDomainExcluded reports false when the plugin cannot be reached, so with a bridge
            // present, pinning is applied unless the plugin says the domain is excluded.
            if (bridge != null && !isDomainExcluded(bridge, url)!!) {
                connection.applyPinning(bridge)
            }
            if (hasBody) {
                // The body is looked up as an array first, then an object, then a string, and
                // finally as the raw value in the call data.
                val data: Any? = call.getArray("data")
                    ?: call.getObject("data", null)
                    ?: call.getString("data", null)
                    ?: callData.opt("data")
                if (data != null) {
                    connection.connection.doOutput = true
                    val urlConnection: URLConnection = connection.connection
                    // Content-Type comes from the request properties set through the builder's
                    // headers. With no Content-Type, or an empty one, nothing is written even
                    // though doOutput was set.
                    val contentType = urlConnection.getRequestProperty("Content-Type")
                    if (contentType != null && !contentType.isEmpty()) {
                        if (contentType.contains("application/json")) {
                            // A JSON content type takes priority over dataType. The value's
                            // toString is sent as the body.
                            connection.writeBody(data.toString())
                        } else if (dataType != null && dataType == "file") {
                            // A file body is a base64 string that is decoded and written as raw
                            // bytes.
                            DataOutputStream(urlConnection.getOutputStream()).use { stream ->
                                stream.write(Base64.getDecoder().decode(data.toString()))
                                stream.flush()
                            }
                        } else if (contentType.contains("application/x-www-form-urlencoded")) {
                            try {
                                // A form body must be an object. Anything else, or any failure
                                // while writing the form, falls back to sending its string form.
                                if (data !is JsonObjectValue) {
                                    throw JSONException("JSValue could not be coerced to JSObject.")
                                }
                                connection.writeForm(data)
                            } catch (e: Exception) {
                                connection.writeBody(data.toString())
                            }
                        } else if (dataType != null && dataType == "formData") {
                            // Given "multipart/form-data; boundary=\"abc\"; x=y", the text after
                            // boundary= is cut at the semicolon and trimmed. The quoted value is
                            // then passed to Messages.strip.
                            var boundaryIndex = contentType.indexOf("boundary=")
                            var boundary: String?
                            if (boundaryIndex == -1) {
                                boundary = null
                            } else {
                                boundaryIndex += 9
                                val rest = contentType.substring(boundaryIndex)
                                val endIndex = rest.indexOf(";")
                                boundary = (if (endIndex != -1) rest.substring(0, endIndex) else rest).trim { it <= ' ' }
                                if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
                                    boundary = Messages.strip(1, 1, boundary)
                                }
                            }
                            // When the header names no boundary, a random UUID is used and the
                            // Content-Type header is rewritten so the server sees the same
                            // boundary.
                            if (boundary == null) {
                                boundary = UUID.randomUUID().toString()
                                urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                            }
                            if (data !is JsonArrayValue) {
                                throw JSONException("JSValue could not be coerced to JSArray.")
                            }
                            val parts = data
                            // Each part must be an object with type, key and value. Types other
                            // than string and base64File, and parts that are not objects, are
                            // skipped. writeBytes keeps only the low eight bits of each char, so
                            // only string values are written as UTF-8.
                            DataOutputStream(urlConnection.getOutputStream()).use { stream ->
                                for (part in parts.toList()) {
                                    if (part is JSONObject) {
                                        val type = part.getString("type")
                                        val key = part.getString("key")
                                        val value = part.getString("value")
                                        if (type == "string") {
                                            stream.writeBytes("--$boundary\r\n")
                                            stream.writeBytes("Content-Disposition: form-data; name=\"$key\"\r\n\r\n")
                                            stream.write(value.toByteArray(StandardCharsets.UTF_8))
                                            stream.writeBytes("\r\n")
                                        } else if (type == "base64File") {
                                            val fileName = part.getString("fileName")
                                            val partContentType = part.getString("contentType")
                                            stream.writeBytes("--$boundary\r\n")
                                            stream.writeBytes("Content-Disposition: form-data; name=\"$key\"; filename=\"$fileName\"\r\n")
                                            stream.writeBytes("Content-Type: $partContentType\r\n")
                                            stream.writeBytes("Content-Transfer-Encoding: binary\r\n")
                                            stream.writeBytes("\r\n")
                                            stream.write(Base64.getDecoder().decode(value))
                                            stream.writeBytes("\r\n")
                                        }
                                    }
                                }
                                // The closing delimiter is written even when no part was accepted.
                                stream.writeBytes("--$boundary--\r\n")
                                stream.flush()
                            }
                        } else {
                            connection.writeBody(data.toString())
                        }
                    }
                }
            }
            // The live connection is stored on the call data before connect and removed after
            // disconnect.
            callData.putAny(connection, "activeCapacitorHttpUrlConnection")
            connection.connect()
            val httpConnection = connection.connection
            val responseCode = httpConnection.responseCode
            val response = JsonObjectValue()
            response.putInt(responseCode, "status")
            val responseHeaders = JsonObjectValue()
            // Multiple values for one header are joined with ", ", so two Set-Cookie lines become
            // "a=1, b=2".
            for (entry in httpConnection.headerFields.entries) {
                val joined = TextUtils.join(", ", entry.value)
                responseHeaders.putString(entry.key, joined)
            }
            response.putAny(responseHeaders, "headers")
            response.putAny(httpConnection.url, "url")
            val errorStream = httpConnection.errorStream
            val responseContentType = httpConnection.getHeaderField("Content-Type")
            val responseData: Any = run {
                // A non-null error stream means the body is read from it. It is parsed as JSON
                // when Content-Type contains either JSON MIME type, and returned as text
                // otherwise.
                if (errorStream != null) {
                    val jsonTypes = intArrayOf(1, 2)
                    if (responseContentType != null) {
                        for (typeIndex in 0 until 2) {
                            val jsonType = jsonTypes[typeIndex]
                            val mimeType = when (jsonType) {
                                1 -> "application/json"
                                2 -> "application/vnd.api+json"
                                3 -> "text/html"
                                else -> throw NullPointerException()
                            }
                            if (responseContentType.contains(mimeType)) {
                                return@run parseJsonValue(readStream(errorStream))
                            }
                        }
                    }
                    readStream(errorStream)
                } else if (responseContentType != null && responseContentType.contains("application/json")) {
                    parseJsonValue(readStream(httpConnection.inputStream))
                } else {
                    val inputStream = httpConnection.inputStream
                    val ordinal = EnumOrdinals.ordinal(responseType)
                    // Ordinals 0 and 1 take the binary path, ordinal 3 parses JSON, and every
                    // other ordinal reads text.
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 3) readStream(inputStream) else parseJsonValue(readStream(inputStream))
                    } else {
                        // Binary response types are returned as base64
                        ByteArrayOutputStream().use { stream ->
                            val chunk = ByteArray(1024)
                            while (true) {
                                val read = inputStream.read(chunk)
                                if (read == -1) {
                                    break
                                }
                                stream.write(chunk, 0, read)
                            }
                            val bytes = stream.toByteArray()
                            // Flag 0 is Base64.DEFAULT, which breaks output lines every 76
                            // characters.
                            android.util.Base64.encodeToString(bytes, 0, bytes.size, 0)
                        }
                    }
                }
            }
            response.putAny(responseData, "data")
            // The error stream is queried again, so error is set exactly when the data came from
            // the error stream.
            if (httpConnection.errorStream != null) {
                response.putBoolean("error", true)
            }
            connection.disconnect()
            callData.remove("activeCapacitorHttpUrlConnection")
            return response
        }

        @JvmStatic
        fun selectionByBoundary(selection: SelectionLayoutState, boundary: BoundaryFinder): SelectionRange {
            // The crossed state is read once and applied to both handles, so both anchors and the
            // returned range agree on direction.
            val status = selection.crossStatus()
            val info = selection.currentInfo as SelectableInfo
            val crossed = status == CrossStatus.CROSSED
            return SelectionRange(
                anchorByBoundary(info, crossed, true, boundary),
                anchorByBoundary(info, crossed, false, boundary),
                crossed
            )
        }

        @JvmStatic
        fun setImageTint(view: ImageView, list: ColorStateList) {
            view.imageTintList = list
        }

        // Picks the start or end of the boundary found around the selection's start or end offset
        @JvmStatic
        fun anchorByBoundary(info: SelectableInfo, crossed: Boolean, isStart: Boolean, boundary: BoundaryFinder): SelectionAnchor {
            val packedRange = boundary.boundaryAt(if (isStart) info.startOffset else info.endOffset, info)
            // The boundary result packs its start in the high 32 bits and its end in the low 32
            // bits. An uncrossed start handle takes the start and an uncrossed end handle takes
            // the end; crossing swaps them. With (3 shl 32) or 8, an uncrossed start gets 3 and an
            // uncrossed end gets 8.
            val offset = if (crossed xor isStart) {
                packedRange shr 32
            } else {
                0xffffffffL and packedRange
            }
            return info.anchorForOffset(offset.toInt())
        }

        @JvmStatic
        fun setImageTintMode(view: ImageView, mode: PorterDuff.Mode) {
            view.setImageTintMode(mode)
        }

        @JvmStatic
        fun binarySearch(values: LongArray, target: Long): Int {
            var left = 0
            var right = values.size - 1
            // values must be sorted ascending. The unsigned shift keeps the midpoint correct even
            // when left + right overflows Int.
            while (left <= right) {
                val m = (left + right).ushr(1)
                val valM = values[m]

                if (target > valM) {
                    left = m + 1
                } else if (target >= valM) {
                    return m
                } else {
                    right = m - 1
                }
            }
            // A miss encodes the insertion point. Searching [10, 20, 30] for 25 ends with left at
            // 2 and returns -3, and an empty array returns -1.
            return -(left + 1)
        }

        @JvmStatic
        fun setObjectArg(stack: OperationStack, index: Int, value: Any?) {
            // The top operation's object arguments start at objectArgsSize minus its count. With a
            // size of 10 and a count of 3, index 1 writes slot 8.
            stack.objectArgs[stack.objectArgsSize - stack.ops[stack.opsSize - 1].objectArgCount + index] = value
        }

        @JvmStatic
        fun bindBottomPanel(p0: WidgetRenderContext) {
            val state = p0.state
            val appContext = p0.context
            val content = p0.content
            val widget = p0.views

            val connection = state.connection
            // The device counts as offline only when the connection is a ConnectionStatus that
            // reports not connected. A connection of any other type is treated as online.
            val isOffline = connection is ConnectionStatus && !connection.isConnected
            val hasEmptyPositions = content.accounts.selected() != null && state.positions.loaded && state.positions.items.isEmpty()

            // An unavailable refresh state or an offline device goes straight to the default
            // panel. Otherwise an empty position list comes first, then a margin warning, then the
            // default panel.
            if (!p0.refreshState.isUnavailable() && !isOffline) {
                if (hasEmptyPositions) {
                    val intentProvider = p0.intents
                    val theme = p0.theme

                    if (content.accounts.selected() != null) {
                        widget.setVisible(R.id.widget_bottom_content_panel, false)
                        widget.setVisible(R.id.widget_special_bottom_panel, true)

                        val btnText = appContext.getString(R.string.com_button_title_explore_markets)
                        widget.setText(R.id.widget_special_action_button, appContext.getColor(theme.actionTextColor), btnText)
                        widget.setBackground(R.id.widget_special_action_button, theme.actionBackground)

                        val pendingIntent: PendingIntent? = if (intentProvider != null) {
                            val pkg = intentProvider.context
                            // The request code is the widget id plus 15000, so each widget's
                            // button gets its own PendingIntent. Widget types not listed get no
                            // intent.
                            var requestCode = state.widgetId
                            when (state.type) {
                                WidgetType.WATCHLIST -> {
                                    val intUri = WidgetIntents.baseUri().appendPath("watchlist")
                                        .appendQueryParameter("watchlistId", state.watchlist.id).build()
                                    requestCode += 15000
                                    WidgetIntents.activityIntent(intentProvider, pkg, intUri, requestCode)
                                }
                                WidgetType.PORTFOLIO, WidgetType.INSTRUMENT_PNL -> {
                                    val intUri = WidgetIntents.baseUri().appendPath("watchlist").build()
                                    requestCode += 15000
                                    WidgetIntents.activityIntent(intentProvider, pkg, intUri, requestCode)
                                }
                                else -> null
                            }
                        } else {
                            null
                        }
                        widget.setClickIntent(pendingIntent, R.id.widget_special_action_button)

                        widget.setTint(R.id.widget_icon_settings_special, appContext.getColor(theme.iconColor))
                        widget.setBackground(R.id.widget_icon_settings_container_special, theme.panelBackground)

                        // The special settings icon opens the same settings intent as the default
                        // panel, and it is null when there is no intent provider.
                        val startActivityIntent = intentProvider?.settingsIntent(state)
                        widget.setClickIntent(startActivityIntent, R.id.widget_icon_settings_container_special)
                    }
                    return
                }

                if (state.type.showBalance) {
                    val marginLevel = state.account.marginLevel()
                    // Only widget types that show a balance check the margin level. Any status
                    // other than GOOD replaces the panel with the margin-call background, icon and
                    // text.
                    if (MarginStatus.fromLevel(marginLevel) != MarginStatus.GOOD) {
                        widget.setVisible(R.id.widget_bottom_content_panel, true)
                        widget.setVisible(R.id.widget_special_bottom_panel, false)

                        widget.setBackground(R.id.widget_bottom_content_panel, R.drawable.widget_background_bottom_margin_call)
                        val colorDark = ContextColors.resolve(appContext, R.color.widget_primary_color_dark)
                        widget.setTint(R.id.widget_icon_settings, colorDark)
                        widget.setTint(R.id.widget_icon_refresh, colorDark)

                        bindRefreshState(p0)

                        widget.setVisible(R.id.widget_bottom_special_text, true)
                        widget.setVisible(R.id.widget_bottom_default_text_container, false)
                        widget.setStartDrawable(R.id.widget_bottom_special_text, R.drawable.ic_margin_call)
                        val text = appContext.getString(R.string.com_title_margin_call)
                        widget.setText(R.id.widget_bottom_special_text, appContext.getColor(R.color.widget_primary_color_dark), text)

                        bindBottomActions(p0)
                        return
                    }
                }
                bindDefaultBottomPanel(p0)
                return
            }

            bindDefaultBottomPanel(p0)
        }

        @JvmStatic
        fun setObjectArgs(stack: OperationStack, firstIndex: Int, firstValue: Any?, secondIndex: Int, secondValue: Any?) {
            // The two indexes are relative to the top operation's first object argument, computed
            // the same way as in setObjectArg.
            val offset = stack.objectArgsSize - stack.ops[stack.opsSize - 1].objectArgCount
            stack.objectArgs[firstIndex + offset] = firstValue
            stack.objectArgs[offset + secondIndex] = secondValue
        }

        /**
         * Shows the normal bottom panel: theme background and icon tint, the refresh state, then
         * either a no-signal warning or the timeframe and update time, and finally the action
         * buttons.
         */
        @JvmStatic
        fun bindDefaultBottomPanel(p0: WidgetRenderContext) {
            val widget = p0.views
            widget.setVisible(R.id.widget_bottom_content_panel, true)
            widget.setVisible(R.id.widget_special_bottom_panel, false)

            val themeSettings = p0.theme
            val primaryBg = themeSettings.panelBackground
            val primaryFg = themeSettings.secondaryTextColor

            widget.setBackground(R.id.widget_bottom_content_panel, primaryBg)
            val primarySettings = themeSettings.iconColor
            val tint = ContextColors.resolve(p0.context, primarySettings)
            widget.setTint(R.id.widget_icon_settings, tint)
            widget.setTint(R.id.widget_icon_refresh, tint)

            bindRefreshState(p0)

            val localState = p0.state
            val connection = localState.connection
            val lastUpdate = localState.lastUpdated
            val isOffline = connection is ConnectionStatus && !connection.isConnected

            // Offline shows the special text line with the no-signal icon and hides the normal
            // text container. Online does the reverse.
            widget.setVisible(R.id.widget_bottom_special_text, isOffline)
            widget.setVisible(R.id.widget_bottom_default_text_container, !isOffline)

            if (isOffline) {
                widget.setStartDrawable(R.id.widget_bottom_special_text, themeSettings.noSignalIcon)
                val msgNoSignal = p0.context.getString(R.string.com_title_no_signal)
                widget.setText(R.id.widget_bottom_special_text, p0.context.getColor(themeSettings.warningTextColor), msgNoSignal)
            } else {
                val isRefreshStatus = p0.refreshState is RefreshingStatus
                // The update time is shown only while the refresh state is a RefreshingStatus and
                // a last update time exists.
                val showUpdateTime = isRefreshStatus && (lastUpdate > 0L)

                val cTimeFrame: WidgetChartFrame? = localState.settings.chartTimeFrame
                var timeframeLabel: String? = null
                if (cTimeFrame != null) {
                    val descStr = p0.context.getString(cTimeFrame.text)
                    val frTmBuilder = StringBuilder()
                    frTmBuilder.append(descStr)
                    // The bullet separator is added only when the update time follows on the same
                    // line.
                    if (showUpdateTime) {
                        frTmBuilder.append(" \u2022 ")
                    }
                    timeframeLabel = frTmBuilder.toString()
                }

                // The timeframe is only shown for chart widgets next to the update time
                val updateTimeframe = if (localState.type == WidgetType.CHART && showUpdateTime) timeframeLabel else null

                if (updateTimeframe == null) {
                    widget.setVisible(R.id.widget_text_timeframe, false)
                } else {
                    widget.setVisible(R.id.widget_text_timeframe, true)
                    widget.setText(R.id.widget_text_timeframe, p0.context.getColor(primaryFg), updateTimeframe)
                }

                widget.setVisible(R.id.widget_text_update_time, showUpdateTime)
                if (showUpdateTime) {
                    val nowStamp = Calendar.getInstance().timeInMillis
                    val deltaTime = nowStamp - lastUpdate
                    // A last-update time later than now is clamped to zero age, so the chronometer
                    // never shows a negative value.
                    val timeDelta = if (deltaTime >= 0L) deltaTime else 0L

                    // The chronometer counts from a base on the elapsedRealtime clock. Moving the
                    // base back by the age of the data makes it start at that age: data from 30 s
                    // ago starts the display at 0:30, in the widget_common_time_title format.
                    val sTime = SystemClock.elapsedRealtime() - timeDelta
                    val titleStr = p0.context.getString(R.string.widget_common_time_title)
                    // The target may hold RemoteViews, a real view, or both. Each one present is
                    // set, and the real Chronometer is started directly.
                    val pool = widget.target as ViewTarget

                    pool.remoteViews?.setChronometer(R.id.widget_text_update_time, sTime, titleStr, true)
                    pool.view?.let { container ->
                        val chronometer = container.findViewById<Chronometer>(R.id.widget_text_update_time)
                        chronometer?.let {
                            it.base = sTime
                            it.format = titleStr
                            it.start()
                        }
                    }

                    widget.setTextColor(R.id.widget_text_update_time, p0.context.getColor(primaryFg))
                }
            }
            bindBottomActions(p0)
        }

        @JvmStatic
        fun setThreeObjectArgs(stack: OperationStack, first: Any?, second: Any?, third: Any?) {
            // Writes the top operation's first three object arguments in order, using the same
            // base as setObjectArg.
            val offset = stack.objectArgsSize - stack.ops[stack.opsSize - 1].objectArgCount
            stack.objectArgs[0 + offset] = first
            stack.objectArgs[1 + offset] = second
            stack.objectArgs[2 + offset] = third
        }

        @JvmStatic
        fun bindBottomActions(p0: WidgetRenderContext) {
            val widget = p0.views
            val localState = p0.state
            val scheme = p0.intents
            // With no intent provider, both buttons get a null intent.
            widget.setClickIntent(scheme?.refreshIntent(localState), R.id.widget_icon_refresh_container)
            widget.setClickIntent(scheme?.settingsIntent(localState), R.id.widget_icon_settings_container)
        }

        @JvmStatic
        fun bindPrivacyToggle(p0: WidgetRenderContext) {
            val localState = p0.state
            val theme = p0.theme
            val widget = p0.views

            // A missing privacy setting counts as off and shows the open-eye icon. On shows the
            // crossed eye.
            val setting = localState.settings.privacySetting ?: false
            val drawable = if (setting) R.drawable.ic_eye_crossed else R.drawable.ic_eye_open
            widget.setBackground(R.id.widget_icon_privacy_container, theme.panelBackground)
            widget.setImage(R.id.widget_icon_privacy, drawable)

            val colorSetting = theme.iconColor
            widget.setTint(R.id.widget_icon_privacy, ContextColors.resolve(p0.context, colorSetting))

            val intentProvider = p0.intents
            val pendingIntent = if (intentProvider != null) {
                val id = localState.widgetId
                val pkg = intentProvider.context
                val intent = Intent(pkg, PrivacySettingToggleReceiver::class.java).apply {
                    `package` = pkg.packageName
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("appWidgetId", id)
                    // The data URI includes the widget id. The request code is fixed at 25000, so
                    // the URI alone keeps each widget's PendingIntent distinct.
                    data = WidgetIntents.baseUri().appendPath("privacySetting").appendPath("$id").build()
                }
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent,
                // and FLAG_IMMUTABLE keeps receivers from changing the intent.
                PendingIntent.getBroadcast(pkg, 25000, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                null
            }
            widget.setClickIntent(pendingIntent, R.id.widget_icon_privacy_container)
        }

        @JvmStatic
        fun anchorAt(anchor: SelectionAnchor, info: SelectableInfo, offset: Int): SelectionAnchor {
            // The new anchor keeps the selectable id from anchor and takes its direction from the
            // text layout at the new offset.
            val evaluation = (info.textLayout as TextLayoutInfo).directionAt(offset)
            val parts = anchor.selectableId
            val rect = SelectionAnchor(evaluation, offset, parts)
            return rect
        }

        @JvmStatic
        fun bindRefreshState(p0: WidgetRenderContext) {
            val row = p0.refreshState
            val widget = p0.views

            // While refreshing, the refresh icon becomes INVISIBLE (4), one progress view for the
            // theme becomes VISIBLE (0) and the other GONE (8). When not refreshing, both progress
            // views are GONE.
            if (row is RefreshingStatus && row.isRefreshing) {
                widget.setVisibility(R.id.widget_icon_refresh, 4)
                if (p0.theme.useLightProgress) {
                    widget.setVisibility(R.id.widget_refresh_progress_light, 0)
                    widget.setVisibility(R.id.widget_refresh_progress_dark, 8)
                } else {
                    widget.setVisibility(R.id.widget_refresh_progress_dark, 0)
                    widget.setVisibility(R.id.widget_refresh_progress_light, 8)
                }
            } else {
                widget.setVisibility(R.id.widget_icon_refresh, 0)
                widget.setVisibility(R.id.widget_refresh_progress_light, 8)
                widget.setVisibility(R.id.widget_refresh_progress_dark, 8)
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size - 1. For size 3, index 3 fails here.
            if (index >= 0 && index < size) {
                return
            }
            Bounds.fail(Messages.describe("index: ", index, size, ", size: "))
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Positions may equal size. For size 3, index 3 passes here but fails
            // checkElementIndex.
            if (index >= 0 && index <= size) {
                return
            }
            Bounds.fail(Messages.describe("index: ", index, size, ", size: "))
        }

        // Collects the names of required fields whose bits are missing from the seen mask
        @JvmStatic
        fun throwMissingFields(seen: Int, required: Int, descriptor: FieldDescriptor) {
            val mapping = ArrayList<Any?>()
            // The missing fields are the required bits absent from seen. With seen 0b101 and
            // required 0b111, the result is 0b010, so only element 1 is reported.
            var metrics = seen.inv() and required

            // All 32 bits are visited. The unsigned shift brings in zeros, so a required sign bit
            // is still reported once and the loop cannot pick up extra bits. The method always
            // ends by throwing.
            for (j in 0 until 32) {
                if (metrics and 1 != 0) {
                    mapping.add(descriptor.elementName(j))
                }
                metrics = metrics ushr 1
            }
            throw MissingFieldsException(descriptor.serialName(), mapping)
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // A range that fits inside size but has from greater than to reports the order
            // problem. A range that falls outside size reports an index-out-of-range failure with
            // all three values.
            if (fromIndex >= 0 && toIndex <= size) {
                if (fromIndex <= toIndex) {
                    return
                }
                Checks.fail(Messages.describe("fromIndex: ", fromIndex, toIndex, " > toIndex: "))
                return
            }
            Failures.indexOutOfRange(size, RangeMessages.format(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: "))
        }

        @JvmStatic
        fun formatOneDecimal(p0: Float): String {
            // NaN and the infinities are handled before the arithmetic, since toInt would turn
            // them into 0 or the Int limits.
            if (p0.isNaN()) return "NaN"
            if (p0.isInfinite()) return if (p0 < 0f) "-Infinity" else "Infinity"

            val trailing = 0
            val multiplier = Math.max(1, trailing)
            val factor = Math.pow(10.0, multiplier.toDouble()).toFloat()
            val floatValue = p0 * factor
            val intValue = floatValue.toInt()
            // Rounds half up for positive values: 1.25 becomes 12.5, then 13, then 1.3. toInt
            // truncates toward zero, so -1.25 becomes -12.5, then -12, then -1.2. Values above
            // Int.MAX_VALUE / 10 saturate at toInt.
            val roundedVal = if (floatValue - intValue >= 0.5f) intValue + 1 else intValue
            val result = roundedVal.toFloat() / factor

            // multiplier is at least 1, so the result goes through Float.toString, which can print
            // large values in exponent form.
            return if (multiplier > 0) result.toString() else result.toInt().toString()
        }

        @JvmStatic
        fun scaleAlpha(color: Int, alpha: Int): Int {
            // Multiplies the colour's alpha by alpha/255 in integer arithmetic. A colour alpha of
            // 128 with 128 gives 16384 / 255 = 64.
            return ColorMath.withAlpha(color, (Color.alpha(color) * alpha) / 255)
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun buildPrefixMap(tl: KeysetEntries, bc: PrimitiveFactory): PrefixedPrimitives? {
            // Only ENABLED entries are grouped. The primary is created from the primary entry
            // whatever its status.
            val extractKeysetHandle = tl.primary()
            val groupMap = HashMap<PrefixBytes, MutableList<KeyPrimitive>>()
            var index = 0

            while (index < tl.entries.size) {
                val pKey = tl.entryAt(index)
                if (pKey.status == KeyStates.ENABLED) {
                    val pPrimitive = bc.create(pKey) as KeyPrimitive
                    // Only the two prefixed key kinds are accepted. Any other key class throws a
                    // GeneralSecurityException that names the class and its parameters.
                    val outPrefix = when (val parms = pKey.key) {
                        is PrefixedKey -> parms.outputPrefix()
                        is PrefixedKeyMaterial -> parms.outputPrefix()
                        else -> {
                            val name = parms.javaClass.name
                            val extParams = parms.parameters()
                            throw GeneralSecurityException("Cannot get output prefix for key of class $name with parameters $extParams")
                        }
                    }

                    val byteArr = outPrefix.bytes
                    // Prefixes must be 0 or 5 bytes long. Entries with the same prefix share one
                    // list, kept in keyset order.
                    if (byteArr.size == 0 || byteArr.size == 5) {
                        var rawGroupList: MutableList<KeyPrimitive>
                        if (groupMap.containsKey(outPrefix)) {
                            val mapValue = groupMap[outPrefix]
                            rawGroupList = mapValue!!
                        } else {
                            rawGroupList = ArrayList()
                            groupMap[outPrefix] = rawGroupList
                        }
                        rawGroupList.add(pPrimitive)
                    } else {
                        // Any other prefix length stops the build and returns null, even if
                        // earlier entries were already grouped.
                        Failures.invalid("PrefixMap only supports 0 and 5 byte prefixes")
                        return null
                    }
                }
                index++
            }
            val primary = bc.create(extractKeysetHandle) as KeyPrimitive
            return PrefixedPrimitives(primary, groupMap)
        }

        @JvmStatic
        fun formDataPart(name: String, fileName: String?, body: PartBody): MultipartPart? {
            // Builds the Content-Disposition value with quoted names. The name "file" and the file
            // name "a.txt" give form-data; name= followed by the quoted "file", then ; filename=
            // followed by the quoted "a.txt".
            val buffer = StringBuilder()
            buffer.append("form-data; name=")
            UiUtils.appendQuoted(buffer, name)

            fileName?.let {
                buffer.append("; filename=")
                UiUtils.appendQuoted(buffer, it)
            }
            val res = buffer.toString()

            val tunnel = HeadersBuilder(0.toByte())
            tunnel.add("Content-Disposition", res)
            val headers = tunnel.build()

            // A part must not carry its own Content-Type or Content-Length. Either one makes the
            // method fail and return null.
            if (headers.get("Content-Type") != null) {
                Checks.fail("Unexpected header: Content-Type")
                return null
            }
            if (headers.get("Content-Length") != null) {
                Checks.fail("Unexpected header: Content-Length")
                return null
            }
            return MultipartPart(body, headers)
        }

        @JvmStatic
        fun adjustSelectionAnchor(selection: SelectionLayoutState, info: SelectableInfo, anchor: SelectionAnchor): SelectionAnchor {
            // Computes the anchor for the moving handle, using its current offset, the offset it
            // had before and the anchor it had.
            val endOffset = info.endOffset
            val startOffset = info.startOffset
            val isStartHandle = selection.isStartHandle
            val currentOffset = if (isStartHandle) startOffset else endOffset
            val layout = info.textLayout as TextLayoutInfo
            val previousOffset = info.previousOffset
            val mode = LazyMode.NONE
            // The current line and the fallback anchor are lazy, so the layout is asked for them
            // only on the paths that use them.
            val currentLine = Lazies.lazyWithMode(mode, IndexLambda(1.toByte(), currentOffset, info))
            val otherOffset = if (isStartHandle) endOffset else startOffset
            val fallbackAnchor = Lazies.lazyWithMode(mode, AnchorLambda(info, currentOffset, otherOffset, selection, currentLine))
            // An anchor from another selectable cannot be adjusted, so the fallback is used.
            if (info.selectableId != anchor.selectableId) {
                return fallbackAnchor.value as SelectionAnchor
            }
            // A handle that has not moved keeps its anchor.
            if (currentOffset == previousOffset) {
                return anchor
            }
            val previousLine = layout.multiParagraph.lineForOffset(previousOffset)
            // Moving to a different line drops the word-level adjustment and uses the fallback.
            if ((currentLine.value as Number).toInt() != previousLine) {
                return fallbackAnchor.value as SelectionAnchor
            }
            val anchorOffset = anchor.offset
            val wordRange = layout.wordRangeAt(anchorOffset)
            // Crossing is judged from this selectable's own start and end offsets. Equal offsets
            // count as COLLAPSED and so are not treated as crossed.
            val crossStatus = if (startOffset < endOffset) {
                CrossStatus.NOT_CROSSED
            } else if (startOffset > endOffset) {
                CrossStatus.CROSSED
            } else {
                CrossStatus.COLLAPSED
            }
            // The flag is true when an uncrossed start handle or a crossed end handle moved to a
            // lower offset, or an uncrossed end handle or a crossed start handle moved to a higher
            // offset.
            val isShrinking = if (isStartHandle xor (crossStatus == CrossStatus.CROSSED)) {
                currentOffset < previousOffset
            } else {
                currentOffset > previousOffset
            }
            // On the first update (previous -1) or when that flag is set, an anchor inside a word
            // snaps to the current character. An anchor on either edge of its word uses the
            // fallback. Every other movement also takes the current character.
            if (previousOffset == -1 || currentOffset != previousOffset && isShrinking) {
                if (anchorOffset != (wordRange shr 32).toInt() && anchorOffset != (wordRange and 0xffffffffL).toInt()) {
                    return info.anchorForOffset(currentOffset)
                }
                return fallbackAnchor.value as SelectionAnchor
            }
            return info.anchorForOffset(currentOffset)
        }

        // True when both are equal or the first is fully wrapped in parentheses around the second
        @JvmStatic
        fun equalsIgnoringOuterParens(self: String, boundary: String?): Boolean {
            // Equal strings match before any parenthesis check, so "a" matches "a" even without
            // parentheses.
            if (self == boundary) return true
            if (self.isEmpty()) return false

            var count = 0
            var idx = 0
            for (i in self.indices) {
                val cVal = self[i]
                // The text must start with an opening parenthesis, and its matching close must be
                // the last character. "(a)(b)" fails at index 2, where the count returns to 0
                // early.
                if (idx == 0 && cVal != '(') return false
                if (cVal == '(') count++
                else if (cVal == ')') {
                    count--
                    if (count == 0 && idx != self.length - 1) {
                        return false
                    }
                }
                idx++
            }
            if (count != 0) return false

            // Exactly one outer pair is removed and the inside is trimmed. "( a )" matches "a",
            // and "((a))" matches "(a)" but not "a".
            return self.substring(1, self.length - 1).trim() == boundary
        }

        @JvmStatic
        fun previewSizeFor(info: AppWidgetProviderInfo): PreviewSize {
            // Each provider class maps to a fixed preview size. Any other provider gets the 2x2
            // preview.
            val clsName = info.provider.className
            return when (clsName) {
                WidgetW1::class.java.name -> PreviewSize.Preview2x2
                WidgetW2::class.java.name -> PreviewSize.Preview4x2
                WidgetW3::class.java.name -> PreviewSize.Preview2x2
                WidgetW4::class.java.name -> PreviewSize.Preview2x2
                WidgetWL1::class.java.name -> PreviewSize.Preview2x2
                WidgetWL2::class.java.name -> PreviewSize.Preview4x2
                WidgetWL3::class.java.name -> PreviewSize.Preview4x4
                WidgetChartSmall::class.java.name -> PreviewSize.Preview2x2
                WidgetChartMedium::class.java.name -> PreviewSize.Preview4x2
                WidgetChartLarge::class.java.name -> PreviewSize.Preview4x4
                WidgetPnlSmall::class.java.name -> PreviewSize.Preview2x2
                WidgetPnlMedium::class.java.name -> PreviewSize.Preview4x2
                WidgetPnlLarge::class.java.name -> PreviewSize.Preview4x4
                else -> PreviewSize.Preview2x2
            }
        }

        // Escapes bytes C-style, non-printable ones as three octal digits
        @JvmStatic
        fun escapeBytes(bytes: ByteSequence): String {
            val buffered = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                // A byte's Int value may be negative, which fails the printable range 32..126 and
                // is escaped in octal. The masks below use only its low eight bits.
                val b = bytes.byteAt(i).toInt()
                when (b) {
                    7 -> buffered.append("\\a")
                    8 -> buffered.append("\\b")
                    9 -> buffered.append("\\t")
                    10 -> buffered.append("\\n")
                    11 -> buffered.append("\\v")
                    12 -> buffered.append("\\f")
                    13 -> buffered.append("\\r")
                    34 -> buffered.append("\\\"")
                    39 -> buffered.append("\\'")
                    92 -> buffered.append("\\\\")
                    else -> {
                        if (b in 32..126) {
                            buffered.append(b.toChar())
                        } else {
                            // The three digits come from bits 6–7, 3–5 and 0–2. 0xFF gives \377,
                            // 0x01 gives \001 and 0 gives \000.
                            buffered.append('\\')
                            buffered.append((48 + (b ushr 6 and 3)).toChar())
                            buffered.append((48 + (b ushr 3 and 7)).toChar())
                            buffered.append((48 + (b and 7)).toChar())
                        }
                    }
                }
            }
            return buffered.toString()
        }

        @JvmStatic
        fun boxedType(type: Class<*>): Class<*> {
            // Primitive class objects map to their wrapper classes and void.class maps to Void.
            // Every other class, including arrays and wrappers, comes back unchanged.
            return when (type) {
                Int::class.javaPrimitiveType -> Int::class.javaObjectType
                Float::class.javaPrimitiveType -> Float::class.javaObjectType
                Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
                Double::class.javaPrimitiveType -> Double::class.javaObjectType
                Long::class.javaPrimitiveType -> Long::class.javaObjectType
                Char::class.javaPrimitiveType -> Char::class.javaObjectType
                Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
                Short::class.javaPrimitiveType -> Short::class.javaObjectType
                Void.TYPE -> Void::class.java
                else -> type
            }
        }

        @JvmStatic
        fun expandTouchArea(view: View, parent: ViewGroup) {
            // The same expanded-touch-area dimension is read four times, once for each constructor
            // argument after view.
            val margin = view.resources.getDimensionPixelSize(R.dimen.zuia_default_expanded_touch_area)
            val delegateSett = TouchAreaExpander(view, margin, view.resources.getDimensionPixelSize(R.dimen.zuia_default_expanded_touch_area),
                view.resources.getDimensionPixelSize(R.dimen.zuia_default_expanded_touch_area),
                view.resources.getDimensionPixelSize(R.dimen.zuia_default_expanded_touch_area), parent)
            // Posting to the parent runs the expander on a later pass of the UI thread's message
            // queue rather than during this call.
            parent.post(delegateSett)
        }

        @JvmStatic
        fun toHex(bytes: ByteArray): String {
            val builder = StringBuilder(bytes.size * 2)
            val lookup = "0123456789abcdef"

            for (byteVal in bytes) {
                val mInt = byteVal.toInt()
                // Masking with 255 turns a signed byte into 0–255 before it is split into two
                // nibbles. -85 (0xAB) becomes 171, that is 10 and 11, written "ab".
                val high = (mInt and 255) / 16
                val low = (mInt and 255) % 16
                builder.append(lookup[high])
                builder.append(lookup[low])
            }
            return builder.toString()
        }

        @JvmStatic
        fun formatByteSize(bytes: Long): String? {
            return if (bytes >= 0L) {
                val names = arrayOf("B", "KB", "MB", "GB", "TB")
                val decimalFormat: NumberFormat = DecimalFormat("#.##")
                var bytesLeft = bytes.toDouble()
                var byteCount = 0

                var remaining = bytesLeft
                // The loop finds the largest unit at most TB that the size reaches. 1536 stops at
                // KB and 500 stays at B.
                while (remaining >= 1024.toDouble() && byteCount < 4) {
                    remaining /= 1024.toDouble()
                    byteCount++
                }

                if (byteCount == 0) {
                    decimalFormat.format(remaining) + " " + names[byteCount]
                } else {
                    val finalBuilder = StringBuilder()
                    // Whole quotients are written from the largest unit down, and zero parts are
                    // skipped. 1536 gives "1 KB 512 B" and 1024 gives "1 KB". Sizes past TB count
                    // in TB, such as "5120 TB".
                    for (power in byteCount downTo 0) {
                        val divisor = Math.pow(1024.0, power.toDouble())
                        val quotient = Math.floor(bytesLeft / divisor)
                        if (quotient > 0.0) {
                            finalBuilder.append(decimalFormat.format(quotient))
                            finalBuilder.append(" ")
                            finalBuilder.append(names[power])
                            finalBuilder.append(" ")
                            bytesLeft -= quotient * divisor
                        }
                    }
                    finalBuilder.toString().trim()
                }
            } else {
                // A negative size fails and returns null instead of a string.
                Checks.fail("Bytes cannot be negative")
                null
            }
        }

        @JvmStatic
        fun fromHex(hexIn: String): ByteArray? {
            // Odd-length input fails before any decoding. Character.digit accepts either letter
            // case.
            if (hexIn.length % 2 != 0) {
                Checks.fail("Expected a string of even length")
                return null
            }
            val dataOut = ByteArray(hexIn.length / 2)
            for (i in dataOut.indices) {
                val highVal = Character.digit(hexIn[2 * i], 16)
                val lowVal = Character.digit(hexIn[2 * i + 1], 16)
                if (highVal == -1 || lowVal == -1) {
                    Checks.fail("input is not hexadecimal")
                    return null
                }
                // "0aFF" decodes to 10 and 0xFF (-1 as a signed byte). Any non-hex pair fails with
                // null.
                dataOut[i] = ((highVal.shl(4)) + lowVal).toByte()
            }
            return dataOut
        }

        @JvmStatic
        fun formatMultilineBlock(collection: Collection<*>): String {
            // A non-empty collection puts each element on its own line and ends with "},". An
            // empty one gives " }" with no comma.
            return if (collection.isNotEmpty()) {
                SourceText.format(collection.joinToString(separator = ",\n", prefix = "\n", postfix = "\n")) + "},"
            } else {
                " }"
            }
        }

        @JvmStatic
        fun resolveColorAttr(ctx: Context, attr: Int, defaultColor: Int): Int {
            val value = UiUtils.resolveAttribute(ctx, attr)
            // An attribute that points to a colour resource is resolved through getColor, and
            // otherwise its raw data is used. An attribute that cannot be resolved returns
            // defaultColor.
            val colorData = if (value != null) {
                if (value.resourceId != 0) ctx.getColor(value.resourceId) else value.data
            } else {
                null
            }
            return colorData ?: defaultColor
        }

        @JvmStatic
        fun resolveViewColorAttr(self: View, attr: Int): Int {
            val context = self.context
            // Unlike resolveColorAttr, there is no default. Resolution goes through
            // resolveAttributeOrThrow with the view's canonical class name, and the same
            // resource-or-data rule applies.
            val res = UiUtils.resolveAttributeOrThrow(self.context, self.javaClass.canonicalName, attr)
            return if (res.resourceId != 0) context.getColor(res.resourceId) else res.data
        }
    }
}
