/*
 * Bundles many unrelated zero-argument actions into one Function0, each chosen by a kind byte and
 * applied to a single untyped payload. Each call to invoke casts the payload to the type its
 * branch expects, so whoever creates an instance must pair each kind with the matching payload
 * type, or the cast throws ClassCastException. Most branches are short: they read a field, cancel,
 * invalidate, toggle or pass the payload to a static helper, then return that result, Unit or
 * true. The two larger branches flush queued change sets to observers under a lock, and decode an
 * SVG stream into a bitmap-backed drawable sized to the requested target.
 */
package unnamed

import android.app.RemoteAction
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.util.Log
import android.view.Menu
import android.view.ViewParent
import android.widget.PopupMenu
import androidx.work.Worker
import com.velrilio.uaepass.UAEPassPlugin
import com.ixrevan.sns.core.widget.PhoneKit
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import zendesk.ui.android.conversation.textcell.TextCellView
import java.util.Stack
import kotlin.math.max
import kotlin.math.min

/**
 * The constructor checks nothing, so a kind and payload that don't match are only caught when
 * invoke runs and its cast fails.
 */
class ActionInvoker(
    @JvmField val payload: Any?,
    @JvmField val kind: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // Builds a fresh state from the search query alone; no other SearchState field is
            // passed to newState.
            0.toByte() -> AppUtils.newState((payload as SearchState).searchQuery)
            1.toByte() -> {
                // Returns the payload itself; the cast only checks that it is a ViewParent.
                val vp: ViewParent = payload as ViewParent
                vp
            }
            // Reads element 0 only, so an empty list throws IndexOutOfBoundsException and any
            // further elements are ignored.
            2.toByte() -> {
                ((payload as ArrayList<*>)[0] as TypeInfoImpl).getClassifier()
            }
            3.toByte() -> {
                val holder = payload as SizedContentHolder
                val sizeState = holder.sizeState
                // Skip the sentinel value and empty sizes.
                if ((sizeState.value as PackedSize).packedValue != 9205357640488583168L &&
                    !PackedSize.isEmpty((sizeState.value as PackedSize).packedValue)
                ) {
                    // Only a size that passes both checks reaches the factory, which gets the raw
                    // packed value; any other size makes this branch return null.
                    holder.contentFactory.create((sizeState.value as PackedSize).packedValue)
                } else {
                    null
                }
            }
            4.toByte() -> {
                val holder = payload as ValueHolder
                holder.content
            }
            5.toByte() -> {
                // Delivers each observer's set of changed values to its callback, then repeats
                // while hasPendingChanges reports more, so changes queued during a flush are
                // delivered in a later pass.
                val notifier = payload as ChangeNotifier
                do {
                    synchronized(notifier.lock) {
                        // If a pass has already set isSending, this pass skips the flush; the flag
                        // is reset in finally, so a throwing callback does not leave it set.
                        if (!notifier.isSending) {
                            notifier.isSending = true
                            try {
                                val observers = notifier.observers
                                val content = observers.content
                                val count = observers.itemCount
                                for (index in 0 until count) {
                                    val observer = content[index] as ObserverEntry
                                    val changed = observer.changedSet
                                    val onChanged = observer.onChanged
                                    val elements = changed.elements
                                    val metadata = changed.metadata
                                    // Metadata packs one byte per slot, eight to a Long, and
                                    // lastIndex is the last group scanned: a two-Long array gives
                                    // lastIndex 0 so only group 0 is read, while fewer than two
                                    // Longs skip the set entirely.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slot = metadata[group]
                                            // Each metadata byte below 0x80 marks an occupied slot.
                                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                                // Gives 8 for every group before lastIndex and 7 for
                                                // the last: below lastIndex the difference is
                                                // negative, its inverse is non-negative and the
                                                // shift yields 0; at lastIndex the inverse is -1 and
                                                // the shift yields 1.
                                                val slotsInGroup = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (offset in 0 until slotsInGroup) {
                                                    if ((slot and 0xffL) < 128L) {
                                                        // A slot maps to element (group shl 3) + offset, so
                                                        // group 2, offset 3 reads elements[19].
                                                        onChanged.invoke(elements[(group shl 3) + offset])
                                                    }
                                                    // Shifting by 8 brings the next slot's byte into the
                                                    // low 8 bits for the next check.
                                                    slot = slot shr 8
                                                }
                                                // A group with fewer than 8 slots is the last one,
                                                // so the scan ends here; the group == lastIndex
                                                // check below ends it when that last group was
                                                // skipped by the mask test.
                                                if (slotsInGroup != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Each set is emptied after its callbacks run, so the next
                                    // pass only sees values added since.
                                    changed.clear()
                                }
                            } finally {
                                notifier.isSending = false
                            }
                        }
                    }
                } while (notifier.hasPendingChanges())
                Unit
            }
            6.toByte() -> {
                val decoder = payload as SvgDecoder
                // use closes the opened source once parsing finishes, including when parseStream
                // throws.
                val parsedSVG = decoder.repository.open().use { buffer ->
                    ParsedSVG.parseStream(buffer.inputStream())
                }
                // The document's own rule set is kept so option CSS can be merged into it before
                // rendering and taken out again afterwards.
                val documentCss = parsedSVG.cssRules as CssRuleSet?
                // Parse and configure the SVG.
                val root = parsedSVG.rootElement as SvgRoot?
                if (root == null) {
                    // Every empty-document path in this branch calls throwError and then returns
                    // null.
                    CoroutineErrors.throwError("SVG document is empty")
                    return null
                }
                val viewBox = root.viewBox
                // The rect spans minX to maxX and minY to maxY, so its width() and height() below
                // are the view box extents.
                val viewBoxRect = if (viewBox == null) {
                    null
                } else {
                    RectF(viewBox.minX, viewBox.minY, viewBox.maxX(), viewBox.maxY())
                }
                val imgWidth: Float
                val imgHeight: Float
                if (viewBoxRect != null) {
                    // Use the SVG's view box if it's available.
                    imgWidth = viewBoxRect.width()
                    imgHeight = viewBoxRect.height()
                } else {
                    // Attempt to parse the width and height if the SVG doesn't have a view box.
                    if (parsedSVG.rootElement == null) {
                        CoroutineErrors.throwError("SVG document is empty")
                        return null
                    }
                    // Without a view box the intrinsic size comes from computeBounds, and the root
                    // is checked again before each of the two calls.
                    imgWidth = parsedSVG.computeBounds().width
                    if (parsedSVG.rootElement == null) {
                        CoroutineErrors.throwError("SVG document is empty")
                        return null
                    }
                    imgHeight = parsedSVG.computeBounds().height
                }

                val options = decoder.source
                val size = options.size
                val scale = options.scale
                // For ORIGINAL the requested size is the intrinsic size, with 512 put in for a
                // non-positive side, so 300 by 0 becomes 300 by 512; any other target passes its
                // width and height through SizeUtils.toPx with the scale.
                val (requestedWidth: Float, requestedHeight: Float) = if (size == TargetSize.ORIGINAL) {
                    // Ensure the image's size is not zero.
                    val w = if (imgWidth > 0f) imgWidth else 512f
                    val h = if (imgHeight > 0f) imgHeight else 512f
                    w to h
                } else {
                    SizeUtils.toPx(size.width, scale) to SizeUtils.toPx(size.height, scale)
                }

                // Calculate the output width and height.
                val outputWidth: Int
                val outputHeight: Int
                if (imgWidth > 0f && imgHeight > 0f) {
                    val widthPercent = requestedWidth / imgWidth
                    val heightPercent = requestedHeight / imgHeight
                    // The first scale mode fills the requested size, the second fits inside it.
                    val scaleFactor = when (options.scale.ordinal) {
                        0 -> max(widthPercent, heightPercent)
                        1 -> min(widthPercent, heightPercent)
                        else -> {
                            Unreachable.throwNoBranch()
                            return null
                        }
                    }

                    // Example: a 100x50 image with a 200x200 request gives ratios 2 and 4, so mode
                    // 0 picks 4 and outputs 400x200 while mode 1 picks 2 and outputs 200x100;
                    // toInt drops any fraction.
                    outputWidth = (scaleFactor * imgWidth).toInt()
                    outputHeight = (scaleFactor * imgHeight).toInt()
                } else {
                    // The image may not have a width or height. In that case fall back to the requested dimensions.
                    outputWidth = MathUtils.round(requestedWidth)
                    outputHeight = MathUtils.round(requestedHeight)
                }

                // Set the view box if it has not been specified.
                if (viewBoxRect == null && imgWidth > 0f && imgHeight > 0f) {
                    val boxRoot = parsedSVG.rootElement as SvgRoot?
                    if (boxRoot == null) {
                        CoroutineErrors.throwError("SVG document is empty")
                        return null
                    } else {
                        boxRoot.viewBox = Box(0f, 0f, imgWidth, imgHeight)
                    }
                }

                // Always override the width and height to be 100% so the image is scaled to the output size.
                val widthRoot = parsedSVG.rootElement as SvgRoot?
                if (widthRoot != null) {
                    widthRoot.width = LengthParser.parse("100%")
                    val heightRoot = parsedSVG.rootElement as SvgRoot?
                    if (heightRoot != null) {
                        heightRoot.height = LengthParser.parse("100%")
                        val requestedConfig = options.config
                        // A Canvas draws only into a mutable bitmap, which HARDWARE config doesn't
                        // give, so that config and a missing one both fall back to ARGB_8888.
                        val config = if (requestedConfig == null || requestedConfig == Bitmap.Config.HARDWARE) {
                            Bitmap.Config.ARGB_8888
                        } else {
                            requestedConfig
                        }
                        val output = Bitmap.createBitmap(outputWidth, outputHeight, config)
                        // Extra CSS is read from the request parameters under the key coil#css;
                        // render settings are built here only when that string is present, with
                        // its parsed rules stored in them.
                        val css = options.parameters.value("coil#css") as String?
                        var renderOptions = if (css != null) {
                            RenderSettings(9).also { settings ->
                                val parser = CssParser(2)
                                val scanner = CssScanner(css)
                                scanner.prepare()
                                settings.css = parser.parse(scanner)
                            }
                        } else {
                            null
                        }
                        val canvas = Canvas(output)
                        if (renderOptions == null) {
                            renderOptions = RenderSettings(9)
                        }
                        // Without a viewport from the options, the viewport covers the whole
                        // canvas, which is the output bitmap's size.
                        if (renderOptions.viewPort == null) {
                            renderOptions.viewPort = Box(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
                        }
                        val renderer = SvgCanvasRenderer(0)
                        renderer.canvas = canvas
                        renderer.document = parsedSVG
                        val documentRoot = parsedSVG.rootElement as SvgRoot?
                        if (documentRoot == null) {
                            Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.")
                        } else {
                            val rootViewBox = documentRoot.viewBox
                            val aspectRatio = documentRoot.aspectRatio
                            val extraCss = renderOptions.css as CssRuleSet?
                            if (extraCss != null) {
                                val extraRules = extraCss.rules
                                if ((extraRules?.size ?: 0) > 0) {
                                    // Option rules are added to the document's own rule set so
                                    // rendering sees both.
                                    documentCss!!.addAll(renderOptions.css as CssRuleSet)
                                }
                            }
                            // The renderer's state and its three stacks are set up afresh for this
                            // render: the default style is applied, clip box and preserveFlag are
                            // cleared, and a RenderState built from that state is pushed as the
                            // base entry.
                            renderer.state = RenderState()
                            renderer.stateStack = Stack<Any?>()
                            renderer.applyStyle(renderer.state as RenderState, RenderStyle.defaults())
                            val state = renderer.state as RenderState
                            state.clipBox = null
                            state.preserveFlag = false
                            (renderer.stateStack as Stack<Any?>).push(RenderState(state))
                            renderer.groupStack = Stack<Any?>()
                            renderer.layerStack = Stack<Any?>()
                            val preserve = documentRoot.preserveFlag
                            if (preserve != null) {
                                (renderer.state as RenderState).preserveFlag = preserve
                            }
                            renderer.pushState()
                            val viewPort = Box(renderOptions.viewPort as Box)
                            // Since the root's width and height were set to 100% above, they are
                            // resolved against the canvas-sized viewport before renderRoot draws
                            // into it.
                            val rootWidth = documentRoot.width
                            if (rootWidth != null) {
                                viewPort.width = rootWidth.resolve(renderer, viewPort.width)
                            }
                            val rootHeight = documentRoot.height
                            if (rootHeight != null) {
                                viewPort.height = rootHeight.resolve(renderer, viewPort.height)
                            }
                            renderer.renderRoot(documentRoot, viewPort, rootViewBox, aspectRatio)
                            renderer.popState()
                            // Drop the rules that were added from the render options again.
                            val addedCss = renderOptions.css as CssRuleSet?
                            if (addedCss != null) {
                                val addedRules = addedCss.rules
                                if ((addedRules?.size ?: 0) > 0) {
                                    // The rules are walked with an iterator so entries can be
                                    // removed during the walk without a
                                    // ConcurrentModificationException.
                                    val rules = documentCss!!.rules
                                    if (rules != null) {
                                        val iterator = rules.iterator()
                                        while (iterator.hasNext()) {
                                            if ((iterator.next() as CssRule).origin == 2) {
                                                iterator.remove()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        val context = options.context
                        val resources = context.resources
                        val drawable = BitmapDrawable(resources, output)
                        return DecodeResult(drawable, true)
                    } else {
                        // Reached when the root element is null at this check; like the branch
                        // below it, it calls throwError and falls through to return null.
                        CoroutineErrors.throwError("SVG document is empty")
                    }
                } else {
                    CoroutineErrors.throwError("SVG document is empty")
                }
                return null
            }
            7.toByte() -> {
                val signal = payload as CancellationSignal
                signal.cancel()
                Unit
            }
            8.toByte() -> {
                val node = payload as DetachableNode
                // After the attachment is cleared, draw, semantics and dimension invalidation run
                // in that order, and the branch returns true.
                node.attachment = null
                DrawInvalidation.invalidate(node)
                SemanticsInvalidation.invalidate(node)
                Dimension.invalidateNode(node)
                return true
            }
            9.toByte() -> {
                val cellView = payload as TextCellView

                // The local extension builds a popup anchored on the cell view and shows it; the
                // branch's value is the Unit it returns.
                fun TextCellView.showMenu() {
                    val menuItems = a.g.d as List<CellMenuItem>?
                    val popupMenu = PopupMenu(context, this).also { popup ->
                        menuItems?.forEach { menuItem ->
                            popup.menu.add(
                                Menu.NONE,
                                com.velrilio.trading.R.id.zuia_cell_menu_copy,
                                Menu.NONE,
                                menuItem.title
                            )
                        }

                        // One listener built from this cell view handles clicks on every added
                        // item.
                        popup.setOnMenuItemClickListener(CopyMenuListener(this))
                    }

                    popupMenu.show()
                }
                cellView.showMenu()
            }
            10.toByte() -> {
                val remoteAction = payload as RemoteAction

                val action = remoteAction.actionIntent

                // From Android 14 (API 34) the intent is sent through PendingIntentSender.send;
                // older versions call send() on the PendingIntent directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    PendingIntentSender.send(action)
                } else {
                    action.send()
                }
                Unit
            }
            11.toByte() -> {
                return (payload as AttachableNode).let {
                    when {
                        // Only an attached node is resolved; a detached one yields
                        // NodeDefaults.EMPTY without a lookup.
                        it.isAttached -> NodeLookup.resolve(it)
                        else -> NodeDefaults.EMPTY
                    }
                }
            }
            12.toByte() -> {
                val factory = payload as ProgressSource
                // Runs from 24 at fraction 0 to 16 at fraction 1; with a linear lerp, fraction 0.5
                // gives 20, which is wrapped in ScaledValue.
                val value = Interpolation.lerp(24f, 16f, factory.fraction())
                return ScaledValue(value)
            }
            13.toByte() -> {
                val factory = payload as ValueProvider
                // current() is read anew on each invoke, so every call reflects the provider's
                // value at that moment.
                LongValue(factory.current())
            }
            14.toByte() -> {
                val node = payload as ResettableNode
                // Same steps as kind 8, but clears target on a ResettableNode.
                node.target = null
                DrawInvalidation.invalidate(node)
                SemanticsInvalidation.invalidate(node)
                Dimension.invalidateNode(node)
                return true
            }
            15.toByte() -> {
                val toggle = payload as ToggleNode
                // The callback gets the opposite of the current checked value; this branch does
                // not change checked itself.
                toggle.onToggle.invoke(!toggle.checked)
                Unit
            }
            16.toByte() -> {
                val intent = (payload as PassRequest).intent
                UAEPassPlugin.resolve(intent)
            }
            17.toByte() -> {
                val prefs = payload as SettingsStore
                PreferenceActions.update(prefs)
                Unit
            }
            18.toByte() -> {
                return (payload as Worker).d()
            }
            19.toByte() -> {
                com.ixrevan.sentry.android.g.a(payload as com.ixrevan.sentry.android.g)
            }
            20.toByte() -> {
                com.ixrevan.sns.core.presentation.base.f.a(payload as com.ixrevan.sns.core.presentation.base.f)
            }
            21.toByte() -> {
                com.ixrevan.sns.core.presentation.form.f.a(payload as com.ixrevan.sns.core.presentation.form.f)
            }
            22.toByte() -> {
                com.ixrevan.sns.core.presentation.form.viewadapter.v.a(payload as PhoneKit)
            }
            23.toByte() -> {
                val view = payload as SNSApplicantDataFieldView
                return SNSApplicantDataFieldView.h(view)
            }
            24.toByte() -> {
                val view = payload as SNSApplicantDataSelectionFieldView
                return SNSApplicantDataSelectionFieldView.m(view)
            }
            25.toByte() -> {
                return com.ixrevan.sns.internal.core.common.m0.a(payload as com.ixrevan.sns.internal.core.common.m0)
            }
            26.toByte() -> {
                return com.ixrevan.sns.internal.core.data.network.interceptor.a.a(
                    payload as com.ixrevan.sns.internal.core.data.network.interceptor.a
                )
            }
            27.toByte() -> {
                val manager = payload as LocationManager
                return com.ixrevan.sns.internal.core.presentation.android.location.t.a(manager)
            }
            28.toByte() -> {
                return com.ixrevan.sns.internal.core.presentation.android.v.a(
                    payload as com.ixrevan.sns.internal.core.presentation.android.v
                )
            }
            else -> {
                // Any kind above 28 and any negative byte ends here, so such a payload must be of
                // this class or the cast throws.
                com.ixrevan.sns.internal.core.presentation.common.t.a(
                    payload as com.ixrevan.sns.internal.core.presentation.common.t
                )
            }
        }
    }
}
