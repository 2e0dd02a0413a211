/*
 * Collects static helpers behind an abstract base whose subclasses supply input-field,
 * text-alignment and transition-delay behaviour. The companion holds several separate groups. One
 * is directional focus geometry on Rect pairs, keyed by the View FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT
 * and FOCUS_DOWN values 17, 33, 66 and 130. Others cover Compose composer bookkeeping that caches
 * values across recompositions, copy helpers over aw1, upload-task parsing from plugin calls or
 * stored JSON, location, MIME and camera-id conversions, and reflective default-method invocation.
 * Within the geometry group, isBetterCandidate builds on overlapsInDirection and getGapBetween.
 * The mutable companion fields are cachedTransition and lookupConstructor, and only
 * lookupConstructor is written here, lazily by invokeDefaultMethod.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject as JsObject
import com.getcapacitor.JSObject as PluginData

import android.content.SharedPreferences
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.location.Location
import android.net.Uri
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.InitializationException
import androidx.camera.core.impl.CameraInfoInternal

import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.invoke.MethodHandles
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.GeneralSecurityException
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor

import org.json.JSONException

abstract class UtilityHelpers {

    /**
     * The base implementation reports no position for any item; subclasses that can compute one
     * override it.
     */
    open fun linePosition(item: ae6): Int? {
        return null
    }

    abstract fun isActive(): Boolean

    abstract fun updateState(enabled: Boolean)

    abstract fun updateMode(enabled: Boolean)

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

    abstract fun align(size: Int, extent: Int, mode: xn4, item: ae6, line: Int): Int

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun computeStartDelay(container: ViewGroup, owner: ym8, first: mn8?, second: mn8?): Long

    companion object {
        @JvmField
        var cachedTransition: TaggedDispatcher? = null

        /**
         * Holds the private MethodHandles.Lookup constructor found by invokeDefaultMethod; it
         * stays null until that method first runs and is reused afterwards.
         */
        @JvmField
        var lookupConstructor: Constructor<*>? = null

        @JvmField
        val lock: Any = Any()

        /**
         * One shared instance of the pair (1f, 1f).
         */
        @JvmField
        val unitScale = FloatPair(1f, 1f)

        /**
         * A zero-length array cannot be changed, so this single instance can be handed out
         * wherever an empty stack trace is needed.
         */
        @JvmField
        val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf()

        @JvmField
        val defaultPolicy: QuickReplyDefaults = QuickReplyDefaults(v6(24.toByte()), ay(14.toByte()), 14.toByte())

        @JvmField
        val defaultSink: ac7 = ac7(27.toByte())

        /**
         * Transition value keys; getVisibilityCenter reads the center key and expects an IntArray
         * stored under it.
         */
        @JvmField
        val visibilityPropagationProperties = arrayOf(
            "android:visibilityPropagation:visibility",
            "android:visibilityPropagation:center"
        )

        @JvmField
        val visibilityKeys: coa = coa()

        /**
         * Reserved event names. No method in this class reads this or the following name tables,
         * so changes here only take effect through code that refers to them.
         */
        @JvmField
        val reservedEventNames = arrayOf(
            "ad_activeview",
            "ad_click",
            "ad_exposure",
            "ad_query",
            "ad_reward",
            "adunit_exposure",
            "app_clear_data",
            "app_exception",
            "app_remove",
            "app_store_refund",
            "app_store_subscription_cancel",
            "app_store_subscription_convert",
            "app_store_subscription_renew",
            "app_upgrade",
            "app_update",
            "ga_campaign",
            "error",
            "first_open",
            "first_visit",
            "in_app_purchase",
            "notification_dismiss",
            "notification_foreground",
            "notification_open",
            "notification_receive",
            "os_update",
            "session_start",
            "session_start_with_rollout",
            "user_engagement",
            "ad_impression",
            "screen_view",
            "ga_extra_parameter",
            "app_background",
            "firebase_campaign"
        )

        @JvmField
        val impressionEvents = arrayOf("ad_impression")

        @JvmField
        val revenueEventNames = arrayOf("ad_impression", "in_app_purchase")

        @JvmField
        val adImpressionEvents = arrayOf("ad_impression")

        @JvmField
        val purchaseEventNames = arrayOf("ad_impression", "in_app_purchase")

        @JvmField
        val reservedParamNames = arrayOf(
            "_aa",
            "_ac",
            "_xa",
            "_aq",
            "_ar",
            "_xu",
            "_cd",
            "_ae",
            "_ui",
            "app_store_refund",
            "app_store_subscription_cancel",
            "app_store_subscription_convert",
            "app_store_subscription_renew",
            "_ug",
            "_au",
            "_cmp",
            "_err",
            "_f",
            "_v",
            "_iap",
            "_nd",
            "_nf",
            "_no",
            "_nr",
            "_ou",
            "_s",
            "_ssr",
            "_e",
            "_ai",
            "_vs",
            "_ep",
            "_ab",
            "_cmp"
        )

        @JvmField
        val ecommerceEventNames = arrayOf(
            "purchase",
            "refund",
            "add_payment_info",
            "add_shipping_info",
            "add_to_cart",
            "add_to_wishlist",
            "begin_checkout",
            "remove_from_cart",
            "select_item",
            "select_promotion",
            "view_cart",
            "view_item",
            "view_item_list",
            "view_promotion",
            "ecommerce_purchase",
            "purchase_refund",
            "set_checkout_option",
            "checkout_progress",
            "select_content",
            "view_search_results"
        )

        /**
         * Tests whether the point (x, y) lies inside the box packed into one Long, inclusive on
         * all four edges. xj1.j and xj1.h bound x, and xj1.i and xj1.g bound y. Example: with x
         * bounded by 0..10 and y by 0..5, the point (10, 5) is inside, while (11, 5) is not.
         */
        @JvmStatic
        fun isWithinBounds(packed: Long, x: Int, y: Int): Boolean {
            return xj1.j(packed) <= x && x <= xj1.h(packed) && xj1.i(packed) <= y && y <= xj1.g(packed)
        }

        @JvmStatic
        fun withGesture(modifier: yn5, state: ViewHostState, request: PageLayoutRequest, spec: ScrollSpec): yn5 {
            return modifier.d(GestureModifier(state, request, spec))
        }

        /**
         * Returns a copy of source with request as the sixth argument of aw1.a and every other
         * slot left as null, false or 0. The trailing 64511 is passed through as the last
         * argument.
         */
        @JvmStatic
        fun withPageRequest(source: aw1, request: rw1): aw1 {
            val copy = aw1.a(source, null, null, null, null, request, false, 0, null, null, 0, 64511)
            Objects.toString(request)
            MessagingFlag.a
            return copy
        }

        /**
         * Measures the empty space from rect to rect2 along direction, clamped at zero when the
         * two overlap. For FOCUS_LEFT (17) with rect.left = 100 and rect2.right = 60, the gap is
         * 40. If rect2.right were 120, the raw -20 would become 0. Any other direction code is
         * reported through CoroutineErrors.o and yields 0.
         */
        @JvmStatic
        fun getGapBetween(direction: Int, rect: Rect, rect2: Rect): Int {
            when (direction) {
                17 -> return maxOf(0, rect.left - rect2.right)
                33 -> return maxOf(0, rect.top - rect2.bottom)
                66 -> return maxOf(0, rect2.left - rect.right)
                130 -> return maxOf(0, rect2.top - rect.bottom)
                else -> {
                    CoroutineErrors.o("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return 0
                }
            }
        }

        /**
         * Measures how far apart the centres of rect and rect2 sit across the direction of travel.
         * Up and down (33, 130) compare horizontal centres, while left and right (17, 66) fall
         * through to the vertical comparison at the end. Integer halving truncates, so a width of
         * 5 contributes 2. Example for 33: rect spans x 0..100 (centre 50) and rect2 spans 80..120
         * (centre 100), giving 50.
         */
        @JvmStatic
        fun getCenterDistance(direction: Int, rect: Rect, rect2: Rect): Int {
            if (direction != 17) {
                if (direction == 33) {
                    return Math.abs((rect2.width() / 2 + rect2.left) - (rect.width() / 2 + rect.left))
                }
                if (direction != 66) {
                    if (direction == 130) {
                        return Math.abs((rect2.width() / 2 + rect2.left) - (rect.width() / 2 + rect.left))
                    }
                    CoroutineErrors.o("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return 0
                }
            }
            // Reached only for 17 and 66, where vertical centres are compared.
            return Math.abs((rect2.height() / 2 + rect2.top) - (rect.height() / 2 + rect.top))
        }

        @JvmStatic
        fun walkParentViews(info: EditorInfo, connection: InputConnection?, view: TextView) {
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /**
         * Parses a keyset from the byte stream held in source.target and wraps it with tl4.b. The
         * cast requires target to be a ByteArrayInputStream; otherwise a ClassCastException is
         * thrown before any read.
         */
        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun readKeysetHandle(source: ServiceHolder): tl4 {
            val inputStream = source.target as ByteArrayInputStream
            val keyset: pl4 = try {
                val extensionRegistryLite = ry2.a()
                pl4.E(inputStream, extensionRegistryLite)
            } finally {
                // Closing in finally releases the stream whether parsing succeeds or throws.
                inputStream.close()
            }
            val handle = tl4.b(keyset)
            return handle
        }

        /**
         * Returns one sj3 kept across recompositions of composer. The remembered value is reused
         * only when it is a zj3; any other cached value is treated as absent, so a fresh holder is
         * built from the composer's current fields and stored. Either way, state.f is set from
         * composer.l() on every call, so the kept instance picks up the current value each time.
         */
        @JvmStatic
        fun rememberStateHolder(composer: uj3): sj3 {
            composer.X(206, qd1.e)
            if (composer.S) {
                ls7.y(composer.I)
            }
            val remembered: Any? = composer.E()
            var holder: zj3? = if (remembered is zj3) remembered else null
            if (holder == null) {
                // holder.a is later cast to rj3, so the value built here must keep an rj3 in that
                // slot.
                holder = u37(rj3(sj3(composer, composer.T, composer.q, composer.C, composer.h.t)), -1)
                composer.m0(holder)
            }
            val state: sj3 = (holder.a as rj3).a
            val yb = composer.l()
            state.f.setValue(yb)
            composer.q(false)
            return state
        }

        /**
         * Rebuilds an event so that its settings carry the data of the specific kind subtype.
         * Every branch prepends ci0.K(kind) and copies settings.a through settings.h unchanged.
         * The branches differ only in which later argument receives kind's own fields: hg fills
         * the tenth and eleventh, dg the twelfth, kg the thirteenth, og the fourteenth, and lg
         * none. Each branch passes its own fixed final integer. An unrecognised kind goes to
         * Unreachable.f(), and the method returns null.
         */
        @JvmStatic
        fun mapToEventModel(event: AnalyticsEvent): ce? {
            val details: ny8 = event.h
            val settings: i49 = details.d
            val kind: pg = settings.i
            val mapped: m49
            // lg is matched by equality rather than by type, so only that one value takes this
            // branch.
            if (kind == lg) {
                mapped = m49(
                    ci0.K(kind),
                    settings.a,
                    settings.b,
                    settings.c,
                    settings.d,
                    settings.e,
                    settings.f,
                    settings.g,
                    settings.h,
                    null,
                    null,
                    null,
                    null,
                    null,
                    15872
                )
            } else if (kind is dg) {
                mapped = m49(
                    ci0.K(kind),
                    settings.a,
                    settings.b,
                    settings.c,
                    settings.d,
                    settings.e,
                    settings.f,
                    settings.g,
                    settings.h,
                    null,
                    null,
                    kind.b,
                    null,
                    null,
                    13824
                )
            } else if (kind is hg) {
                mapped = m49(
                    ci0.K(kind),
                    settings.a,
                    settings.b,
                    settings.c,
                    settings.d,
                    settings.e,
                    settings.f,
                    settings.g,
                    settings.h,
                    kind.b,
                    kind.c,
                    null,
                    null,
                    null,
                    14336
                )
            } else if (kind is kg) {
                mapped = m49(
                    ci0.K(kind),
                    settings.a,
                    settings.b,
                    settings.c,
                    settings.d,
                    settings.e,
                    settings.f,
                    settings.g,
                    settings.h,
                    null,
                    null,
                    null,
                    kind.b,
                    null,
                    11776
                )
            } else if (kind is og) {
                mapped = m49(
                    ci0.K(kind),
                    settings.a,
                    settings.b,
                    settings.c,
                    settings.d,
                    settings.e,
                    settings.f,
                    settings.g,
                    settings.h,
                    null,
                    null,
                    null,
                    null,
                    kind.b,
                    7680
                )
            } else {
                Unreachable.f()
                return null
            }
            // The outer event fields a to g and details a to c are carried over as they are; only
            // the settings inside details are replaced by mapped.
            return ce(
                event.a,
                event.b,
                event.c,
                event.d,
                event.e,
                event.f,
                event.g,
                qy8(details.a, details.b, details.c, mapped)
            )
        }

        /**
         * Gives item a sort key. An if2 supplies its own z, while any other item is pinned to an
         * extreme chosen by order: Int.MIN_VALUE for ordinal 0 and Int.MAX_VALUE for ordinal 1.
         * Example: with order at ordinal 1, a non-if2 item gets 2147483647 and sorts at or after
         * an if2 whose z is 5. Any other ordinal ends in Unreachable.f() and 0.
         */
        @JvmStatic
        fun resolveSortKey(item: ModifierLocalUtils, order: nc7): Int {
            if (item is if2) {
                return item.z
            }
            return when (order.ordinal) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> {
                    Unreachable.f()
                    0
                }
            }
        }

        /**
         * Stores the serialised handle as a string under key writer.c in the editor held by
         * writer.b. commit() writes synchronously and returns false on failure, which is reported
         * through ElementAssertions.s. Both casts throw ClassCastException if writer holds other
         * types.
         */
        @JvmStatic
        fun saveToPreferences(handle: tl4, writer: BiometricManagerWrapper) {
            if ((writer.b as SharedPreferences.Editor).putString(writer.c as String, PluginData.v(handle.e().d())).commit()) {
                return
            }
            ElementAssertions.s("Failed to write to SharedPreferences")
            return
        }

        /**
         * Compose body that arranges content with holder around a fixed default content,
         * MessageBase.content, rather than one passed by the caller. flags packs three bits per
         * argument: modifier in bits 0 to 2, holder in 3 to 5, the default content in 6 to 8 and
         * content in 9 to 11. Where a slot's bits are zero, its state is computed here: 4 (shifted
         * into that slot) when the value changed, and 2 (shifted likewise) when it did not.
         */
        @JvmStatic
        fun renderWithState(modifier: yn5, holder: StateHolder4, content: jc1, composer: uj3, flags: Int) {
            val defaultContent: jc1 = MessageBase.content
            composer.c0(-714464401)
            var changed = flags
            if ((flags and 6) == 0) {
                changed = (if (composer.f(modifier)) 4 else 2) or flags
            }
            if ((flags and 0x30) == 0) {
                changed = changed or if (composer.f(holder)) 32 else 16
            }
            if ((flags and 0x180) == 0) {
                changed = changed or if (composer.h(defaultContent)) 256 else 128
            }
            if ((flags and 0xc00) == 0) {
                changed = changed or if (composer.h(content)) 2048 else 1024
            }
            // 1170 is 2 + 16 + 128 + 1024, the unchanged code in all four slots, and 0x493 adds
            // bit 0. The second argument is false only when all four slots hold exactly that code
            // and bit 0 is clear. When R returns false, nothing is emitted and composer.U() runs
            // instead.
            if (composer.R(changed and 1, (changed and 0x493) != 1170)) {
                var o: Any? = composer.M()
                // ComposerCache.a marks an empty cache slot, so the g86 state is created on the
                // first pass only and reused afterwards.
                if (o == ComposerCache.a) {
                    val value = g86(null, Effects.q)
                    composer.l0(value)
                    o = value
                }
                val state = o as as5
                // Shifting right by 6 and masking with 0xe moves the default content's slot down
                // to bits 0 to 2. A changed code of 256 becomes 4, which makes composeHolder
                // rebuild its holder.
                val containerTag: ComposeStateHolder = composeHolder(defaultContent, composer, (changed shr 6) and 0xe)
                f26.d(
                    holder.a(containerTag),
                    hbb.E(
                        274270255,
                        tc0(modifier, state, content, containerTag),
                        composer
                    ),
                    composer,
                    56
                )
            } else {
                composer.U()
            }
            val qv = composer.s()
            if (qv != null) {
                // Stores in the composer's scope an um built from the original arguments and flags
                // rather than from changed.
                qv.d = um(modifier, holder, content, flags, 2.toByte())
            }
            return
        }

        @JvmStatic
        fun fromValue(value: Float): yn5 {
            return e10(value)
        }

        /**
         * Returns a ComposeStateHolder for content that is kept across recompositions and rebuilt
         * when content changes. A second cached value, built by o0 from the holder, is tied to it
         * through w62.d.
         */
        @JvmStatic
        fun composeHolder(content: jc1, composer: uj3, flags: Int): ComposeStateHolder {
            var z = false
            // Kotlin reads this as ((flags and 0xe) xor 6) > 4. With the slot bits at 0, the
            // result 6 exceeds 4, so composer.f decides. A known-changed slot (4) gives 2 and a
            // known-unchanged slot (2) gives 4, and neither queries the composer.
            if (flags and 0xe xor 6 > 4) {
                z = composer.f(content)
            }
            // A slot already marked changed forces a new holder even though composer.f was not
            // consulted.
            if ((flags and 6) == 4) {
                z = true
            }
            var cached: Any? = composer.M()
            if (z || cached == ComposerCache.a) {
                cached = ComposeStateHolder(content)
                composer.l0(cached)
            }
            val holder: ComposeStateHolder = cached as ComposeStateHolder
            // The o0 value is rebuilt whenever composer.f reports a different holder, so it
            // follows the holder that is returned.
            z = composer.f(holder)
            cached = composer.M()
            if (z || cached == ComposerCache.a) {
                cached = o0(holder, 7.toByte())
                composer.l0(cached)
            }
            w62.d(holder, cached as Function1<*, *>, composer)
            return holder
        }

        /**
         * Decides whether rect2 beats rect3 as the next target when moving from rect in direction.
         * rect2 can win only when it overlaps rect's band for that direction and rect3 does not.
         * It wins at once if rect3 is not wholly past rect's leading edge, for example for
         * FOCUS_LEFT when rect3.right exceeds rect.left. Otherwise, left and right return true,
         * while up and down require the gap to rect2 to be smaller than max(1, the distance to
         * rect3's far edge).
         */
        @JvmStatic
        fun isBetterCandidate(direction: Int, rect: Rect, rect2: Rect, rect3: Rect): Boolean {
            val overlapsInDirection = overlapsInDirection(direction, rect, rect2)
            if (!overlapsInDirection(direction, rect, rect3) && overlapsInDirection) {
                when (direction) {
                    // Leaving this when without returning means rect3 lies wholly beyond rect's
                    // leading edge, so the comparison continues below.
                    17 -> if (rect.left < rect3.right) {
                        return true
                    }

                    33 -> if (rect.top < rect3.bottom) {
                        return true
                    }

                    66 -> if (rect.right > rect3.left) {
                        return true
                    }

                    130 -> if (rect.bottom > rect3.top) {
                        return true
                    }

                    else -> {
                        CoroutineErrors.o("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                        return false
                    }
                }
                if (direction != 17 && direction != 66) {
                    // Only 33 and 130 reach this point. Example for 33: rect.top = 200 and
                    // rect2.bottom = 150 give a gap of 50. With rect3.top = 100 the limit is
                    // max(1, 100) = 100, and since 50 < 100, rect2 is the better candidate.
                    val gapBetween = getGapBetween(direction, rect, rect2)
                    when (direction) {
                        17 -> return gapBetween < maxOf(1, rect.left - rect3.left)
                        33 -> return gapBetween < maxOf(1, rect.top - rect3.top)
                        66 -> return gapBetween < maxOf(1, rect3.right - rect.right)
                        130 -> return gapBetween < maxOf(1, rect3.bottom - rect.bottom)
                    }
                    CoroutineErrors.o("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return false
                }
                return true
            }
            return false
        }

        /**
         * Checks whether rect2 shares rect's band perpendicular to direction. For left and right
         * the vertical spans must overlap; for up and down, the horizontal spans. Edges are
         * inclusive, so a rect2 whose top equals rect.bottom still counts. Unknown directions are
         * reported and return false.
         */
        @JvmStatic
        fun overlapsInDirection(direction: Int, rect: Rect, rect2: Rect): Boolean {
            when (direction) {
                17, 66 -> {
                    if (rect2.bottom >= rect.top && rect2.top <= rect.bottom) {
                        return true
                    }
                    return false
                }

                33, 130 -> {
                    if (rect2.right >= rect.left && rect2.left <= rect.right) {
                        return true
                    }
                    return false
                }

                else -> {}
            }
            CoroutineErrors.o("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            return false
        }

        /**
         * Searches upward from owner for the nearest fk0 node carrying kind bit 0x80000. It then
         * passes block to that node through D, returning D's result only when it is
         * COROUTINE_SUSPENDED and Unit otherwise. An unattached owner (node.n false), or a search
         * that finds no match, returns Unit without running block.
         */
        @JvmStatic
        fun visitAncestors(owner: wb2, block: () -> Unit, continuation: Continuation2): Any {
            if (!(owner as ModifierNode).node.n) return Unit
            val start = owner as ModifierNode
            if (!start.node.n) UnreachableAssert.b("visitAncestors called on an unattached node")
            // The scan begins at start.node.e rather than at start, so owner itself is never
            // tested.
            var current: ModifierNode? = start.node.e
            var layoutNode: oo4? = aj.T(owner)
            var found: ModifierNode? = null
            search@ while (true) {
                found = null
                if (layoutNode == null) {
                    break
                }
                // When the d bits of layoutNode.F.g lack 0x80000, the inner scan of this layout
                // node is skipped and the search moves on to layoutNode.y().
                if (((layoutNode.F.g as ModifierNode).d and 0x80000) != 0) {
                    while (current != null) {
                        if ((current.c and 0x80000) != 0) {
                            found = current
                            var stack: ds5? = null
                            while (found != null) {
                                if (found is fk0) {
                                    break@search
                                }
                                // An xb2 node is searched through its p and f child links. A
                                // single matching child is followed directly. Two or more are all
                                // pushed onto a stack backed by a 16-slot array and later taken
                                // back out through aj.M.
                                if ((found.c and 0x80000) != 0 && found is xb2) {
                                    var child: ModifierNode? = found.p
                                    var count = 0
                                    while (child != null) {
                                        if ((child.c and 0x80000) != 0) {
                                            if (++count == 1) {
                                                found = child
                                            } else {
                                                if (stack == null) {
                                                    stack = ds5(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (found != null) {
                                                    stack.b(found)
                                                    found = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.f
                                    }
                                    // With exactly one matching child, the loop restarts on it
                                    // without touching the stack.
                                    if (count == 1) continue
                                }
                                found = aj.M(stack)
                            }
                        }
                        current = current.e
                    }
                }
                // Once this layout node's chain is exhausted, scanning resumes in the layout node
                // returned by y(), starting from its F.f. When there is none, current is cleared
                // and the next iteration ends the search with found null.
                layoutNode = layoutNode.y()
                if (layoutNode != null) {
                    val nodes = layoutNode.F
                    if (nodes != null) {
                        current = nodes.f as l78
                        continue
                    }
                }
                current = null
            }
            val target = found as fk0? ?: return Unit
            val ew = aj.S(owner)
            val o: Any = target.D(ew, ei(block, ew, 3.toByte()), continuation)
            return if (o === tz1.COROUTINE_SUSPENDED) o else Unit
        }

        /**
         * Returns a copy of source with actions as the second argument of aw1.a and every other
         * slot left as null, false or 0.
         */
        @JvmStatic
        fun withActions(source: aw1, actions: CarouselActions): aw1 {
            val copy = aw1.a(source, null, actions, null, null, null, false, 0, null, null, 0, 65471)
            MessagingFlag.a
            return copy
        }

        /**
         * Returns a copy of source carrying request, the items passed through ListBuilder.P, flag
         * and a count, with the mode set to mm1.NONE regardless of source. Example: mask 0x10
         * turns a count of 7 into 0, while mask 0 keeps 7.
         */
        @JvmStatic
        fun withItems(source: aw1, request: rw1, items: List<*>, flag: Boolean, count: Int, mask: Int): aw1 {
            // bit 0x10 of mask selects the default count
            val resolvedCount = if ((mask and 0x10) != 0) 0 else count
            val mode = mm1.NONE
            val copy = aw1.a(source, null, ListBuilder.P(items), null, null, request, flag, resolvedCount, mode, null, 0, 50111)
            Objects.toString(request)
            MessagingFlag.a
            return copy
        }

        /**
         * Returns a camera id for filterCameraIds to leave out, and only when lensFacing is set
         * and the list holds both "0" and "1". For lensFacing 1 (LENS_FACING_BACK), it returns "1"
         * when camera "0" reports LENS_FACING 1. For 0 (LENS_FACING_FRONT), it returns "0" when
         * camera "1" reports 0. Every other case yields null, so nothing is excluded.
         */
        @JvmStatic
        @Throws(lt0::class)
        fun findCameraIdByLensFacing(provider: CameraCharacteristicsProvider, lensFacing: Int?, cameraIds: ArrayList<String>): String? {
            if (lensFacing != null && cameraIds.contains("0") && cameraIds.contains("1")) {
                if (lensFacing == 1) {
                    if ((provider.a("0").a(CameraCharacteristics.LENS_FACING) as Int) == 1) {
                        return "1"
                    }
                } else if (lensFacing == 0) {
                    if ((provider.a("1").a(CameraCharacteristics.LENS_FACING) as Int) == 0) {
                        return "0"
                    }
                }
            }
            return null
        }

        /**
         * Builds an UploadTask from a plugin call. A missing headers object is reported through
         * CoroutineErrors.o and null is returned. The header name falls back to "Content-Length"
         * both when the call omits contentLengthHeaderName and when call.g yields null.
         */
        @JvmStatic
        fun parseUploadTaskParams(call: PluginCall): UploadTask? {
            val url = n7b.N(call, "url")
            val id = n7b.N(call, "id")
            val displayFileName = n7b.N(call, "displayFileName")
            val uniqueFileName = n7b.N(call, "uniqueFileName")
            val headers = call.f("headers", null)
            if (headers != null) {
                val contentLengthHeaderName = call.g("contentLengthHeaderName", "Content-Length") ?: "Content-Length"
                return UploadTask(url, id, displayFileName, uniqueFileName, headers, contentLengthHeaderName)
            }
            CoroutineErrors.o("missing param: headers")
            return null
        }

        /**
         * Converts a platform Location into GeoData, setting optional values to null when the fix
         * lacks them. The bearing slot is filled only when speed is known, above zero and a
         * bearing exists. A stationary fix with speed 0.0 therefore reports speed 0.0 and no
         * bearing, while one without speed reports null for both. Accuracy and time are always
         * copied.
         */
        @JvmStatic
        fun toLocationData(location: Location): GeoData {
            val speed = if (location.hasSpeed()) location.speed.toDouble() else null
            return GeoData(
                GeolocationCoords(
                    location.latitude,
                    location.longitude,
                    location.accuracy.toDouble(),
                    if (location.hasAltitude()) location.altitude else null,
                    if (location.hasVerticalAccuracy()) location.verticalAccuracyMeters.toDouble() else null,
                    if (speed != null && speed > 0.0 && location.hasBearing()) location.bearing.toDouble() else null,
                    speed
                ),
                location.time
            )
        }

        /**
         * Rebuilds an UploadTask from stored JSON. All six strings are required, and the first
         * missing one is reported through CoroutineErrors.o with null returned. The header-name
         * key here is headerContentLength, not the contentLengthHeaderName read by
         * parseUploadTaskParams, and it has no default.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseUploadTaskJson(data: DataBundle2): UploadTask? {
            val url = data.c("url") ?: run {
                CoroutineErrors.o("Required value was null.")
                return null
            }
            val id = data.c("id") ?: run {
                CoroutineErrors.o("Required value was null.")
                return null
            }
            val displayFileName = data.c("displayFileName") ?: run {
                CoroutineErrors.o("Required value was null.")
                return null
            }
            val uniqueFileName = data.c("uniqueFileName") ?: run {
                CoroutineErrors.o("Required value was null.")
                return null
            }
            val headersJson = data.c("headers") ?: run {
                CoroutineErrors.o("Required value was null.")
                return null
            }
            // Parsing the stored string into a JsObject throws JSONException if it is not a valid
            // JSON object.
            val headers = JsObject(headersJson)
            val headerContentLength = data.c("headerContentLength") ?: run {
                CoroutineErrors.o("Required value was null.")
                return null
            }
            return UploadTask(url, id, displayFileName, uniqueFileName, headers, headerContentLength)
        }

        /**
         * Folds the 64-bit composer.T into an Int with Long.hashCode, which XORs the high and low
         * halves. For example, 0x1_0000_0001 gives 1 xor 1 = 0.
         */
        @JvmStatic
        fun getCompositionHash(composer: uj3): Int {
            return java.lang.Long.hashCode(composer.T)
        }

        /**
         * Returns false only when value.c and its b are both present and the qq2 built from
         * bounds.b has a equal to 1. A missing config or bounds yields true.
         */
        @JvmStatic
        fun isNotVisible(value: MinSize): Boolean {
            val config = value.c
            val bounds = config?.b
            val result: qq2? = if (bounds != null) qq2(bounds.b) else null
            return !(result != null && result.a == 1)
        }

        @JvmStatic
        fun mainThreadExecutor(context: AppContext): Executor {
            return context.mainExecutor
        }

        @JvmStatic
        fun getMimeType(uri: Uri): String {
            val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            val lowercase: String = fileExtension.lowercase(Locale.ROOT)
            val mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowercase)
            return if (mimeTypeFromExtension != null) {
                val lowercase2: String = mimeTypeFromExtension.lowercase(Locale.ROOT)
                lowercase2
            } else ""
        }

        /**
         * Lists the camera ids that selector accepts. A null selector copies every id in order.
         * Otherwise, the id from findCameraIdByLensFacing is dropped, each remaining id becomes a
         * CameraInfo via factory.b, selector.filter chooses among them, and the survivors are
         * mapped back to ids. An IllegalStateException from reading lensFacing just means no id is
         * excluded, while lt0 and CameraUnavailableException are rethrown wrapped in
         * InitializationException.
         */
        @JvmStatic
        @Throws(InitializationException::class)
        fun filterCameraIds(factory: OutputData, selector: CameraSelector?, cameraIds: ArrayList<String>): ArrayList<String> {
            try {
                val result = ArrayList<String>()
                if (selector == null) {
                    for (id in cameraIds) {
                        result.add(id)
                    }
                } else {
                    val excludedId = try {
                        val lensFacing = selector.lensFacing
                        findCameraIdByLensFacing(factory.e, lensFacing, cameraIds)
                    } catch (illegalStateException: IllegalStateException) {
                        null
                    }
                    val cameraInfos = ArrayList<CameraInfo>()
                    for (id in cameraIds) {
                        if (id == excludedId) {
                            continue
                        }
                        cameraInfos.add(factory.b(id))
                    }
                    for (info in selector.filter(cameraInfos)) {
                        // The cast assumes each CameraInfo returned by the filter is a
                        // CameraInfoInternal, which is how its camera id is recovered.
                        result.add((info as CameraInfoInternal).cameraId)
                    }
                }
                return result
            } catch (error: lt0) {
                throw InitializationException(aj.s(error))
            } catch (cameraUnavailableException: CameraUnavailableException) {
                throw InitializationException(cameraUnavailableException)
            }
        }

        /**
         * Reads one element of the IntArray stored under the visibility-propagation center key in
         * values.a. Returns -1 when values is null or holds no such array; an index outside the
         * array throws.
         */
        @JvmStatic
        fun getVisibilityCenter(values: mn8?, index: Int): Int {
            if (values != null) {
                val center = values.a.get("android:visibilityPropagation:center") as IntArray?
                if (center != null) {
                    return center[index]
                }
            }
            return -1
        }

        @JvmStatic
        fun withPointerHandler(modifier: yn5, handler: rq5): yn5 {
            return modifier.d(PointerHandlerModifier(handler))
        }

        @JvmStatic
        fun invalidApplier() {
            throw IllegalStateException("Invalid applier")
        }

        /**
         * Calls [method] on [target] through [MethodHandles.Lookup.unreflectSpecial], so the
         * implementation in [declaringClass] runs instead of an override.
         */
        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun invokeDefaultMethod(method: Method, declaringClass: Class<*>, target: Any?, args: Array<Any?>): Any? {
            // Only the Lookup constructor is cached. A new Lookup for declaringClass is made on
            // every call, with -1 setting every bit of its int access-mode argument.
            var constructor = lookupConstructor
            if (constructor == null) {
                constructor = MethodHandles.Lookup::class.java.getDeclaredConstructor(
                    Class::class.java,
                    Int::class.java
                )
                constructor.isAccessible = true
                lookupConstructor = constructor
            }
            val lookup = constructor!!.newInstance(declaringClass, -1) as MethodHandles.Lookup
            // bindTo fixes target as the receiver, and invokeWithArguments spreads args into the
            // call. Exceptions thrown by the method propagate from the handle.
            return lookup.unreflectSpecial(method, declaringClass).bindTo(target).invokeWithArguments(*args)
        }

        /**
         * Tests whether rect2 lies in direction from rect. For FOCUS_LEFT, rect2.left must be left
         * of rect.left, and rect must either extend right past rect2.right or start at or after
         * it. Example: rect at x 100..200 and rect2 at 0..50 give 200 > 50 and 100 > 0, so true;
         * rect2 at 120..250 fails. The other three directions mirror this on their own edges.
         */
        @JvmStatic
        fun isBeyondInDirection(direction: Int, rect: Rect, rect2: Rect): Boolean {
            when (direction) {
                17 -> {
                    if ((rect.right > rect2.right || rect.left >= rect2.right) && rect.left > rect2.left) {
                        return true
                    }
                    return false
                }

                33 -> {
                    if ((rect.bottom > rect2.bottom || rect.top >= rect2.bottom) && rect.top > rect2.top) {
                        return true
                    }
                    return false
                }

                66 -> {
                    if ((rect.left < rect2.left || rect.right <= rect2.left) && rect.right < rect2.right) {
                        return true
                    }
                    return false
                }

                130 -> {
                    if ((rect.top < rect2.top || rect.bottom <= rect2.top) && rect.bottom < rect2.bottom) {
                        return true
                    }
                    return false
                }

                else -> {}
            }
            CoroutineErrors.o("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            return false
        }
    }
}
