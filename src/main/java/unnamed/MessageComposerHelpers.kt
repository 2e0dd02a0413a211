package unnamed

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Log
import android.view.KeyEvent
import android.widget.PopupWindow

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import coil.compose.AsyncImagePainter

import com.velrilio.trading.R
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.workers.WorkerTrackSettingsInteractionEvent

import java.io.EOFException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONArray
import org.json.JSONException

abstract class MessageComposerHelpers {

    abstract fun isAttached(): Boolean
    abstract fun showMessage(message: String)

    companion object {
        @JvmStatic
        fun extractLinks(text: String): List<pw4> {
            // Linkify works on this ol8 wrapper, and the loop below walks spannable.a afterwards,
            // so the object read back must be the same one passed to addLinks.
            val spannable = ol8(text)
            // The mask 1 is Linkify.WEB_URLS, so only web addresses are linked here; e-mail
            // addresses and phone numbers in the text are left alone.
            Linkify.addLinks(spannable, 1, ow4())
            val urlSpans = ArrayList<Any?>()
            for (span in spannable.a) {
                // Every element of spannable.a is cast to nl8, so any other element type throws
                // ClassCastException; only elements whose a value is a URLSpan are kept.
                if ((span as nl8).a is URLSpan) {
                    urlSpans.add(span)
                }
            }
            // Each kept span becomes a pw4 built from the URLSpan's url followed by the span's b
            // and c values, in the order spannable.a listed them. Text without any web address
            // yields an empty list.
            val links = urlSpans.map { entry ->
                val span = entry as nl8
                val urlSpan = span.a as URLSpan
                pw4(urlSpan.url, span.b, span.c)
            }
            return links.toList()
        }

        // Works out a width and returns d3a.t(0, width, 0, xj1.g(constraints)). The upper limit
        // comes from the constraints only when wrapEnabled is true or mode is 2, 4 or 5, and even
        // then only if xj1.d(constraints) holds; every other case leaves it at Int.MAX_VALUE.
        // Example: wrapEnabled false with mode 1 gives an upper limit of Int.MAX_VALUE whatever
        // the constraints hold.
        @JvmStatic
        fun constrainLayoutSize(constraints: Long, wrapEnabled: Boolean, mode: Int, measuredWidth: Float): Long {
            val maxWidth = if (wrapEnabled || mode == 2 || mode == 4 || mode == 5) {
                if (xj1.d(constraints)) xj1.h(constraints) else Int.MAX_VALUE
            } else {
                Int.MAX_VALUE
            }

            // When xj1.j(constraints) already equals the upper limit, measuredWidth is not used at
            // all; otherwise measuredWidth goes through fp3.c and the result is passed to jt6.d
            // together with xj1.j(constraints) and the upper limit.
            val width = if (xj1.j(constraints) == maxWidth) {
                maxWidth
            } else {
                val ceilWidth = fp3.c(measuredWidth)
                jt6.d(ceilWidth, xj1.j(constraints), maxWidth)
            }

            return d3a.t(0, width, 0, xj1.g(constraints))
        }

        // Reads the "uniqueFileName" and "content" keys through n7b.N and passes them to xo7 in
        // that order; how a missing key behaves depends on n7b.N.
        @JvmStatic
        fun readFileEntry(json: jf6): xo7 {
            return xo7(n7b.N(json, "uniqueFileName"), n7b.N(json, "content"))
        }

        // Thin wrapper over JobParameters; the platform returns null when the job was not started
        // by a content change, so callers must allow for null.
        @JvmStatic
        fun getTriggeredAuthorities(parameters: JobParameters): Array<String>? {
            return parameters.triggeredContentAuthorities
        }

        // Same as the authorities wrapper but for the changed content URIs; null is possible here
        // too.
        @JvmStatic
        fun getTriggeredUris(parameters: JobParameters): Array<Uri>? {
            return parameters.triggeredContentUris
        }

        // True when the text holds a non-ASCII character or a letter
        @JvmStatic
        fun containsLetters(text: String): Boolean {
            for (index in text.indices) {
                val character = text[index]
                // Any character at or above U+0080 counts, letter or not, so "€5" returns true
                // while "12:30 !" returns false; an empty string never enters the loop and returns
                // false.
                if (character >= '\u0080' || character.isLetter()) return true
            }
            return false
        }

        @JvmStatic
        fun isNearZero(value: Float): Boolean {
            // NaN counts as near zero; otherwise the bound is strict, so 0.49f and -0.3f give true
            // while 0.5f and -0.5f give false.
            return (value.isNaN() || Math.abs(value) < 0.5f)
        }

        @JvmStatic
        fun supportsVideoStabilization(characteristics: ot0): Boolean {
            // Below API level 33 the answer is false without reading the characteristics.
            // Otherwise the stabilization mode list is read through characteristics.a; a null or
            // empty list gives false, and any other list gives true only if it contains the value
            // 2.
            if (Build.VERSION.SDK_INT < 33) return false
            val modes = characteristics.a(
                CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES
            ) as IntArray?
            if (modes == null || modes.isEmpty()) return false
            return modes.any { it == 2 }
        }

        @JvmStatic
        fun isAtStartEdge(state: fa2, delta: Float): Boolean {
            // When state.r() is true the negated delta is tested, otherwise
            // getPrimaryOffset(state). The result is true for zero, negative or NaN offsets,
            // because !(NaN > 0f) holds. Example: r() true with delta 3f tests -3f and gives true;
            // delta -2f tests 2f and gives false.
            state.m()
            val offset = if (state.r()) -delta else getPrimaryOffset(state)
            return !(offset > 0f)
        }

        @JvmStatic
        fun isOffsetWithinBounds(manager: ob8, isStartHandle: Boolean): Boolean {
            // A null layout state or null coordinates gives false before any bounds are computed.
            val layoutState = manager.d ?: return false
            val coordinates = layoutState.c() ?: return false
            val bounds = km3.e0(coordinates)
            val position = manager.j(isStartHandle)
            // The Long from manager.j packs two floats: the upper 32 bits are the x value's bits
            // and the lower 32 bits the y value's bits, so 0x3F800000_40000000 unpacks to x 1.0f
            // and y 2.0f.
            val x = Float.fromBits((position shr 32).toInt())
            // Both tests are inclusive: x must lie between bounds.a and bounds.c and y between
            // bounds.b and bounds.d, so a point exactly on an edge counts as inside.
            if (bounds.a <= x && x <= bounds.c) {
                val y = Float.fromBits((position and 0xffffffffL).toInt())
                if (bounds.b <= y && y <= bounds.d) {
                    return true
                }
            }
            return false
        }

        // Keeps paths whose last segment does not end in ".class"
        @JvmStatic
        fun isNonClassFile(path: q96): Boolean {
            var name = path.a
            // yn0.k is tried with g.a first and with g.b only when that returns -1.
            var slashIndex = yn0.k(name, g.a)
            if (slashIndex == -1) slashIndex = yn0.k(path.a, g.b)
            // When an index is found, name becomes yn0.o applied from just after that index; with
            // no index, a path whose e() is non-null and whose name gives d() equal to 2 is
            // replaced by yn0.d, and otherwise the whole name is kept.
            if (slashIndex != -1) {
                name = yn0.o(name, slashIndex + 1, 0, 2)
            } else if (path.e() != null && name.d() == 2) {
                name = yn0.d
            }
            // The suffix check ignores case, so "Foo.CLASS" is treated like "Foo.class" and gives
            // false, while "Foo.kt" gives true.
            return !name.q().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun logDebugMessage(message: String, enabled: Boolean) {
            // Nothing is logged, and no thread is looked up, when enabled is false. Each message
            // is prefixed with the calling thread's id and name in brackets, in the form "[42/io]
            // sent".
            if (!enabled) return
            val thread = Thread.currentThread()
            Log.d("TrustlyActivity", "[${thread.id}/${thread.name}] $message")
        }

        @JvmStatic
        fun newTypedArray(size: Int, template: Array<Any?>): Array<Any?> {
            // The new array takes the runtime component type of template rather than the declared
            // Array<Any?>, so a String[] template yields a String[] of length size filled with
            // nulls; storing a non-String later throws ArrayStoreException, and a negative size
            // throws NegativeArraySizeException.
            @Suppress("UNCHECKED_CAST")
            return java.lang.reflect.Array.newInstance(template.javaClass.componentType, size) as Array<Any?>
        }

        @JvmStatic
        fun collectInScope(scope: dg7, value: Long, block: Function1<*, *>) {
            // value is wrapped in w16 as the task key, and the task is built from scope, that key,
            // mode v16.b, policy fg7.a, context dz2.u and the action, then handed to scope.h with
            // false.
            val key = w16(value)
            val mode = v16.b
            br8.b(3, mode)
            val context = dz2.u
            // block must be a y48; any other Function1 makes this cast throw ClassCastException
            // before anything reaches scope.
            val action = block as y48
            val policy = fg7.a
            val task = bg7(scope, key, mode, policy, context, action, null)
            dg7.g
            scope.h(task, false)
        }

        @JvmStatic
        fun setOverlayWindowType(window: PopupWindow) {
            // Uses the public PopupWindow.setWindowLayoutType call, which needs API level 23 or
            // later.
            window.setWindowLayoutType(2)
        }

        @JvmStatic
        fun openUri(activity: Activity, uri: Uri, packageName: String?): Boolean {
            // Only ActivityNotFoundException turns into false; other failures from
            // startActivityForResult, such as a SecurityException, reach the caller. With
            // packageName set the intent can only resolve inside that package, so a missing app
            // also ends in false. The request code 0 is what the activity sees in
            // onActivityResult.
            return try {
                val intent = Intent("android.intent.action.VIEW", uri)
                packageName?.let { intent.setPackage(it) }
                activity.startActivityForResult(intent, 0)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }

        @JvmStatic
        fun groupWidgetsByType(widgets: Collection<*>): v65 {
            // Each WidgetDataItem becomes a z65 holding epic, name and type plus lowercase copies
            // of epic and name. Locale.ROOT keeps the lowercasing identical on every device
            // locale, so "TITLE" becomes "title" even under a Turkish locale. Elements of another
            // type make the cast fail with ClassCastException during mapping.
            @Suppress("UNCHECKED_CAST")
            val entries = (widgets as Iterable<WidgetDataItem>).map { widget ->
                z65(
                    widget.epic,
                    widget.name,
                    widget.type,
                    widget.epic.lowercase(Locale.ROOT),
                    widget.name.lowercase(Locale.ROOT)
                )
            }
            // Entries are grouped by their c value, and groupBy keeps keys in first-seen order;
            // each group is then sorted with the qc3(23) comparator. An empty collection gives v65
            // over an empty map.
            @Suppress("UNCHECKED_CAST")
            val grouped = entries.groupBy { it.c }
                .mapValues { (_, list) ->
                    list.sortedWith(qc3(23.toByte()) as Comparator<in z65>)
                }
            return v65(grouped)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildIntent(json: jf6): Intent {
            val intent = Intent()

            // component is applied only when the array has exactly two entries, read as the
            // ComponentName package and class in that order; arrays of any other length are
            // ignored without error.
            val componentArray: JSONArray? = json.b("component")
            componentArray?.let { array ->
                val validArray = if (array.length() == 2) array else null
                validArray?.let { pair ->
                    intent.component = ComponentName(
                        pair.getString(0),
                        pair.getString(1)
                    )
                }
            }

            // The null default means a missing "package" key leaves the intent unrestricted.
            json.g("package", null)?.let { pkg ->
                intent.setPackage(pkg)
            }

            // Only the short name "ACTION_VIEW" is expanded to the platform action string; any
            // other value, including a full action such as "android.intent.action.SEND", is set as
            // given.
            json.g("action", null)?.let { action ->
                intent.action = when (action) {
                    "ACTION_VIEW" -> "android.intent.action.VIEW"
                    else -> action
                }
            }

            val flags: vd4? = json.b("flags")
            // Flag names are matched one at a time and only "FLAG_ACTIVITY_NEW_TASK" maps to a
            // value; unknown names are skipped, so ["FLAG_ACTIVITY_NEW_TASK", "OTHER"] adds just
            // the new-task flag. The cast to ArrayList<String> fails if flagList.a() returns
            // another type.
            flags?.let { flagList ->
                @Suppress("UNCHECKED_CAST")
                (flagList.a() as ArrayList<String>).forEach { flagName ->
                    val flagValue = when (flagName) {
                        "FLAG_ACTIVITY_NEW_TASK" -> Intent.FLAG_ACTIVITY_NEW_TASK
                        else -> null
                    }
                    flagValue?.let { intent.addFlags(it) }
                }
            }

            // Uri.parse does not validate its input, so a malformed "uri" string is stored as it
            // is and only fails later when the intent is resolved or started.
            json.g("uri", null)?.let { uriString ->
                intent.data = Uri.parse(uriString)
            }

            return intent
        }

        @JvmStatic
        fun unwrapCause(source: j1): Throwable = source.n()

        @JvmStatic
        fun createValidatedRequest(url: String?, items: ArrayList<*>?): pp8 {
            // Checks run in a fixed order: null URL, unparsable URL, null items, empty items.
            // Every failure returns a new np8 without saying which check failed; success returns
            // op8 with the same url and items.
            if (url == null) {
                mp8.INVALID_INPUT_PARAMS
                return np8()
            }

            try {
                URL(url).toURI()
            } catch (e: MalformedURLException) {
                mp8.INVALID_INPUT_PARAMS
                return np8()
            } catch (e: URISyntaxException) {
                mp8.INVALID_INPUT_PARAMS
                return np8()
            }

            if (items == null) {
                mp8.INVALID_INPUT_PARAMS
                return np8()
            }
            // Only the size is checked; the items themselves are not inspected, so a list holding
            // a single null passes.
            if (items.isEmpty()) {
                mp8.INVALID_INPUT_PARAMS
                return np8()
            }

            return op8(url, items)
        }

        @JvmStatic
        fun getLocaleTags(): String {
            // Builds a comma-separated list that starts with the default locale and adds US
            // English after it when the default differs, so a fr_FR default gives "fr-FR, en-US"
            // and an en_US default gives just "en-US".
            val defaultLocale = Locale.getDefault()
            val sb = StringBuilder().apply {
                defaultLocale.language?.let { lang ->
                    append(lang)
                    defaultLocale.country?.let { country ->
                        append("-")
                        append(country)
                    }
                }

                val usLocale = Locale.US
                if (defaultLocale != usLocale) {
                    // The separator is written only when the default locale already appended text,
                    // so the list never starts with a comma.
                    if (isNotEmpty()) append(", ")
                    usLocale.language?.let { lang ->
                        append(lang)
                        usLocale.country?.let { country ->
                            append("-")
                            append(country)
                        }
                    }
                }
            }
            return sb.toString()
        }

        // Draws an attachment button by forwarding to ComposerFocusBorder with two fixed test
        // tags. The modifier argument is not forwarded: when content is emitted vn5.a is used and
        // reported instead, and only on the skip path does modifier pass through to the restart
        // object.
        @JvmStatic
        fun ZuiAttachmentButton(
            icon: i34,
            iconColor: Long,
            backgroundColor: Long,
            contentDescription: String,
            onClick: Function0<Unit>,
            modifier: yn5?,
            composer: uj3,
            changed: Int
        ) {
            composer.c0(-657420166)
            // Each parameter adds one of two values in its own bit pair: 4 or 2 for icon, 32 or 16
            // for iconColor, then 256/128, 2048/1024 and 16384/8192; 0x30000 is always set for the
            // modifier slot. The composer.R test below gets false only when the bits under 0x12493
            // equal 0x12492, which happens when bit 0 is clear and every check took its lower
            // value.
            val dirty = changed or (if (composer.f(icon)) 4 else 2) or (if (composer.e(iconColor)) 32 else 16) or
                (if (composer.e(backgroundColor)) 256 else 128) or
                (if (composer.f(contentDescription)) 2048 else 1024) or
                (if (composer.h(onClick)) 16384 else 8192) or 0x30000
            val resolvedModifier: yn5?
            if (composer.R(dirty and 1, (0x12493 and dirty) != 74898)) {
                resolvedModifier = vn5.a
                // The mask handed on keeps the five caller slots from dirty and adds constants for
                // the two test-tag slots (0x1b0000) and the modifier slot (0xc00000), with
                // defaults 0, so ComposerFocusBorder runs none of its own slot checks for this
                // caller.
                ComposerFocusBorder(
                    icon, iconColor, backgroundColor, contentDescription, onClick,
                    "ZUIAttachmentButtonTestTag", "ZUIAttachmentIconTestTag", resolvedModifier, composer,
                    (dirty and 0xe000) or ((dirty and 0xe) or 0x1b0000 or (dirty and 0x70) or (dirty and 0x380) or
                        (dirty and 0x1c00)) or 0xc00000,
                    0
                )
            } else {
                composer.U()
                resolvedModifier = modifier
            }
            val scope = composer.s()
            if (scope != null) {
                // td5 is built from the parameters, the modifier chosen above and the original
                // changed value rather than dirty.
                scope.d = td5(icon, iconColor, backgroundColor, contentDescription, onClick, resolvedModifier, changed)
            }
        }

        // Draws a focus-bordered icon button through cs9.f, passing the focus border width and
        // icon size dimensions, a cached rq5 and a content lambda built from od5. Like
        // ComposerLayout and ChatBubble, each parameter slot is checked only when the caller's
        // changed bits for it are zero, so bits supplied by a caller are kept as given.
        @JvmStatic
        fun ComposerFocusBorder(
            icon: i34,
            iconColor: Long,
            backgroundColor: Long,
            contentDescription: String,
            onClick: Function0<Unit>,
            buttonTestTag: String,
            iconTestTag: String,
            modifier: yn5?,
            composer: uj3,
            changed: Int,
            defaults: Int
        ) {
            composer.c0(1845751835)
            // Example: ZuiAttachmentButton fills every slot from icon to modifier, so none of
            // these checks run for that caller and dirty ends up equal to the mask it passed.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(icon)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.e(iconColor)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.e(backgroundColor)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(contentDescription)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.f(buttonTestTag)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.f(iconTestTag)) 1048576 else 524288)
            }
            // Bit 0x80 of defaults marks modifier as defaulted; its slot is then forced to
            // 0xc00000 and, once content is emitted, the value becomes vn5.a.
            val modifierDefault = defaults and 0x80
            var resolvedModifier: yn5?
            if (modifierDefault != 0) {
                dirty = dirty or 0xc00000
                resolvedModifier = modifier
            } else if ((0xc00000 and changed) == 0) {
                resolvedModifier = modifier
                dirty = dirty or (if (composer.f(modifier)) 8388608 else 4194304)
            } else {
                resolvedModifier = modifier
            }
            // Emission is skipped only when the bits under 0x492493 equal 0x492492, meaning bit 0
            // is clear and all eight slots hold their lower values (2, 16, 128 and so on up to
            // 4194304).
            if (composer.R(dirty and 1, (0x492493 and dirty) != 4793490)) {
                if (modifierDefault != 0) {
                    resolvedModifier = vn5.a
                }
                // The rq5 is created only when composer.M() returns the ld1.a marker, and is then
                // handed to composer.l0; otherwise the object composer.M() returned is used. The
                // same rq5 goes to both cs9.f and the od5 content lambda.
                var remembered = composer.M()
                if (remembered === ld1.a) {
                    remembered = rq5()
                    composer.l0(remembered)
                }
                val interactionSource = remembered as rq5
                // The flags move iconColor's slot from bits 4-6 down to 1-3 with dirty shr 3, and
                // modifier's slot from bits 22-24 down to 13-15 with dirty shr 9, then add the
                // constant 0x180c00.
                cs9.f(
                    iconColor,
                    lv3.q(R.dimen.zuia_message_composer_focus_border_width, composer),
                    lv3.q(R.dimen.zuia_message_composer_focus_icon_size, composer),
                    interactionSource,
                    resolvedModifier,
                    null,
                    hbb.E(
                        -1587118386,
                        od5(onClick, interactionSource, buttonTestTag, iconTestTag, icon, contentDescription, backgroundColor),
                        composer
                    ),
                    composer,
                    ((dirty shr 3) and 0xe) or 0x180c00 or ((dirty shr 9) and 0xe000),
                    32
                )
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // qd5 gets changed and defaults as received, not dirty, together with the modifier
                // resolved above.
                scope.d = qd5(
                    icon, iconColor, backgroundColor, contentDescription, onClick, buttonTestTag, iconTestTag,
                    resolvedModifier, changed, defaults
                )
            }
        }

        // Emits one layout node around content. Its modifier chain starts from modifier and adds
        // layout.b.a, a sizing step with NaN and the layout height dimension, dz2.h with
        // backgroundColor and n7b.g, n7b.G with padding, and a semantics step; the measure policy
        // comes from n67.a with hbb.a and ho2.m.
        @JvmStatic
        fun ComposerLayout(backgroundColor: Long, padding: r56, modifier: yn5, content: jc1, composer: uj3, changed: Int) {
            composer.c0(25739943)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.e(backgroundColor)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(padding)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(content)) 2048 else 1024)
            }
            // Skipped only when the bits under 0x493 equal 0x492 (1170): bit 0 clear and the four
            // slots holding 2, 16, 128 and 1024, whether from the checks above or from caller
            // bits.
            if (composer.R(dirty and 1, (dirty and 0x493) != 1170)) {
                val styled = n7b.G(
                    dz2.h(
                        androidx.compose.foundation.layout.b.a(
                            modifier.d(androidx.compose.foundation.layout.b.a),
                            Float.NaN,
                            lv3.q(R.dimen.zuia_message_composer_layout_height, composer)
                        ),
                        backgroundColor,
                        n7b.g
                    ),
                    padding
                )
                // The kv3(22) semantics function is built only on a pass where composer.M()
                // returns ld1.a; it captures no parameter, so nothing else triggers a rebuild.
                var semantics = composer.M()
                if (semantics === ld1.a) {
                    semantics = kv3(22.toByte())
                    composer.l0(semantics)
                }
                val withSemantics = bh7.a(styled, false, semantics as Function1<*, *>)
                val alignment = ho2.m
                val measurePolicy = n67.a(hbb.a, alignment, composer, 48)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = dz2.J(composer, withSemantics)
                val nodeFactory = fd1.b
                // The node block opens with composer.e0, then calls composer.k(nodeFactory) when
                // composer.S is true and composer.o0 otherwise.
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                // Measure policy, local map and materialized modifier are each written through
                // xs3.I with their own fd1 key, in the same order ComposerTextField uses.
                xs3.I(composer, measurePolicy, fd1.e)
                xs3.I(composer, localMap, fd1.d)
                val setHash = fd1.f
                // The key hash goes through bv2.k only when composer.S is true or the value from
                // composer.M() differs from it.
                if (composer.S || composer.M() != compositeKeyHash) {
                    bv2.k(compositeKeyHash, composer, compositeKeyHash, setHash)
                }
                xs3.I(composer, materialized, fd1.c)
                // ((dirty shr 6) and 0x70) moves content's slot from bits 10-12 to 4-6, and 6
                // fills the first slot for p67.a; composer.q(true) is called only after content
                // has run.
                content.invoke(p67.a, composer, ((dirty shr 6) and 0x70) or 6)
                composer.q(true)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                // no1 receives the four parameters and the original changed value.
                scope.d = no1(backgroundColor, padding, modifier, content, changed)
            }
        }

