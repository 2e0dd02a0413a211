/*
 * Acts as one function object whose behaviour is picked by a byte tag fixed at construction, so
 * that many small callbacks can share a single class. Each call to invoke switches on that tag and
 * casts the stored payload and the argument to the types that branch expects. It then either
 * returns a value or performs a side effect and returns Unit. The branches cover toString helpers
 * for collections, maps and edit commands, executor hand-offs, UI state updates and builders that
 * append rows to an item list. The largest branch builds a border drawing for a shape outline,
 * reusing a bitmap, path and draw scope kept on the painter modifier between calls.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.velrilio.diagnostic.DiagnosticPlugin
import kotlin.math.ceil
import zendesk.ui.android.conversation.header.ConversationHeaderView

/**
 * The payload's type must match what the tag's branch casts it to. Nothing checks this at
 * construction, so a mismatch surfaces as a ClassCastException on the first invoke. Any tag
 * outside 0 to 28, negative bytes included, falls through to the footer branch.
 */
class CaseDispatchFunction(
    @JvmField val payload: Any?,
    @JvmField val `in`: Byte
) : (Any?) -> Any? {

    /**
     * This constructor always selects tag 21, so the instance formats edit commands and marks the
     * one identical to payload; only payload is kept.
     */
    constructor(payload: EditCommand, processor: EditProcessor) : this(payload, 21)

    /**
     * p1 is the function's single argument and each branch casts it itself; tags 7, 8, 19 and 20
     * ignore it entirely.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.`in`.toInt()) {
            // Identity, not equality, is checked, so a collection that contains itself prints a
            // placeholder instead of recursing into its own toString. A null element that is not
            // the payload prints as "null".
            0 -> if (p1 === this.payload) "(this Collection)" else p1.toString()
            // Selects the chip group's first id with the given selection. first() throws
            // NoSuchElementException when ids is empty.
            1 -> {
                (this.payload as ChipGroupState).select(
                    (this.payload as ChipGroupState).ids.first(),
                    p1 as ChipSelection
                )
                Unit
            }
            2 -> {
                // Key and value are each checked by identity against the payload, so only the side
                // that points back at the map renders as "(this Map)". For example, key k with the
                // map itself as value gives "k=(this Map)".
                val entry = p1 as Map.Entry<*, *>
                buildString {
                    append(if (entry.key === this@CaseDispatchFunction.payload) "(this Map)" else entry.key.toString())
                    append('=')
                    append(if (entry.value === this@CaseDispatchFunction.payload) "(this Map)" else entry.value.toString())
                }
            }
            // Forwards the event to the controller's handler together with what get returns for
            // this controller and DEFAULT_VALUE.
            3 -> {
                (this.payload as PaneController).handler.invoke(
                    p1 as PaneEvent,
                    get(this.payload as PaneController, DEFAULT_VALUE)
                )
                Unit
            }
            // Draws a cursor-type selection handle, anchored in the middle, at the position the
            // payload reports, under HANDLE_INFO_KEY.
            4 -> {
                (p1 as DrawScope).drawHandle(
                    HANDLE_INFO_KEY,
                    SelectionHandleInfo(
                        HandleType.Cursor,
                        (this.payload as CursorPlacement).position(),
                        HandleAnchor.Middle,
                        true
                    )
                )
                Unit
            }
            // onBind is optional; when it is null the safe call skips binding and the branch still
            // returns Unit.
            5 -> {
                (this.payload as ViewHolderBinder).onBind?.invoke(p1 as ViewHolder)
                Unit
            }
            // Shifting left and then right by 32 keeps only the low 32 bits before toInt, so
            // 0x1_0000_0005 becomes progress 5.
            6 -> {
                (this.payload as ProgressBarView).setProgress(((p1 as UnsignedInt).value shl 32 shr 32).toInt())
                Unit
            }
            // Tags 7 and 8 ignore p1 and wrap the payload in an EffectResult whose second argument
            // is 3 or 4.
            7 -> EffectResult(this.payload, 3)
            8 -> EffectResult(this.payload, 4)
            // Builds a painter modifier's border. It derives a stroke width from density and
            // modifier width and asks the shape for an outline at the cache size. It then records
            // a different draw function for a path outline, a rounded rectangle or a plain shape.
            // Objects reused by later calls live in dh.cache.
            9 -> {
                val dh = this.payload as PainterModifier
                val cp = p1 as DrawContextScope
                val result: DrawResult?
                if (cp.density * dh.width >= 0.0f && minDimension(cp.cacheParams.size()) > 0.0f) {
                    // A width of about zero means a one-pixel hairline; otherwise the scaled width
                    // is rounded up, so density 2 and width 1.5 give 3.
                    val strokeWidth = if (approxEquals(dh.width, 0.0f)) 1.0f else ceil(cp.density * dh.width)
                    // The stroke is capped at half the smaller side, rounded up. For a 10 by 4
                    // area the cap is ceil(4 / 2) = 2, so a stroke of 3 becomes min = 2 and half =
                    // 1.
                    val min = minOf(strokeWidth, ceil(minDimension(cp.cacheParams.size()) / 2.0f))
                    val half = min / 2.0f
                    // Two floats packed into one long: high bits first, low bits second
                    val l = (half.toRawBits().toLong() shl 32) or (half.toRawBits().toLong() and 0xffffffffL)
                    // f2 and f3 are width and height reduced by the stroke, so 10 by 4 with min 2
                    // gives 8 by 2; l2 packs them the same way as l.
                    val f2 = Float.fromBits((cp.cacheParams.size() shr 32).toInt()) - min
                    val f3 = Float.fromBits((cp.cacheParams.size() and 0xffffffffL).toInt()) - min
                    val l2 = (f2.toRawBits().toLong() shl 32) or (f3.toRawBits().toLong() and 0xffffffffL)
                    val f4 = min * 2.0f
                    // flag is set when twice the stroke exceeds the smaller side, and each outline
                    // kind below branches on it. With min 2 on a 10 by 4 area, 4 > 4 is false.
                    val flag = f4 > minDimension(cp.cacheParams.size())
                    val outline = dh.shape.createOutline(
                        cp.cacheParams.size(),
                        cp.cacheParams.layoutDirection,
                        cp
                    )
                    // With a path outline and flag set, the outline is recorded as it is.
                    // Otherwise the border is rendered once into an offscreen bitmap, and that
                    // bitmap is recorded.
                    if (outline is BitmapPainterSource) {
                        val xw = dh.brush
                        val path = outline.path
                        if (flag) {
                            result = cp.record(SwitchFunction1(outline, xw, 6))
                        } else {
                            val config: Int
                            val vf: FilterHolder?
                            if (xw != null) {
                                // With a brush, a filter holder built from the brush colour at
                                // full alpha is passed along and the bitmap uses config 1. Without
                                // a brush, config is 0 and no filter is set.
                                vf = FilterHolder(copyWithAlpha(1.0f, xw.color), 5)
                                config = 1
                            } else {
                                config = 0
                                vf = null
                            }
                            // The bitmap and the mask path are sized to the path's bounds, not to
                            // the whole drawing area.
                            val rf2 = path.computeBounds()
                            val top = rf2.top
                            val left = rf2.left
                            // The cache and its border path are created lazily and kept on the
                            // modifier, so repeated draws reuse them; reset clears the previous
                            // contour first.
                            var j = dh.cache
                            if (j == null) {
                                j = BorderCache()
                                dh.cache = j
                            }
                            var s1 = j.borderPath
                            if (s1 == null) {
                                s1 = PathFactory.create()
                                j.borderPath = s1
                            }
                            s1.reset()
                            val f = rf2.left
                            val bottom = rf2.bottom
                            val right = rf2.right
                            val f3b = rf2.top
                            // raiseError is called before the bounds are written when any side is
                            // NaN.
                            if (f.isNaN() || f3b.isNaN() || right.isNaN() || bottom.isNaN()) {
                                PathFactory.raiseError("Invalid rectangle, make sure no value is NaN")
                            }
                            // The rectangle object is also cached on the path holder and
                            // overwritten with the current bounds each time.
                            var r1 = s1.bounds
                            if (r1 == null) {
                                r1 = RectF()
                                s1.bounds = r1
                            }
                            r1.set(f, f3b, right, bottom)
                            // The bounds rectangle is added counter-clockwise and then combined
                            // with the outline path in mode 0. s1 is the second path drawn in the
                            // offscreen pass.
                            s1.path.addRect(s1.bounds!!, Path.Direction.CCW)
                            s1.mergeFrom(s1, path, 0)
                            val c2 = FloatRef(0)
                            // Bitmap size in whole pixels, packed width-high and height-low;
                            // bounds from 0.5 to 10.2 across give ceil(9.7) = 10.
                            val l3 = (ceil(rf2.right - left).toInt().toLong() shl 32) or
                                (ceil(rf2.bottom - top).toInt().toLong() and 0xffffffffL)
                            val j2 = dh.cache!!
                            var b = j2.imageBitmap
                            var c3 = j2.canvasHolder
                            val key1 = if (b != null) IntKey(b.configValue()) else null
                            val configMatches: Boolean
                            // A cached bitmap whose config value is 0 matches any request;
                            // otherwise its value must equal config, and no bitmap yields false.
                            // So request 1 with cached 0 matches, but request 0 with cached 1 does
                            // not.
                            if (key1 == null || key1.value != 0) {
                                val key2 = if (b != null) IntKey(b.configValue()) else null
                                configMatches = !(key2 == null || config != key2.value)
                            } else {
                                configMatches = true
                            }
                            // Reuse the cached bitmap only when it is large enough and has the right config
                            if (b == null || c3 == null ||
                                Float.fromBits((cp.cacheParams.size() shr 32).toInt()) > b.bitmap.width ||
                                Float.fromBits((cp.cacheParams.size() and 0xffffffffL).toInt()) > b.bitmap.height ||
                                !configMatches
                            ) {
                                // The new bitmap and a canvas holder wrapping it replace the
                                // cached pair together.
                                b = createImageBitmap((l3 shr 32).toInt(), (l3 and 0xffffffffL).toInt(), config)
                                j2.imageBitmap = b
                                c3 = CanvasHolder()
                                c3.canvas = Canvas(toAndroidBitmap(b))
                                j2.canvasHolder = c3
                            }
                            // The draw scope is cached too. Its params are switched to the bitmap
                            // canvas, this density and direction, and the bitmap size, then put
                            // back after drawing.
                            var scope = j2.drawScope
                            if (scope == null) {
                                scope = PaintScopeImpl()
                                j2.drawScope = scope
                            }
                            val context = scope.drawContext
                            val params = scope.drawParams
                            val l4 = toSize(l3)
                            val layoutDirection = cp.cacheParams.layoutDirection
                            val ml: PaintScope = scope
                            // The previous density, direction, canvas and size are saved so the
                            // shared scope can be restored after the offscreen pass.
                            val oldDensity = params.density
                            val oldLayoutDirection = params.layoutDirection
                            val oldCanvas = params.canvas
                            val oldSize = params.size
                            params.density = cp
                            params.layoutDirection = layoutDirection
                            params.canvas = c3
                            params.size = l4
                            // The canvas save pairs with the restore after drawing; drawRect first
                            // paints the whole bitmap area.
                            c3.save()
                            drawRect(0.0f, 58, DEFAULT_COLOR, l4, ml)
                            // Translating by the negative bounds origin maps the path's top-left
                            // corner to the bitmap origin. The finally block translates back even
                            // if drawing throws.
                            val f5 = -left
                            val f6 = -top
                            (context.transform as TransformHandle).translate(f5, f6)
                            try {
                                // The outline is stroked with width f4, twice min.
                                drawPath(ml, outline.path, xw, 0.0f, StrokeStyle(f4, 0.0f, 0, 0, 30), 52)
                                // These scale factors grow the drawing by one pixel on each axis;
                                // a 10-pixel-wide scope gives 11 / 10 = 1.1.
                                val f7 = (Float.fromBits((ml.size() shr 32).toInt()) + 1.0f) /
                                    Float.fromBits((ml.size() shr 32).toInt())
                                val f8 = (Float.fromBits((ml.size() and 0xffffffffL).toInt()) + 1.0f) /
                                    Float.fromBits((ml.size() and 0xffffffffL).toInt())
                                val center = ml.center()
                                val savedSize = context.size()
                                // The scale is applied around the centre inside its own save and
                                // restore, and the saved size is put back. This keeps the scaling
                                // out of the translation and out of later draws.
                                context.canvas().save()
                                try {
                                    (context.transform as TransformHandle).scale(f7, f8, center)
                                    // The combined bounds-and-outline path is drawn under the
                                    // enlarged transform.
                                    drawPath(ml, s1, xw, 0.0f, null, 28)
                                } finally {
                                    context.canvas().restore()
                                    context.setSize(savedSize)
                                }
                            } finally {
                                (context.transform as TransformHandle).translate(-f5, -f6)
                            }
                            // Restoring the canvas and then the params returns the shared scope to
                            // its state before this pass.
                            c3.restore()
                            params.density = oldDensity
                            params.layoutDirection = oldLayoutDirection
                            params.canvas = oldCanvas
                            params.size = oldSize
                            // prepareToDraw is the platform hint to ready the bitmap for drawing;
                            // it runs once drawing into the bitmap is done.
                            b.bitmap.prepareToDraw()
                            // The finished bitmap goes into the holder the recorded function
                            // reads, together with the bounds, pixel size and optional filter.
                            c2.value = b
                            result = cp.record(
                                CommitOrderHolder(
                                    rf2,
                                    c2,
                                    l3,
                                    vf
                                ))
                        }
                    } else if (outline is VectorPainterSource) {
                        // With a rounded-rectangle outline where vp.isRect() holds, a dedicated
                        // function receives the top-left radius, the stroke sizes and the packed
                        // offset and size. Otherwise a path is built.
                        val vec = dh.brush
                        val vp = outline.roundRect
                        if (vp.isRect()) {
                            val ph = vp.topLeftRadius
                            val stroke = StrokeStyle(min, 0.0f, 0, 0, 30)
                            result = cp.record(
                                BorderDrawFunction(
                                    flag,
                                    vec,
                                    ph,
                                    half,
                                    min,
                                    l,
                                    l2,
                                    stroke
                                ))
                        } else {
                            // Uses the same lazily created path cache as the path case, with the
                            // outer rounded rectangle copied in first.
                            var j3 = dh.cache
                            if (j3 == null) {
                                j3 = BorderCache()
                                dh.cache = j3
                            }
                            var s3 = j3.borderPath
                            if (s3 == null) {
                                s3 = PathFactory.create()
                                j3.borderPath = s3
                            }
                            s3.reset()
                            copyInto(s3, vp)
                            if (!flag) {
                                // Inner contour, inset by the stroke width
                                val rp2 = PathFactory.create()
                                // The inner bounds use min and the outer width and height less
                                // min, so a 100 by 40 outline with min 2 gives 2, 2, 98, 38. Each
                                // radius is shrunk by min, and the bottom-right radius is passed
                                // before the bottom-left.
                                val f5 = vp.right - vp.left - min
                                val f6 = vp.bottom - vp.top - min
                                val d4 = shrinkRadius(min, vp.topLeftRadius)
                                val d5 = shrinkRadius(min, vp.topRightRadius)
                                val d6 = shrinkRadius(min, vp.bottomLeftRadius)
                                val d7 = shrinkRadius(min, vp.bottomRightRadius)
                                copyInto(
                                    rp2,
                                    RoundRectBounds(
                                        min,
                                        min,
                                        f5,
                                        f6,
                                        d4,
                                        d5,
                                        d7,
                                        d6
                                    )
                                )
                                // Merging in mode 0 leaves s3 holding both contours. When flag is
                                // set, only the outer contour is recorded.
                                s3.mergeFrom(s3, rp2, 0)
                            }
                            result = cp.record(SwitchFunction1(s3, vec, 5))
                        }
                    } else if (outline is ShapePainterSource) {
                        // With a plain shape outline and flag set, the shape is filled over the
                        // full cache size from offset 0. Otherwise it is stroked with width min,
                        // offset by half on both axes and shrunk by min, so 10 by 4 with min 2
                        // draws 8 by 2 at (1, 1).
                        val vf2 = dh.brush
                        val offset = if (flag) 0L else l
                        val size = if (flag) cp.cacheParams.size() else l2
                        val style: PaintStyle = if (flag) FillStyle else StrokeStyle(min, 0.0f, 0, 0, 30)
                        result = cp.record(
                            ShapeDrawFunction(
                                vf2,
                                offset,
                                size,
                                style,
                                0
                            ))
                    } else {
                        // Only the three outline kinds are handled; any other outline type throws.
                        throw NoWhenBranchMatchedException()
                    }
                } else {
                    // A negative scaled width or a zero-sized area records a default function
                    // instead of a border.
                    result = cp.record(DefaultDrawFunction(19))
                }
                result
            }
            10 -> {
                // The interaction is tracked before the selection is handled, so tracking has
                // already happened if handling throws.
                val qf = this@CaseDispatchFunction.payload as SettingsScreenModel
                val s = p1 as String
                qf.analytics.trackSettingsInteraction(
                    AnalyticsElementType.ACCOUNT,
                    s
                )
                qf.handleSelection(s)
                Unit
            }
            11 -> {
                val uh = this@CaseDispatchFunction.payload as ConnectionBannerUpdate
                val ph = p1 as ConnectionBannerModel
                // The builder starts from the model's action and state and takes the update's
                // listener. The state is then replaced by a copy whose status comes from the
                // update, while all colours stay those of the current state.
                val builder = BannerRenderingBuilder(2)
                builder.action = ph.action
                val state = ph.state
                builder.state = state
                builder.listener = uh.listener
                val status = uh.status
                builder.state = BannerState(
                    status,
                    state.backgroundColor,
                    state.textColor,
                    state.successBackgroundColor,
                    state.successTextColor
                )
                ConnectionBannerModel(builder)
            }
            // Passes the bounds to a static helper on the header view and returns whatever that
            // helper returns.
            12 -> ConversationHeaderView.e(
                this@CaseDispatchFunction.payload as ConversationHeaderView,
                p1 as RectBounds2
            )
            13 -> {
                // Sends the view model a refresh result carrying the boolean argument.
                val cvc = this@CaseDispatchFunction.payload as ConversationViewModel
                val flag2 = p1 as Boolean
                cvc.send(ResultRefresh(flag2))
                Unit
            }
            14 -> {
                // Tags 14 to 17 do not run the work inline. The task or event is wrapped in a
                // runnable with its owner and handed to that owner's executor, which decides when
                // and on which thread it runs.
                val dispatcher = this@CaseDispatchFunction.payload as CallbackDispatcher
                val task = p1 as ExecutionTask
                dispatcher.executor.execute(DispatchRunnable(dispatcher, task, 1))
                Unit
            }
            15 -> {
                val owner = this@CaseDispatchFunction.payload as ExecutorOwner
                owner.executor().execute(NotificationRunnable(owner, p1 as ResultEvent, 1))
                Unit
            }
            16 -> {
                val holder = this@CaseDispatchFunction.payload as ExecutorHolder
                val task = p1 as ExecutionTask
                holder.executor.execute(HolderRunnable(holder, task, 1))
                Unit
            }
            17 -> {
                val owner = this@CaseDispatchFunction.payload as TaskExecutorOwner
                owner.executor().execute(NotificationRunnable2(owner, p1 as ResultEvent, 2))
                Unit
            }
            // Passes the string to a static helper on the plugin and returns its result.
            18 -> DiagnosticPlugin.i(this@CaseDispatchFunction.payload as DiagnosticPlugin, p1 as String)
            // Tags 19 and 20 ignore p1: 19 marks the connection as failed and 20 runs the refresh
            // action.
            19 -> {
                (this@CaseDispatchFunction.payload as ConnectionState).failed = true
                Unit
            }
            20 -> {
                (this@CaseDispatchFunction.payload as RefreshAction).invoke()
                Unit
            }
            // Formats one edit command as a list line. The command identical to payload gets " >
            // ", and every other command gets three spaces so the texts line up.
            21 -> {
                val command = p1 as EditCommand
                val prefix = if (this.payload === command) " > " else "   "
                val text: String
                // Commit and composing commands report only the text length, not the text, plus
                // the cursor position; finishString closes the line with ')'.
                if (command is CommitTextCommand) {
                    val builder = StringBuilder("CommitTextCommand(text.length=")
                    builder.append(command.annotatedText.text.length)
                    builder.append(", newCursorPosition=")
                    text = finishString(builder, command.newCursorPosition, ')')
                } else if (command !is SetComposingTextCommand) {
                    if (command is SetComposingRegionCommand) {
                        text = command.toString()
                    } else if (command is DeleteSurroundingTextCommand) {
                        text = command.toString()
                    } else if (command is DeleteSurroundingTextInCodePointsCommand) {
                        text = command.toString()
                    } else if (command is SetSelectionCommand) {
                        text = command.toString()
                    } else if (command is FinishComposingTextCommand) {
                        text = "FinishComposingTextCommand()"
                    } else if (command is DeleteAllCommand) {
                        text = "DeleteAllCommand()"
                    } else {
                        // Unknown command types print their class name, or a placeholder when the
                        // class has none, as with an anonymous object.
                        val name = command::class.simpleName
                        text = "Unknown EditCommand: ".plus(name ?: "{anonymous EditCommand}")
                    }
                } else {
                    val builder = StringBuilder("SetComposingTextCommand(text.length=")
                    builder.append(command.annotatedText.text.length)
                    builder.append(", newCursorPosition=")
                    text = finishString(builder, command.newCursorPosition, ')')
                }
                prefix.plus(text)
            }
            // Tags 22 to 28 and the else branch append rows to the builder's list. Here a success
            // supplies the list and an error an empty list; any other result throws. A footer row
            // follows only when a footer exists.
            22 -> {
                val lpo = this@CaseDispatchFunction.payload as ItemsScreenState
                val lso = p1 as ItemListBuilder
                val items = lso.items
                val state = lpo.result
                val list: List<*> = when (state) {
                    is ResultSuccess -> state.value as List<*>
                    is ResultError -> emptyList<Any?>()
                    else -> throw NoWhenBranchMatchedException()
                }
                items.add(ItemFactory(list, lpo, 17).invoke())
                val footer = lpo.footer
                if (footer != null) {
                    items.add(FooterItem(footer))
                }
                Unit
            }
            23 -> {
                val nvso = this@CaseDispatchFunction.payload as PagedScreenState
                val nso = p1 as ItemListBuilder
                val items = nso.items
                // Success and error each add one view built from the same state with tag 0 or 1;
                // any other result throws.
                when (nvso.result) {
                    is ResultSuccess -> items.add(ViewFactory(nvso, 0).invoke())
                    is ResultError -> items.add(ViewFactory(nvso, 1).invoke())
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            24 -> {
                val screen = this@CaseDispatchFunction.payload as SummaryScreenState
                val builder = p1 as ItemListBuilder
                // Nothing is added unless the result is a success.
                if (screen.result is ResultSuccess) {
                    val factory = RowFactory(screen, 22)
                    builder.items.add(factory.invoke())
                }
                Unit
            }
            25 -> {
                val screen = this@CaseDispatchFunction.payload as DetailScreenState
                val builder = p1 as ItemListBuilder
                // The row always comes first, and the footer row is added only when present.
                val factory = RowFactory(screen, 26)
                val items = builder.items
                items.add(factory.invoke())
                val footer = screen.footer
                if (footer != null) {
                    items.add(FooterItem(footer))
                }
                Unit
            }
            26 -> {
                val screen = this@CaseDispatchFunction.payload as QuestionScreenState
                val builder = p1 as ItemListBuilder
                val state = screen.result
                if (state is ResultSuccess) {
                    val question = state.value as QuestionData
                    // The row is added only for a success with exactly one option; zero or several
                    // options add nothing.
                    if (question.options.size == 1) {
                        val factory = RowFactory(question, 25)
                        builder.items.add(factory.invoke())
                    }
                }
                Unit
            }
            27 -> {
                val screen = this@CaseDispatchFunction.payload as TextScreenState
                val builder = p1 as ItemListBuilder
                val items = builder.items
                val state = screen.result
                // A success adds its text and an error adds its error; any other result type
                // throws.
                when (state) {
                    is ResultSuccess -> items.add(TextItem(state.value as String))
                    is ResultError -> items.add(ErrorItem(state.error))
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            28 -> {
                val screen = this@CaseDispatchFunction.payload as MessageScreenState
                val message = screen.message
                val conversationId = screen.conversationId
                val builder = p1 as ItemListBuilder
                val items = builder.items
                // Rows are added in order: an optional header, the message, the footer (added
                // without a null check), then an action row when one is found.
                if (screen.showHeader) {
                    items.add(HeaderItem(message, conversationId))
                }
                items.add(MessageItem(message, conversationId))
                val footer = screen.footer
                items.add(FooterItem(footer))
                var found: Any? = null
                val content = message.content
                // Text and carousel content take findPrimary's pick from their actions when
                // present, while form content scans every field.
                if (content is TextContent) {
                    val actions = content.actions
                    if (actions != null) {
                        found = findPrimary(actions)
                    }
                } else if (content is CarouselContent) {
                    val actions = content.actions
                    if (actions != null) {
                        found = findPrimary(actions)
                    }
                } else if (content is FormContent) {
                    // The last default action field across all sections wins
                    for (section in content.sections) {
                        for (field in section.fields) {
                            if (field is ActionField && field.isDefault) {
                                found = field
                            }
                        }
                    }
                }
                // When no action is found, no action row is added; otherwise the row carries the
                // label, value, conversation id and metadata.
                val action = found as ActionField?
                if (action != null) {
                    items.add(ActionItem(action.label, action.value, conversationId, action.metadata))
                }
                Unit
            }
            else -> {
                // Fallback for every tag not matched above: it adds a footer row when the footer
                // is set and adds nothing otherwise.
                val screen = this@CaseDispatchFunction.payload as FooterScreenState
                val builder = p1 as ItemListBuilder
                val footer = screen.footer
                val items = builder.items
                if (footer != null) {
                    items.add(FooterItem(footer))
                }
                Unit
            }
        }
    }
}