        // Shows one line of text in color, styled from the composer font size and line height
        // dimensions, with a test tag and a semantics step built from description. Drawn output
        // always starts from vn5.a; the modifier parameter only reaches the restart object on the
        // skip path.
        @JvmStatic
        fun ComposerPlaceholder(text: String, color: Long, description: String, modifier: yn5?, composer: uj3, changed: Int) {
            composer.c0(1634591626)
            // 0xc00 is always set for the modifier slot, so only text, color and description go
            // through composer checks.
            val dirty = changed or (if (composer.f(text)) 4 else 2) or (if (composer.e(color)) 32 else 16) or
                (if (composer.f(description)) 256 else 128) or 0xc00
            val resolvedModifier: yn5?
            if (composer.R(dirty and 1, (dirty and 0x493) != 1170)) {
                val style = fp3.b(
                    wd8(
                        0L,
                        bs7.Q(lv3.q(R.dimen.zuia_message_composer_text_font_size, composer), 4294967296L),
                        null,
                        null,
                        0L,
                        0,
                        bs7.Q(lv3.q(R.dimen.zuia_message_composer_line_height, composer), 4294967296L),
                        16646141
                    )
                )
                val base = vn5.a
                val widthModifier = dia.u(base, 2)
                // True only when description's slot reads 256, the value added when
                // composer.f(description) returned true; the oc0 semantics object is then rebuilt,
                // and it is also built on a pass where composer.M() returns ld1.a.
                val descriptionChanged = (dirty and 0x380) == 256
                var semantics = composer.M()
                if (descriptionChanged || semantics === ld1.a) {
                    semantics = oc0(description, 12.toByte())
                    composer.l0(semantics)
                }
                // (dirty and 0xe) keeps text in the first slot and ((dirty shl 3) and 0x380) moves
                // color's slot from bits 4-6 to 7-9 for qc8.b.
                qc8.b(
                    text,
                    aj.Y(bh7.a(widthModifier, false, semantics as Function1<*, *>), "ZUIComposerFieldPlaceholderTextTestTag"),
                    color, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, style, composer,
                    (dirty and 0xe) or ((dirty shl 3) and 0x380), 24960, 110584
                )
                resolvedModifier = base
            } else {
                composer.U()
                resolvedModifier = modifier
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = md5(text, color, description, resolvedModifier, changed)
            }
        }

        // Draws a bordered row holding the text input followed by trailing. The border uses the
        // border width dimension, a solid brush of borderColor and a rounded shape from the radius
        // dimension, and is applied to layout.b.a rather than to modifier. Three callbacks are
        // cached through composer.M and composer.l0, the focus handler, the key handler and the
        // value handler, each rebuilt only when its own inputs change.
        @JvmStatic
        fun ComposerTextField(
            text: yb8,
            cursorColor: Long,
            borderColor: Long,
            onValueChange: Function1<*, *>,
            onFocusChanged: Function1<*, *>,
            onKeyEvent: Function1<*, *>,
            modifier: yn5?,
            maxLines: Int,
            textColor: Long,
            decoration: jc1,
            trailing: jc1,
            composer: uj3,
            changed: Int
        ) {
            composer.c0(-1417820878)
            // Nine slots fill the mask: text 4/2, cursorColor 32/16, borderColor 256/128,
            // onValueChange 2048/1024, onFocusChanged 16384/8192, onKeyEvent 131072/65536, the
            // fixed 0x180000 for modifier, maxLines 8388608/4194304 and textColor
            // 67108864/33554432; decoration and trailing get no check.
            val dirty = changed or (if (composer.f(text)) 4 else 2) or (if (composer.e(cursorColor)) 32 else 16) or
                (if (composer.e(borderColor)) 256 else 128) or (if (composer.h(onValueChange)) 2048 else 1024) or
                (if (composer.h(onFocusChanged)) 16384 else 8192) or (if (composer.h(onKeyEvent)) 131072 else 65536) or
                0x180000 or (if (composer.d(maxLines)) 8388608 else 4194304) or
                (if (composer.e(textColor)) 67108864 else 33554432)
            val resolvedModifier: yn5?
            if (composer.R(dirty and 1, (dirty and 0x12492493) != 306783378)) {
                val shape = c67.a(lv3.q(R.dimen.zuia_message_composer_radius, composer))
                // Focus manager and layout direction are read from the composer under ie1.i and
                // ie1.n; both are captured by the key handler, and the direction's ordinal is part
                // of its rebuild test.
                val focusManager = composer.j(ie1.i) as xb3
                val layoutDirection = composer.j(ie1.n) as xn4
                val base = androidx.compose.foundation.layout.b.a
                val borderWidth = lv3.q(R.dimen.zuia_message_composer_border_width, composer)
                val borderBrush = zu7(borderColor)
                val bordered = base.d(eh0(borderWidth, borderBrush, shape))
                val alignment = ho2.m
                val measurePolicy = n67.a(hbb.a, alignment, composer, 48)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = dz2.J(composer, bordered)
                val nodeFactory = fd1.b
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                xs3.I(composer, measurePolicy, fd1.e)
                xs3.I(composer, localMap, fd1.d)
                val setHash = fd1.f
                if (composer.S || composer.M() != compositeKeyHash) {
                    bv2.k(compositeKeyHash, composer, compositeKeyHash, setHash)
                }
                xs3.I(composer, materialized, fd1.c)
                val fieldModifier = androidx.compose.foundation.layout.b.a(
                    ep4(1.0f, true).d(base),
                    Float.NaN,
                    lv3.q(R.dimen.zuia_message_composer_text_field_size, composer)
                )
                // Rebuilt only when onFocusChanged's slot reads 16384 or composer.M() returns
                // ld1.a; the oe3 wrapper holds onFocusChanged and is applied through gv9.E before
                // the test tag is added.
                val focusChanged = (0xe000 and dirty) == 16384
                var focusCallback = composer.M()
                val empty = ld1.a
                if (focusChanged || focusCallback === empty) {
                    focusCallback = oe3(onFocusChanged, 7.toByte())
                    composer.l0(focusCallback)
                }
                val taggedField = aj.Y(gv9.E(fieldModifier, focusCallback as Function1<*, *>), "ZUIComposerFieldTestTag")
                val textBits = dirty and 0xe
                // The key handler captures text, focusManager, layoutDirection and onKeyEvent, so
                // it is rebuilt when text's slot reads 4, when composer.h(focusManager) or
                // composer.d on the direction's ordinal is true, or when onKeyEvent's slot reads
                // 131072.
                val keyHandlerChanged = (textBits == 4) or composer.h(focusManager) or
                    composer.d(layoutDirection.ordinal) or ((0x70000 and dirty) == 131072)
                var keyHandler = composer.M()
                if (keyHandlerChanged || keyHandler === empty) {
                    keyHandler = ud5(text, focusManager, layoutDirection, onKeyEvent)
                    composer.l0(keyHandler)
                }
                val keyModifier = lc4.j0(taggedField, keyHandler as Function1<*, *>)
                val maxLineCount: Int
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE and picks the
                // landscape line-count integer resource; portrait and undefined orientations use
                // the portrait one. The maxLines parameter does not set this count; it goes into
                // the value handler below.
                if ((composer.j(cj.a) as Configuration).orientation == 2) {
                    composer.a0(-667021476)
                    maxLineCount = lv3.C(R.integer.zuia_message_composer_max_line_count_landscape, composer)
                    composer.q(false)
                } else {
                    composer.a0(-666913379)
                    maxLineCount = lv3.C(R.integer.zuia_message_composer_max_line_count_portrait, composer)
                    composer.q(false)
                }
                val fontWeight = be3.b
                val fontSize = bs7.Q(lv3.q(R.dimen.zuia_message_composer_text_font_size, composer), 4294967296L)
                val lineHeight = bs7.Q(lv3.q(R.dimen.zuia_message_composer_line_height, composer), 4294967296L)
                // Letter spacing is read with st3.A while font size and line height use lv3.q; all
                // three pass through bs7.Q with the same second argument.
                val letterSpacing = bs7.Q(st3.A(R.dimen.zuia_message_composer_letter_spacing, composer), 4294967296L)
                val style = fp3.b(wd8(textColor, fontSize, fontWeight, null, letterSpacing, 0, lineHeight, 12451704))
                val keyboardOptions = md1.a
                val cursorBrush = zu7(cursorColor)
                // The value handler is rebuilt when maxLines's slot reads 8388608 or
                // onValueChange's slot reads 2048; the kz0 object carries both, and it is what
                // wc0.a receives as its change callback.
                val valueChanged = ((0x1c00000 and dirty) == 8388608) or ((dirty and 0x1c00) == 2048)
                var valueCallback = composer.M()
                if (valueChanged || valueCallback === empty) {
                    valueCallback = kz0(1.toByte(), maxLines, onValueChange)
                    composer.l0(valueCallback)
                }
                // The field gets maxLineCount from resources, the text style, cursorBrush from
                // cursorColor and a decoration lambda built from text and decoration; only text's
                // slot is forwarded in its flags, with 0x180000 added.
                wc0.a(
                    text, valueCallback as Function1<*, *>, keyModifier, false, style, keyboardOptions, null,
                    maxLineCount, 0, null, null, cursorBrush,
                    hbb.E(-1667020525, v90(text, decoration, 2.toByte()), composer),
                    composer, textBits or 0x180000
                )
                // trailing runs after the field within the same node, with the constant flags 6,
                // and composer.q(true) follows it.
                trailing.invoke(composer, 6)
                composer.q(true)
                // Reported as vn5.a whenever content was drawn, whatever modifier the caller
                // passed.
                resolvedModifier = vn5.a
            } else {
                composer.U()
                resolvedModifier = modifier
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = ld5(
                    text, cursorColor, borderColor, onValueChange, onFocusChanged, onKeyEvent, resolvedModifier,
                    maxLines, textColor, decoration, trailing, changed
                )
            }
        }

        // Loads data with a coil AsyncImagePainter and draws it through st3.c. Each emitting pass
        // builds a fresh loader builder with three decoders and a fresh request; the painter
        // itself is created only when composer.M() returns ld1.a and otherwise reused, with its
        // fields and state values overwritten by the current request and loader. Defaulted
        // parameters resolve to animate true and null for the resource ids, colors and onState.
        @JvmStatic
        fun AsyncImagePainterHolder(
            data: String,
            modifier: yn5,
            contentScale: dl1?,
            animate: Boolean,
            placeholderResId: Int?,
            errorResId: Int?,
            placeholderColor: f91?,
            errorColor: f91?,
            onState: v66?,
            composer: uj3,
            changed: Int,
            defaults: Int
        ) {
            val zero: Int = 0
            composer.c0(-1846853836)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(data)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            // Each defaults bit pairs with the parameter read next to it: 0x10 animate, 0x20
            // placeholderResId, 0x40 errorResId, 0x80 placeholderColor, 0x100 errorColor and 0x200
            // onState; a set bit forces that slot's fixed value instead of a composer check.
            var flags = dirty or 0x180
            if ((defaults and 8) != 0) {
                flags = dirty or 0xd80
            } else if ((changed and 0xc00) == 0) {
                flags = flags or (if (composer.f(null)) 2048 else 1024)
            }
            var animateValue = animate
            val animateDefault = defaults and 0x10
            if (animateDefault != 0) {
                flags = flags or 0x6000
            } else if ((changed and 0x6000) == 0) {
                flags = flags or (if (composer.g(animate)) 16384 else 8192)
            }
            var placeholder = placeholderResId
            val placeholderDefault = defaults and 0x20
            if (placeholderDefault != 0) {
                flags = flags or 0x30000
            } else if ((0x30000 and changed) == 0) {
                flags = flags or (if (composer.f(placeholderResId)) 131072 else 65536)
            }
            var error = errorResId
            val errorDefault = defaults and 0x40
            if (errorDefault != 0) {
                flags = flags or 0x180000
            } else if ((0x180000 and changed) == 0) {
                flags = flags or (if (composer.f(errorResId)) 1048576 else 524288)
            }
            var placeholderTint = placeholderColor
            val placeholderColorDefault = defaults and 0x80
            if (placeholderColorDefault != 0) {
                flags = flags or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                flags = flags or (if (composer.f(placeholderColor)) 8388608 else 4194304)
            }
            val errorColorDefault = defaults and 0x100
            if (errorColorDefault != 0) {
                flags = flags or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                flags = flags or (if (composer.f(errorColor)) 67108864 else 33554432)
            }
            val onStateDefault = defaults and 0x200
            if (onStateDefault != 0) {
                flags = flags or 0x30000000
            } else if ((changed and 0x30000000) == 0) {
                flags = flags or (if (composer.h(onState)) 536870912 else 268435456)
            }
            val resolvedScale: dl1?
            val resolvedErrorColor: f91?
            val resolvedOnState: v66?
            if (composer.R(flags and 1, (flags and 0x12492493) != 306783378)) {
                // cl1.a is the scale given to both the painter and st3.c and is the value
                // reported, so the contentScale argument only reaches the restart object on the
                // skip path.
                val fitScale = cl1.a
                if (animateDefault != 0) {
                    animateValue = true
                }
                if (placeholderDefault != 0) {
                    placeholder = null
                }
                if (errorDefault != 0) {
                    error = null
                }
                if (placeholderColorDefault != 0) {
                    placeholderTint = null
                }
                resolvedErrorColor = if (errorColorDefault != 0) null else errorColor
                resolvedOnState = if (onStateDefault != 0) null else onState
                val context = composer.j(cj.b) as Context
                val loaderBuilder = sp0(context, 1.toByte())
                val interceptors = ArrayList<Any?>()
                val mappers = ArrayList<Any?>()
                val keyers = ArrayList<Any?>()
                val fetchers = ArrayList<Any?>()
                val decoders = ArrayList<Any?>()
                // Decoders are added in the order h24, om3, i58; interceptors, mappers, keyers and
                // fetchers stay empty, and all five lists go through n7b.U into cc1.
                decoders.add(h24())
                decoders.add(om3())
                decoders.add(i58())
                loaderBuilder.f = cc1(n7b.U(interceptors), n7b.U(mappers), n7b.U(keyers), n7b.U(fetchers), n7b.U(decoders))
                // Test runs under Robolectric get a different loader setup
                var underRobolectric = true
                // The test is Class.forName on the Robolectric class name, so it depends only on
                // that class being on the classpath; when it is, loaderBuilder.b is passed through
                // ha2.a three times with the constants shown.
                try {
                    Class.forName("org.robolectric.Robolectric")
                } catch (e: ClassNotFoundException) {
                    underRobolectric = false
                }
                if (underRobolectric) {
                    fp0.ENABLED
                    val policy = ha2.a(loaderBuilder.b as ha2, 28671)
                    loaderBuilder.b = policy
                    val narrowedPolicy = ha2.a(policy, 24575)
                    loaderBuilder.b = narrowedPolicy
                    loaderBuilder.b = ha2.a(narrowedPolicy, 16383)
                }
                val imageLoader = loaderBuilder.a()
                val requestBuilder = a34(context)
                // data is assigned to requestBuilder.c here and to requestBuilder.g further down,
                // and j is set from e32(100).
                requestBuilder.c = data
                requestBuilder.j = e32(100)
                var robolectricRequest = true
                try {
                    Class.forName("org.robolectric.Robolectric")
                } catch (e: ClassNotFoundException) {
                    robolectricRequest = false
                }
                // The same class lookup is repeated for the request; when it succeeds, u gets a
                // new vu6 and w, x and y are cleared.
                if (robolectricRequest) {
                    ur7.c
                    requestBuilder.u = vu6()
                    requestBuilder.w = null
                    requestBuilder.x = null
                    requestBuilder.y = null
                }
                // With animate false the extras get the "coil#repeat_count" key holding 0 and its
                // text "0"; the extras holder is created on demand while requestBuilder.n is still
                // null.
                if (!animateValue) {
                    val repeatText = zero.toString()
                    var extras = requestBuilder.n
                    if (extras == null) {
                        extras = lv5(1.toByte())
                        requestBuilder.n = extras
                    }
                    extras.a.put("coil#repeat_count", s76(zero, repeatText))
                }
                // A resource id takes precedence over a color: placeholderResId clears t, while a
                // placeholder color is used only when no id is given, becoming a ColorDrawable
                // from jq7.W with s set to 0. The error image follows the same rule through q and
                // r.
                if (placeholder != null) {
                    requestBuilder.s = placeholder
                    requestBuilder.t = null
                } else if (placeholderTint != null) {
                    val color = jq7.W(placeholderTint.a)
                    requestBuilder.t = ColorDrawable(color)
                    requestBuilder.s = zero
                }
                if (error != null) {
                    requestBuilder.q = error
                    requestBuilder.r = null
                } else if (resolvedErrorColor != null) {
                    val color = jq7.W(resolvedErrorColor.a)
                    requestBuilder.r = ColorDrawable(color)
                    requestBuilder.q = zero
                }
                requestBuilder.g = data
                requestBuilder.m = fp0.ENABLED
                val request = requestBuilder.a()
                composer.b0(-79978785)
                v39.a
                val transform = if (resolvedOnState == null) AsyncImagePainter.t else u39(resolvedOnState, 0.toByte())
                composer.b0(952940650)
                // Trace.endSection sits in finally, so the section opened here is closed even when
                // building the painter throws; ci0.N(request) runs before the painter lookup.
                Trace.beginSection("rememberAsyncImagePainter")
                val painter = try {
                    composer.b0(1087186730)
                    composer.q(false)
                    ci0.N(request)
                    composer.b0(1094691773)
                    // The painter is created only when composer.M() returns ld1.a; on other passes
                    // the returned object is reused, and its transform, scale, two flag fields and
                    // the loader and request state values are overwritten before e() is called.
                    var remembered = composer.M()
                    if (remembered === ld1.a) {
                        remembered = AsyncImagePainter(request, imageLoader)
                        composer.l0(remembered)
                    }
                    val rememberedPainter = remembered as AsyncImagePainter
                    composer.q(false)
                    rememberedPainter.m = transform
                    rememberedPainter.n = fitScale
                    rememberedPainter.o = true
                    rememberedPainter.p = composer.j(v84.a) as Boolean
                    rememberedPainter.s.value = imageLoader
                    rememberedPainter.r.value = request
                    rememberedPainter.e()
                    composer.q(false)
                    rememberedPainter
                } finally {
                    Trace.endSection()
                }
                composer.q(false)
                // st3.c's flags come from three shifts of flags: right by 6 into 0x70, left by 3
                // into 0x380 and left by 6 into 0xe000.
                st3.c(
                    painter, null, modifier, null, fitScale, 0.0f, null, composer,
                    ((flags shr 6) and 0x70) or ((flags shl 3) and 0x380) or (0xe000 and (flags shl 6)),
                    104
                )
                resolvedScale = fitScale
            } else {
                composer.U()
                resolvedScale = contentScale
                resolvedOnState = onState
                resolvedErrorColor = errorColor
            }
            val scope = composer.s()
            if (scope != null) {
                // n24 receives the values after default resolution on the emitting path, such as
                // animate true when its default bit was set, together with the original changed
                // and defaults.
                scope.d = n24(
                    data, modifier, resolvedScale, animateValue, placeholder, error, placeholderTint,
                    resolvedErrorColor, resolvedOnState, changed, defaults
                )
            }
        }

        // Draws the whole composer bar: a saved text state seeded from text, an effect keyed by
        // text that also gets keepFocus, and a pd5 content lambda laid out inside ComposerLayout
        // with padding from dimension resources. The send, attach and hint labels are read from
        // string resources on every emitting pass. Only the start padding depends on
        // hasAttachments; the end and vertical padding do not.
        @JvmStatic
        fun ComposerBar(
            text: String,
            onTextChange: Function1<*, *>,
            hasAttachments: Boolean,
            sendButtonColor: Long,
            attachmentIconColor: Long,
            cursorColor: Long,
            backgroundColor: Long,
            borderColor: Long,
            textColor: Long,
            hintColor: Long,
            onAttachClick: Function0<Unit>,
            onSendClick: Function1<*, *>,
            onFocusChanged: Function1<*, *>,
            keepFocus: Boolean,
            maxLines: Int,
            composer: uj3,
            changed: Int
        ) {
            composer.c0(1036528299)
            // Fifteen parameters exceed one mask, so dirty holds the first ten slots, text through
            // hintColor up to bit 29, and dirty2 the remaining ones, starting again at 4/2.
            val baseDirty = changed or (if (composer.f(text)) 4 else 2) or (if (composer.h(onTextChange)) 32 else 16) or
                (if (composer.g(hasAttachments)) 256 else 128) or (if (composer.e(sendButtonColor)) 2048 else 1024) or
                (if (composer.e(attachmentIconColor)) 16384 else 8192)
            val dirty = baseDirty or (if (composer.e(cursorColor)) 131072 else 65536) or
                (if (composer.e(backgroundColor)) 1048576 else 524288) or
                (if (composer.e(borderColor)) 8388608 else 4194304) or
                (if (composer.e(textColor)) 67108864 else 33554432) or
                (if (composer.e(hintColor)) 536870912 else 268435456)
            // 0xc00 fills the fourth dirty2 slot, which has no check; keepFocus and maxLines take
            // the fifth and sixth.
            val dirty2 = 0xc00 or (if (composer.h(onAttachClick)) 4 else 2) or (if (composer.h(onSendClick)) 32 else 16) or
                (if (composer.h(onFocusChanged)) 256 else 128) or (if (composer.g(keepFocus)) 16384 else 8192) or
                (if (composer.d(maxLines)) 131072 else 65536)
            // Content is emitted when either mask differs from its all-lower pattern: 0x12492492
            // under 0x12492493 for dirty, or 0x12492 under 0x12493 for dirty2.
            if (composer.R(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty2 and 0x12493) != 74898)) {
                val sendLabel = qp3.J(R.string.zuia_send_button_accessibility_label, composer)
                val attachLabel = qp3.J(R.string.zuia_label_add_attachments, composer)
                val hint = qp3.J(R.string.zuia_hint_type_message, composer)
                val startPadding: Float
                // With attachments the start padding comes from its own dimension; without, it
                // equals the horizontal padding that is also used for the end.
                if (hasAttachments) {
                    composer.a0(-1599365971)
                    startPadding = lv3.q(R.dimen.zuia_message_composer_layout_padding_start_with_attachment, composer)
                    composer.q(false)
                } else {
                    composer.a0(-1599223464)
                    startPadding = lv3.q(R.dimen.zuia_message_composer_layout_padding_horizontal, composer)
                    composer.q(false)
                }
                val verticalPadding = lv3.q(R.dimen.zuia_message_composer_layout_padding_vertical, composer)
                val endPadding = lv3.q(R.dimen.zuia_message_composer_layout_padding_horizontal, composer)
                val keys = arrayOfNulls<Any>(0)
                val textBits = dirty and 0xe
                val textChanged = textBits == 4
                var initial = composer.M()
                val empty = ld1.a
                // The gf3 initial-value lambda is rebuilt when text's slot reads 4, while vq3.S
                // receives an empty key array.
                if (textChanged || initial === empty) {
                    initial = gf3(text, 12.toByte())
                    composer.l0(initial)
                }
                val initialValue = initial as Function0<*>
                val keysCopy = Arrays.copyOf(keys, 0)
                val saveFn = v6(22.toByte())
                val restoreFn = js6(3.toByte())
                // The text state comes from vq3.S with a saver built from v6 and js6 inside dp6,
                // and is cast to as5; the same object goes to the effect and to the content
                // lambda.
                val textState = vq3.S(keysCopy, dp6(saveFn, restoreFn, 14.toByte()), initialValue, composer, 384) as as5
                // The mw1 effect captures keepFocus, text and textState and is rebuilt when
                // keepFocus's slot reads 16384, composer.f(textState) is true or text's slot reads
                // 4; w62.f then receives text as its key argument.
                val effectChanged = ((dirty2 and 0xe000) == 16384) or composer.f(textState) or (textBits == 4)
                var effect = composer.M()
                if (effectChanged || effect === empty) {
                    effect = mw1(keepFocus, text, textState, null)
                    composer.l0(effect)
                }
                w62.f(composer, text, effect as Function2<*, *, *>)
                // r56 gets start, vertical, end and vertical in that order, so the same vertical
                // value is used twice.
                val padding = r56(startPadding, verticalPadding, endPadding, verticalPadding)
                val content = hbb.E(
                    1120698934,
                    pd5(
                        hasAttachments, hintColor, attachmentIconColor, attachLabel, onAttachClick, textColor,
                        cursorColor, textState, onTextChange, onFocusChanged, maxLines, borderColor, hint,
                        sendButtonColor, sendLabel, text, onSendClick
                    ),
                    composer
                )
                // Only backgroundColor's slot is forwarded: (dirty shr 18) and 0xe moves bits
                // 19-21 down to 1-3, and 0xd80 fills the modifier and content slots, leaving
                // padding's slot empty so ComposerLayout checks padding itself. ComposerLayout
                // gets vn5.a, not a caller modifier.
                ComposerLayout(backgroundColor, padding, vn5.a, content, composer, ((dirty shr 18) and 0xe) or 0xd80)
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = rd5(
                    text, onTextChange, hasAttachments, sendButtonColor, attachmentIconColor, cursorColor,
                    backgroundColor, borderColor, textColor, hintColor, onAttachClick, onSendClick, onFocusChanged,
                    keepFocus, maxLines, changed
                )
            }
        }

        // Draws primary and secondary through n7b.a with colors read from the composer under
        // if1.b. The cs9.n click wrapper is added only when a handler is present; with a null or
        // defaulted onClick the fill modifier is applied to plain vn5.a.
        @JvmStatic
        fun ComposerActionButton(
            primary: hm7,
            secondary: hm7,
            onClick: Function0<Unit>?,
            composer: uj3,
            changed: Int,
            defaults: Int
        ) {
            composer.c0(1250695187)
            val baseDirty = (if (composer.f(primary)) 4 else 2) or changed or (if (composer.f(secondary)) 32 else 16)
            // Bit 4 of defaults marks onClick as defaulted; its slot is then fixed at 0x180 and
            // the handler resolves to null when content is emitted. Emission is skipped only when
            // the bits under 0x93 equal 0x92 (146): bit 0 clear and the three slots at 2, 16 and
            // 128.
            val clickDefault = defaults and 4
            val dirty = if (clickDefault != 0) {
                baseDirty or 0x180
            } else {
                baseDirty or (if (composer.h(onClick)) 256 else 128)
            }
            val resolvedClick: Function0<Unit>?
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                resolvedClick = if (clickDefault != 0) null else onClick
                val colors = composer.j(if1.b) as hf1
                val fill = androidx.compose.foundation.layout.b.a
                val base = vn5.a
                n7b.a(
                    fill.d(if (resolvedClick != null) cs9.n(base, false, null, resolvedClick, 15) else base),
                    null,
                    hbb.E(196847357, pf7(colors, primary, secondary), composer),
                    composer,
                    3072
                )
            } else {
                composer.U()
                resolvedClick = onClick
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = nl1(primary, secondary, resolvedClick, changed, defaults, 1.toByte())
            }
        }

        // Shows the send button inside an animated-visibility block driven by visible, with enter
        // and exit offsets taken from the configuration's layout direction. The modifier parameter
        // is not drawn with; the block sizes vn5.a to the send button dimension, then wraps it
        // with ci0.o and c67.a and with dz2.h, f91.f and n7b.g.
        @JvmStatic
        fun SendingIcon(
            icon: i34,
            iconColor: Long,
            backgroundColor: Long,
            contentDescription: String,
            visible: Boolean,
            onClick: Function0<Unit>,
            modifier: yn5?,
            composer: uj3,
            changed: Int
        ) {
            composer.c0(1773781059)
            // 0x180000 is fixed for the modifier slot; visible uses 16384/8192 and onClick
            // 131072/65536.
            val dirty = changed or (if (composer.f(icon)) 4 else 2) or (if (composer.e(iconColor)) 32 else 16) or
                (if (composer.e(backgroundColor)) 256 else 128) or
                (if (composer.f(contentDescription)) 2048 else 1024) or (if (composer.g(visible)) 16384 else 8192) or
                (if (composer.h(onClick)) 131072 else 65536) or 0x180000
            val resolvedModifier: yn5?
            if (composer.R(dirty and 1, (0x92493 and dirty) != 599186)) {
                val layoutDirection = (composer.j(cj.a) as Configuration).layoutDirection
                val enterDirectionChanged = composer.d(layoutDirection)
                var enterOffset = composer.M()
                val empty = ld1.a
                // The enter and exit offset functions are both rebuilt when
                // composer.d(layoutDirection) is true; they differ only in the e91 selector, 2 for
                // enter and 3 for exit.
                if (enterDirectionChanged || enterOffset === empty) {
                    enterOffset = e91(layoutDirection, 2.toByte())
                    composer.l0(enterOffset)
                }
                val enterOffsetFn = enterOffset as Function1<*, *>
                fu2.a
                xb9.a
                // Enter and exit build identical specs from the same arguments; changing one
                // leaves the other untouched.
                val enterSpec = gv9.K(0.0f, 400.0f, ba4(4294967297L), 1)
                val slideIn = eu2(enterOffsetFn, 0.toByte())
                val enter = ku2(bn8(null, fs7(slideIn, enterSpec), null, null, null, 125)).a(fu2.a(null, 3))
                val exitDirectionChanged = composer.d(layoutDirection)
                var exitOffset = composer.M()
                if (exitDirectionChanged || exitOffset === empty) {
                    exitOffset = e91(layoutDirection, 3.toByte())
                    composer.l0(exitOffset)
                }
                val exitOffsetFn = exitOffset as Function1<*, *>
                val exitSpec = gv9.K(0.0f, 400.0f, ba4(4294967297L), 1)
                val slideOut = eu2(exitOffsetFn, 1.toByte())
                val exit = bx2(bn8(null, fs7(slideOut, exitSpec), null, null, null, 125)).a(fu2.b(null, 3))
                val buttonSize = lv3.q(R.dimen.zuia_message_composer_send_button_size, composer)
                val base = vn5.a
                // ((dirty shr 12) and 0xe) moves visible's slot from bits 13-15 to 1-3, and
                // 0x36000 fills fixed slots; nd5 carries icon, both colors, the description and
                // onClick into the content.
                d3a.b(
                    visible,
                    dz2.h(ci0.o(androidx.compose.foundation.layout.b.e(base, buttonSize), c67.a), f91.f, n7b.g),
                    enter,
                    exit,
                    "SendingIconAnimatedVisibility",
                    hbb.E(-440408469, nd5(icon, iconColor, backgroundColor, contentDescription, onClick), composer),
                    composer,
                    0x36000 or ((dirty shr 12) and 0xe)
                )
                resolvedModifier = base
            } else {
                composer.U()
                resolvedModifier = modifier
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = mz0(icon, iconColor, backgroundColor, contentDescription, visible, onClick, resolvedModifier, changed)
            }
        }

        // Draws the element for the start or end side of manager, chosen by isStart. It caches a
        // drag observer and a position provider, works out a line height at that side's text
        // offset from the current layout, and passes these with direction and the collapsed flag
        // to ci0.i, with a pointer handler added through a58.a.
        @JvmStatic
        fun ChatBubble(isStart: Boolean, direction: v17, manager: ob8, composer: uj3, changed: Int) {
            composer.c0(-1344558920)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.g(isStart)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.d(direction.ordinal)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(manager)) 256 else 128)
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                val startBits = dirty and 0xe
                // lb8 and qb8 both capture manager and isStart; each is rebuilt when isStart's
                // slot reads 4 or the composer reports manager changed, through composer.f for the
                // observer and composer.h for the provider.
                val observerChanged = (startBits == 4) or composer.f(manager)
                var observer = composer.M()
                val empty = ld1.a
                if (observerChanged || observer === empty) {
                    observer = lb8(manager, isStart)
                    composer.l0(observer)
                }
                val dragObserver = observer as ga8
                val positionChanged = (startBits == 4) or composer.h(manager)
                var position = composer.M()
                if (positionChanged || position === empty) {
                    position = qb8(manager, isStart)
                    composer.l0(position)
                }
                val positionProvider = position as g06
                val collapsed = nd8.g(manager.l().b)
                // manager.l().b packs two ints: isStart picks the upper 32 bits, otherwise the
                // lower 32 bits, so 0x00000003_00000008 gives 3 for the start side and 8 for the
                // end side.
                val offset = (if (isStart) manager.l().b shr 32 else manager.l().b and 0xffffffffL).toInt()
                val layoutState = manager.d
                // lineHeight stays 0.0f unless layout state and its result exist, offset is
                // non-negative, the text is non-empty and offset does not pass paragraphs.c(line,
                // false); any failed check keeps 0.0f rather than throwing.
                var lineHeight = 0.0f
                if (layoutState != null) {
                    val layoutResult = layoutState.d()
                    if (layoutResult != null) {
                        val result = layoutResult.a
                        if (offset >= 0) {
                            val input = result.a
                            val paragraphs = result.b
                            if (input.a.b.length != 0) {
                                // The line index is capped by both paragraphs.b - 1 and
                                // paragraphs.f - 1, so an offset past the end still maps to the
                                // last line those values allow.
                                val line = Math.min(paragraphs.d(offset), Math.min(paragraphs.b - 1, paragraphs.f - 1))
                                if (offset <= paragraphs.c(line, false)) {
                                    paragraphs.m(line)
                                    val infos = paragraphs.h
                                    val info = infos.get(st3.w(line, infos)) as a76
                                    val paragraph = info.a
                                    val localLine = line - info.d
                                    val layout = paragraph.d
                                    // The height is layout.e(localLine) minus layout.g(localLine)
                                    // on that entry's paragraph layout.
                                    lineHeight = layout.e(localLine) - layout.g(localLine)
                                }
                            }
                        }
                    }
                }
                val handlerChanged = composer.h(dragObserver)
                var handler = composer.M()
                // The ck pointer handler is rebuilt whenever composer.h(dragObserver) is true, so
                // it wraps the observer cached above.
                if (handlerChanged || handler === empty) {
                    handler = ck(dragObserver, 7.toByte())
                    composer.l0(handler)
                }
                val pointerHandler = handler as PointerInputEventHandler
                // (dirty shl 3) and 0x3f0 moves isStart and direction up one slot, because
                // positionProvider takes the first position in ci0.i.
                ci0.i(
                    positionProvider, isStart, direction, collapsed, 0L, lineHeight,
                    a58.a(vn5.a, dragObserver, pointerHandler), composer, (dirty shl 3) and 0x3f0
                )
            } else {
                composer.U()
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = pb8(isStart, direction, manager, changed)
            }
        }

        // Replaces each "%s" in order; leftover values are appended in brackets
        @JvmStatic
        fun formatTemplate(textSize: String, vararg values: Any?): String {
            // The argument array itself is overwritten with each value's text, so every value's
            // toString runs once before any output is built.
            @Suppress("UNCHECKED_CAST")
            val arguments = values as Array<Any?>
            for (i in arguments.indices) {
                val value = arguments[i]
                // null becomes the text "null". A toString that throws is logged at WARNING under
                // the "com.google.common.base.Strings" logger with the value's class name and
                // identity hash, and xq0.k joins "<", that identity, " threw ", the exception's
                // class name and ">" into the text used for that argument.
                val processedValue: String = if (value == null) {
                    "null"
                } else {
                    try {
                        value.toString()
                    } catch (exception: Exception) {
                        val identity = rc8.s(value.javaClass.name, "@", Integer.toHexString(System.identityHashCode(value)))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for " + identity, exception
                            )
                        xq0.k("<", identity, " threw ", exception.javaClass.name, ">")
                    }
                }
                arguments[i] = processedValue
            }

            // Capacity is the template length plus 16 per argument; it only sizes the buffer and
            // does not limit the output.
            val builder = StringBuilder(textSize.length + arguments.size * 16)
            var placeholderPosition = 0
            var index = 0

            // Placeholders are consumed left to right, one per argument, and only the exact
            // sequence "%s" counts, so "%d" stays as plain text. Example: "%s of %s" with 1, 2, 3
            // gives "1 of 2 [3]", and "%s %s" with just 1 gives "1 %s".
            while (index < arguments.size) {
                val nextPlaceholder = textSize.indexOf("%s", placeholderPosition)
                if (nextPlaceholder == -1) break

                builder.append(textSize, placeholderPosition, nextPlaceholder)
                builder.append(arguments[index])
                index++
                placeholderPosition = nextPlaceholder + 2
            }

            // The rest of the template after the last used placeholder is copied, including any
            // "%s" left without an argument.
            builder.append(textSize, placeholderPosition, textSize.length)

            // Leftover arguments go into one bracketed, comma-separated group after a space; with
            // no leftovers nothing is added.
            if (index < arguments.size) {
                builder.append(" [")
                builder.append(arguments[index])
                for (i in index + 1 until arguments.size) {
                    builder.append(", ")
                    builder.append(arguments[i])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        // Runs an animation through cr3.h, where rt7 frames apply each step to state and report it
        // to onFrame while dy6 keeps the total consumed so far. The returned cr pairs the part of
        // targetValue that was not consumed with animationState. Example: target 100f with 60f
        // consumed returns 40f.
        @JvmStatic
        suspend fun animateToValue(
            state: je7,
            targetValue: Float,
            animationState: gr,
            spec: y62,
            onFrame: Function1<Float, Unit>
        ): cr {
            val consumed = dy6()
            // The value from animationState.a() is compared with exactly 0.0f, so any non-zero
            // reading, even 0.001f, sets hasVelocity.
            val hasVelocity = !((animationState.a() as Number).toFloat() == 0.0f)
            val frameHandler = rt7(targetValue, consumed, state, onFrame, 0.toByte())
            cr3.h(animationState, spec, hasVelocity, frameHandler)
            val remaining = targetValue - consumed.a
            return cr(remaining, animationState)
        }

        // Applies one value to state and reports the applied result to onFrame. scope.a() is
        // called when state.a throws CancellationException, in which case onFrame receives 0.0f,
        // and again whenever the applied result differs from value by more than 0.5f. Example:
        // value 10f applied as 9.2f differs by 0.8f and calls scope.a(); applied as 9.7f it does
        // not.
        @JvmStatic
        fun applyAnimatedValue(
            scope: er,
            state: je7,
            onFrame: Function1<Float, Unit>,
            value: Float
        ) {
            val float = try {
                state.a(value)
            } catch (e: CancellationException) {
                scope.a()
                0.0f
            }
            onFrame(float)
            if (Math.abs(value - float) > 0.5f) scope.a()
        }

        // Runs cr3.i with targetValue and a cx7 spec, and its rt7 frames are built with delta
        // instead of targetValue. Afterwards the reading from animationState.a() is limited by
        // clampToLimit against the reading taken before the run, and the state built by d3a.l with
        // that limited value is returned with the unconsumed part of targetValue.
        @JvmStatic
        suspend fun animateWithTarget(
            state: je7,
            targetValue: Float,
            delta: Float,
            animationState: gr,
            spec: cx7,
            onFrame: Function1<Float, Unit>
        ): cr {
            val consumed = dy6()
            // Read before cr3.i runs, so the limit compares the final reading with the starting
            // one: a start of 300f and an end of 450f settle at 300f, while a start of -300f and
            // an end of -100f keep -100f.
            val initialVelocity = (animationState.a() as Number).toFloat()
            val hasVelocity = !((animationState.a() as Number).toFloat() == 0.0f)
            val frameHandler = rt7(delta, consumed, state, onFrame, 1.toByte())
            cr3.i(animationState, targetValue, spec, hasVelocity, frameHandler)
            val clamped = clampToLimit((animationState.a() as Number).toFloat(), initialVelocity)
            val remaining = targetValue - consumed.a
            val settledState = d3a.l(animationState, 0.0f, clamped, 29)
            return cr(remaining, settledState)
        }

        // Cancels the pending JobScheduler job with id Int.MAX_VALUE only after finding it among
        // allPendingJobs; when no such job exists nothing is cancelled. "jobscheduler" is the
        // value of Context.JOB_SCHEDULER_SERVICE.
        @JvmStatic
        fun cancelSyncJob(context: Context) {
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
            jobScheduler.allPendingJobs
                .find { it.id == Int.MAX_VALUE }
                ?.let { jobScheduler.cancel(Int.MAX_VALUE) }
        }

        // Keeps value from passing limit in limit's own direction: a zero limit always gives 0f, a
        // positive limit caps from above and a negative one from below. Examples: (450f, 300f)
        // gives 300f, (100f, 300f) gives 100f, (-500f, -300f) gives -300f, and (-100f, 300f) gives
        // -100f since only the upper side is checked for a positive limit. A NaN value passes
        // through unchanged.
        @JvmStatic
        fun clampToLimit(value: Float, limit: Float): Float {
            return when {
                limit == 0f -> 0f
                limit > 0f && value > limit -> limit
                limit < 0f && value < limit -> limit
                else -> value
            }
        }

        // The result takes template's runtime array class, so elements must fit that type or
        // ArrayStoreException is thrown. from must lie within 0..source.size and not exceed to; a
        // to beyond source.size pads with nulls, so copyRange(1, 4, [a, b], t) gives [b, null,
        // null].
        @JvmStatic
        fun copyRange(from: Int, to: Int, source: Array<Any?>, template: Array<Any?>): Array<Any?> {
            return Arrays.copyOfRange(source, from, to, template.javaClass)
        }

        @JvmStatic
        fun createFromString(value: String): jv6 = jv6(value)

        // Reads protobuf-style tags until a tag of 0 and builds g90 from field 2 as the number and
        // fields 4 and 6 as texts; fields 1, 3, 5, 7 and 8 are read and dropped, and any other
        // field goes to reader.j with its wire type. Missing fields keep their start values, and a
        // repeated field keeps its last occurrence.
        @JvmStatic
        @Throws(EOFException::class)
        fun parseMessage(reader: lf0): g90 {
            var firstText = ""
            var number = 0L
            var secondText = ""

            while (true) {
                val tag = reader.h()
                if (tag == 0) break

                // The tag packs field number and wire type as in protobuf encoding: tag 16 is
                // field 2 with wire type 0, and tag 34 is field 4 with wire type 2.
                val field = tag ushr 3
                val wireType = tag and 7

                when (field) {
                    1 -> {
                        // Every known field first passes its number, the expected wire type (0 for
                        // number fields, 2 for text fields) and the read wire type to lf0.b before
                        // its value is read.
                        lf0.b(field, 0, wireType)
                        reader.i()
                    }
                    2 -> {
                        lf0.b(field, 0, wireType)
                        number = reader.i()
                    }
                    3 -> {
                        lf0.b(field, 0, wireType)
                        reader.i()
                    }
                    4 -> {
                        lf0.b(field, 2, wireType)
                        firstText = reader.g()
                    }
                    5 -> {
                        lf0.b(field, 0, wireType)
                        reader.i()
                    }
                    6 -> {
                        lf0.b(field, 2, wireType)
                        secondText = reader.g()
                    }
                    7 -> {
                        lf0.b(field, 0, wireType)
                        reader.i()
                    }
                    8 -> {
                        lf0.b(field, 2, wireType)
                        reader.g()
                    }
                    else -> reader.j(wireType)
                }
            }

            return g90(number, firstText, secondText)
        }

        // Reads and skips every field, returning a fixed value
        @JvmStatic
        @Throws(EOFException::class)
        fun parseNestedMessage(reader: lf0): jn0 {
            while (true) {
                val tag = reader.h()
                if (tag == 0) break

                val field = tag ushr 3
                val wireType = tag and 7

                // Field 5 has no case, so it goes to reader.j like any unknown field; fields 1 and
                // 2 are read as text and dropped.
                when (field) {
                    1 -> {
                        lf0.b(field, 2, wireType)
                        reader.g()
                    }
                    2 -> {
                        lf0.b(field, 2, wireType)
                        reader.g()
                    }
                    3 -> {
                        lf0.b(field, 0, wireType)
                        reader.i()
                    }
                    4 -> {
                        lf0.b(field, 2, wireType)
                        reader.e()
                    }
                    // Field 6 is an embedded record read through reader.f(); inside it only field
                    // 1 is checked against wire type 2 and read with e(), and every other field
                    // goes to j.
                    6 -> {
                        lf0.b(field, 2, wireType)
                        val nestedReader = reader.f()
                        while (true) {
                            val nestedTag = nestedReader.h()
                            if (nestedTag == 0) break

                            val nestedField = nestedTag ushr 3
                            val nestedWireType = nestedTag and 7

                            if (nestedField == 1) {
                                lf0.b(nestedField, 2, nestedWireType)
                                nestedReader.e()
                            } else {
                                nestedReader.j(nestedWireType)
                            }
                        }
                    }
                    else -> reader.j(wireType)
                }
            }

            return jn0(28.toByte())
        }

        // Reads one map entry and stores it in map: field 1 supplies the integer key and field 2
        // an embedded value record turned into ck8. The entry is written only when a value record
        // was read, so a key alone changes nothing; a missing key stores under 0, and an existing
        // entry with that key is replaced. When field 2 occurs more than once, the last record
        // wins.
        @JvmStatic
        @Throws(EOFException::class)
        fun parseMessageMap(reader: lf0, map: HashMap<Int, Any>) {
            var mapKey = 0
            var mapValue: ck8? = null

            while (true) {
                val fieldNumberAndWireType = reader.h()
                if (fieldNumberAndWireType == 0) break

                val fieldNumber = fieldNumberAndWireType ushr 3
                val wireType = fieldNumberAndWireType and 7

                when (fieldNumber) {
                    1 -> {
                        lf0.b(fieldNumber, 0, wireType)
                        mapKey = reader.i().toInt()
                    }
                    2 -> {
                        lf0.b(fieldNumber, 2, wireType)
                        // Each value record starts from fresh lists and defaults (index 0 and the
                        // empty content start value), so nothing carries over from an earlier
                        // field 2.
                        val messageReader = reader.f()
                        val items = ArrayList<Any?>()
                        val strings = ArrayList<String>()
                        val labels = ArrayList<String>()
                        val properties = ArrayList<Any?>()
                        val actions = ArrayList<Any?>()
                        var index = 0
                        var content = ""

                        while (true) {
                            val msgFieldNumberAndWireType = messageReader.h()
                            if (msgFieldNumberAndWireType == 0) break

                            val msgFieldNumber = msgFieldNumberAndWireType ushr 3
                            val msgWireType = msgFieldNumberAndWireType and 7

                            // Inside the value, field 1 is the index, 2 the content text, 3 an
                            // item pair, 4 a record parsed by parseMessage, 5 one parsed by
                            // parseNestedMessage, and 7 and 9 repeated texts; fields 6 and 8 are
                            // read and dropped.
                            when (msgFieldNumber) {
                                1 -> {
                                    lf0.b(msgFieldNumber, 0, msgWireType)
                                    index = messageReader.i().toInt()
                                }
                                2 -> {
                                    lf0.b(msgFieldNumber, 2, msgWireType)
                                    content = messageReader.g()
                                }
                                3 -> {
                                    lf0.b(msgFieldNumber, 2, msgWireType)
                                    // Each field 3 is its own embedded record with a name in field
                                    // 1 and a number in field 2; a dz6 is added even when both are
                                    // missing, holding the start values.
                                    val itemReader = messageReader.f()
                                    var itemName = ""
                                    var itemValue = 0L
                                    while (true) {
                                        val itemTag = itemReader.h()
                                        if (itemTag == 0) break

                                        val itemField = itemTag ushr 3
                                        val itemWireType = itemTag and 7

                                        when (itemField) {
                                            1 -> {
                                                lf0.b(itemField, 2, itemWireType)
                                                itemName = itemReader.g()
                                            }
                                            2 -> {
                                                lf0.b(itemField, 0, itemWireType)
                                                itemValue = itemReader.i()
                                            }
                                            else -> itemReader.j(itemWireType)
                                        }
                                    }
                                    items.add(dz6(itemName, itemValue))
                                }
                                4 -> {
                                    lf0.b(msgFieldNumber, 2, msgWireType)
                                    // parseMessage and parseNestedMessage each get the reader
                                    // returned by messageReader.f(), and their results are
                                    // appended in the order the fields appear.
                                    properties.add(parseMessage(messageReader.f()))
                                }
                                5 -> {
                                    lf0.b(msgFieldNumber, 2, msgWireType)
                                    actions.add(parseNestedMessage(messageReader.f()))
                                }
                                6 -> {
                                    lf0.b(msgFieldNumber, 0, msgWireType)
                                    messageReader.i()
                                }
                                7 -> {
                                    lf0.b(msgFieldNumber, 2, msgWireType)
                                    strings.add(messageReader.g())
                                }
                                8 -> {
                                    lf0.b(msgFieldNumber, 0, msgWireType)
                                    messageReader.i()
                                }
                                9 -> {
                                    lf0.b(msgFieldNumber, 2, msgWireType)
                                    labels.add(messageReader.g())
                                }
                                else -> messageReader.j(msgWireType)
                            }
                        }

                        // ck8 takes the lists as built, each in the order its entries appeared
                        // within the record.
                        mapValue = ck8(index, content, items, strings, labels, properties, actions)
                    }
                    else -> reader.j(wireType)
                }
            }

            // A record with only a key, or with no fields at all, leaves map untouched.
            if (mapValue != null) {
                map[mapKey] = mapValue
            }
        }

        @JvmStatic
        fun touchWeakCache() {
            k99.a
        }

        // A null window gives false without touching the event; otherwise the result of
        // window.superDispatchKeyEvent is returned.
        @JvmStatic
        fun dispatchKeyEvent(window: yj4?, event: KeyEvent): Boolean {
            return if (window == null) false else window.superDispatchKeyEvent(event)
        }

        // state.q() packs two floats: when state.m().e is j46.Horizontal the upper 32 bits are
        // used, otherwise the lower 32, so upper bits 0x40400000 with lower bits 0x3F800000 give
        // 3.0f horizontally and 1.0f otherwise.
        @JvmStatic
        fun getPrimaryOffset(state: fa2): Float {
            return if (state.m().e == j46.Horizontal) {
                Float.fromBits((state.q() shr 32).toInt())
            } else {
                Float.fromBits((state.q() and 0xffffffffL).toInt())
            }
        }

        // Queues a WorkerTrackSettingsInteractionEvent request that needs a connected network and
        // carries five string inputs: user id, widget id, widget type, the element title from
        // elt.a and the element value. The work name joins the widget id with
        // SystemClock.elapsedRealtime(), so calls in different milliseconds get different names
        // and ax2.KEEP only affects calls that produce the same name.
        @JvmStatic
        fun enqueueInteractionEvent(
            ctx: Context,
            userId: String,
            wdgId: String,
            wdgType: String,
            elt: ll8,
            elValue: String
        ) {
            uu5.b
            cv5.NOT_REQUIRED
            val contentUriTriggers = LinkedHashSet<Any?>()
            val networkRequest = uu5(null)
            val triggers = contentUriTriggers.toSet()
            // Only the network type is set, to cv5.CONNECTED; the four false flags, the two -1L
            // values and the empty trigger set are passed as given.
            val constraints = wj1(networkRequest, cv5.CONNECTED, false, false, false, false, -1L, -1L, triggers)

            val pairs = arrayOf(
                "KEY_USER_ID" to userId,
                "KEY_WIDGET_ID" to wdgId,
                "KEY_WIDGET_TYPE" to wdgType,
                "KEY_ELEMENT_TITLE" to elt.a,
                "KEY_ELEMENT_VALUE" to elValue
            )
            val dataBuilder = nx9(12.toByte())
            // The bound 5 matches the five pairs above; a sixth pair would be left out unless the
            // bound is raised. dataBuilder.I takes the value first and the key second.
            for (i in 0 until 5) {
                val pair = pairs[i]
                val key = pair.first
                dataBuilder.I(pair.second, key)
            }
            val inputData = dataBuilder.d()

            val requestBuilder: rk6 = c26(WorkerTrackSettingsInteractionEvent::class.java, 0)
            (requestBuilder.c as rl9).e = inputData
            (requestBuilder.c as rl9).j = constraints
            val request = requestBuilder.b() as d26

            // Example: widget id "w7" at elapsed time 123456 gives the name
            // "WORKER_TRACK_EVENT_w7_123456".
            val wId = "WORKER_TRACK_EVENT_" + wdgId + "_" + SystemClock.elapsedRealtime()
            val workManager = dl9.f(ctx)
            workManager.e(wId, ax2.KEEP, request)
        }
    }

    /**
     * Returns true for every event unless a subclass overrides it.
     */
    open fun shouldHandle(event: h97): Boolean = true
}
