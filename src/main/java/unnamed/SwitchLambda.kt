/*
 * Packs many small callbacks into one function type, with variant choosing the branch. Each branch
 * casts receiver, argument and input to the types it expects, so a mismatch throws
 * ClassCastException. Variants 0 to 28 have their own branches and any other value takes the last
 * one. The branches rebuild renderings from builders, place layout items, track or invalidate
 * observed reads, or hand work to resolvers. The result is Unit, a new rendering or disposer, an
 * empty string, or whatever the resolver returns.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.text.MatchResult
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.ui.android.conversation.composer.MessageComposerView

class SwitchLambda(
    val receiver: Any?,
    val argument: Any?,
    val variant: Byte
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (variant.toInt()) {
            0 -> {
                val host = receiver as ComposerHost
                val config = argument as ComposerConfig
                val builder = (input as ComposerRendering).toBuilder()
                val state = builder.state as ComposerState
                // The composer state is rebuilt with status FAILED, colors and hint taken from
                // settings, and a flag saying whether config has any items.
                val hasItems = config.items.isNotEmpty()
                val settings = config.settings
                val colorPrimary = settings.colorPrimary
                val colorOnPrimary = settings.colorOnPrimary
                val colorAction = settings.colorAction
                // 25601 marks the arguments that keep their default values
                builder.state = ComposerState.copy(
                    state,
                    null,
                    ComposerStatus.FAILED,
                    colorPrimary,
                    colorOnPrimary,
                    colorAction,
                    colorPrimary,
                    settings.colorText,
                    settings.hint,
                    hasItems,
                    null,
                    settings.colorDisabled,
                    colorAction,
                    25601
                )
                // The send, attach and text-change handlers are always replaced with the host's
                // own.
                builder.onSend = host.sendHandler
                builder.onAttach = host.attachHandler
                builder.onTextChanged = host.textChangeHandler
                ComposerRendering(builder)
            }
            1 -> {
                val scheduler = receiver as CallbackScheduler
                val task = argument as ScheduledTask

                // Cancels the task only by removing it from the scheduler's handler queue.
                scheduler.handler.removeCallbacks(task)
                Unit
            }
            2 -> {
                val start = receiver as IntHolder
                val end = argument as IntHolder
                val match = input as MatchResult

                // start keeps the first match's start and end moves to the exclusive end of each
                // later match, so matches at 3..5 and 9..10 give start 3 and end 11. Every match
                // returns an empty string.
                if (start.value == -1) {
                    start.value = match.range.first
                }
                end.value = match.range.last + 1

                ""
            }
            3 -> {
                val renderer = receiver as FormRenderer
                val context = argument as FormContext
                val rendering = input as FormRendering
                val builder = FormRenderingBuilder()
                builder.fields = rendering.fields
                val state = rendering.state
                builder.state = state
                // The state is set from the rendering first and then replaced by resolveState,
                // which receives that raw state.
                builder.state = FormRenderer.resolveState(context, renderer, state)
                builder.onFieldChanged = renderer.callbacks.onFieldChanged
                builder.onSubmit = renderer.callbacks.onSubmit
                builder.onFocusChanged = renderer.callbacks.onFocusChanged
                FormRendering(builder)
            }
            4 -> {
                val listener = receiver as UploadListener
                val attachment = argument as AttachmentInfo
                val path = input as String

                val source = UploadSource.FILE
                // A selected file is always reported with source FILE, an inline flag from
                // UploadUtils and a type derived from the attachment's MIME value.
                val inline = UploadUtils.isInline(attachment)
                val mimeType = attachment.mimeType.value
                listener.onFileSelected(path, source, inline, AttachmentType.fromValue(mimeType))
                Unit
            }
            5 -> {
                val host = receiver as DialogHost
                val entry = argument as DialogEntry

                host.entries.register(entry)
                // The entry is registered before the host is made visible, and the returned
                // disposer gets the same host and entry.
                host.visible.value = true
                EffectDisposer(host, entry, 0.toByte())
            }
            6 -> {
                val registry = receiver as StateRegistryEntry

                // Tracks the argument as a key and returns a disposer bound to the same registry
                // and argument.
                registry.keys.track(argument)
                EffectDisposer(registry, argument, 1.toByte())
            }
            7 -> {
                val owner = receiver as StateRegistryOwner
                val checker = argument as SaveableChecker
                val restored = input as Map<*, *>

                // Rebuilds a registry entry from a restored map, using the given checker.
                StateRegistryEntry(owner, restored, checker)
            }
            8 -> {
                val items = receiver as List<*>
                val context = argument as MeasureContext
                val scope = input as LayoutPlacementScope

                // A null placement list places nothing.
                val placements = PlacementHelper.collectPlacements(items, context.offsetProvider as Function0<*>)
                if (placements != null) {
                    val size = placements.size
                    for (i in 0 until size) {
                        val pair = placements[i] as Pair<*, *>
                        val item = pair.first as LayoutItem
                        // An item without an offset function is placed at packed offset 0L.
                        val offset = pair.second as Function0<*>?
                        LayoutPlacementScope.placeAt(
                            scope,
                            item,
                            if (offset != null) (offset.invoke() as PackedOffset).packedValue else 0L
                        )
                    }
                }
                Unit
            }
            9 -> {
                val keySerializer = receiver as ValueSerializer
                val valueSerializer = argument as ValueSerializer
                val builder = input as DescriptorBuilder

                // The key element is added before the value element, so their indexes in the
                // descriptor follow that order.
                DescriptorBuilder.addElement(builder, "key", keySerializer.descriptor)
                DescriptorBuilder.addElement(builder, "value", valueSerializer.descriptor)
                Unit
            }
            10 -> {
                val onTextChanged = receiver as Function1<Any?, *>
                val state = argument as MutableValue
                val value = input as InputValue

                // The state is updated before the callback runs, and the callback receives only
                // the plain text.
                state.value = value
                onTextChanged.invoke(value.content.text)
                Unit
            }
            11 -> {
                val composer = receiver as MessageComposerView
                val dialog = argument as AttachmentMenuDialog
                val index = input as Int

                // The index is passed on first, and the dialog is dismissed afterward.
                composer.a.b.invoke(index)
                dialog.dismiss()
                Unit
            }
            12 -> {
                val host = receiver as LoadMoreHost
                val source = argument as LoadMoreSource
                val rendering = input as LoadMoreRendering

                val builder = RenderingBuilder(7.toByte())
                val state = rendering.state
                builder.state = state
                builder.onRetry = SingleArgLambda(host, 14.toByte())
                // The source status ordinal picks the load-more status: 0 is LOADING, 1 is FAILED
                // and 2 is NONE; any other ordinal goes to noBranchMatched.
                val status = when (source.status.ordinal) {
                    0 -> LoadMoreStatus.LOADING
                    1 -> LoadMoreStatus.FAILED
                    2 -> LoadMoreStatus.NONE
                    else -> {
                        WhenErrors.noBranchMatched()
                        return null
                    }
                }
                builder.state = LoadMoreState(null, state.textColor, state.progressColor, status)
                LoadMoreRendering(builder)
            }
            13 -> {
                val view = receiver as MessageLogView
                val messages = argument as List<*>
                val builder = (input as MessageListRendering).toBuilder()

                // Only the item action and retry callbacks change; the rest of the message list
                // rendering is copied from the input.
                builder.onItemAction = MessageLogAction(view, messages, 1.toByte())
                builder.setOnRetry(MessageLogCallback(view, 6.toByte()))
                MessageListRendering(builder)
            }
            14 -> {
                val header = receiver as HeaderData
                val style = argument as TitleState

                val title = header.title
                // The title comes from the header, and the three colors come from the given style.
                TitleRendering(TitleState(title, style.textColor, style.backgroundColor, style.iconColor))
            }
            15 -> {
                val node = receiver as MirroredNode
                val item = argument as LayoutItem
                val scope = input as LayoutPlacementScope

                // In right-to-left layouts the item is placed through a layer transform; otherwise
                // it sits at the origin with no layer.
                if ((LocalValues.read(node, Locals.layoutDirection) as Direction) == Direction.Rtl) {
                    LayoutPlacementScope.placeWithLayer(scope, item, LayerTransform(7.toByte()))
                } else {
                    scope.place(item, 0, 0, 0.0f)
                }
                Unit
            }
            16 -> {
                val label = receiver as String
                val onClick = argument as Function0<*>
                val semantics = input as SemanticsReceiver

                SemanticsHelpers.setTraversalIndex(semantics, 1.0f)
                SemanticsHelpers.setContentDescription(semantics, label)
                val action = ClickAction(onClick, 0.toByte())
                semantics.set(ActionKeys.click, LabeledAction(null, action))
                Unit
            }
            17 -> {
                val controller = receiver as SheetController
                val animator = argument as FloatAnimator
                val layer = input as LayerScope

                val offset = (controller.anchoredState.offsetState as FloatState).currentValue()
                // the lower 32 bits of the packed size hold the height
                val height = Float.fromBits((layer.size and 0xffffffffL).toInt())
                // A NaN offset or height, or a zero height, leaves the layer unchanged and also
                // avoids dividing by zero.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val progress = (animator.currentValue() as Number).toFloat()
                    layer.updateScaleX(ScaleMath.horizontalScale(layer, progress))
                    layer.updateScaleY(ScaleMath.verticalScale(layer, progress))
                    // The origin's vertical fraction is (offset + height) / height; for example,
                    // offset 100 and height 400 give 1.25, which lies below the layer's bottom
                    // edge.
                    layer.updateOrigin(CommonUtils.transformOrigin(0.5f, (offset + height) / height))
                }
                Unit
            }
            18 -> {
                val tracker = receiver as ScopeTracker
                val scope = argument as ObservedScope

                // Each read is queued together with its scope.
                tracker.pending.add(TrackedRead(input, scope))
                Unit
            }
            19 -> {
                val changed = receiver as Set<*>
                val tracker = argument as ScopeTracker

                // Only values in the changed set invalidate anything; a value may map to one scope
                // or to a set of scopes.
                if (changed.contains(input)) {
                    val scopeMap = tracker.scopeMap
                    val invalidated = tracker.invalidated
                    val scopes = scopeMap.get(input)
                    if (scopes != null) {
                        // A ScopeSet stores elements in groups of eight, with one metadata long
                        // per group and one byte per slot.
                        if (scopes is ScopeSet) {
                            val elements = scopes.elements
                            val metadata = scopes.metadata
                            // When metadata has fewer than two longs, lastIndex is negative and no
                            // group is scanned.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // skip groups whose slots are all empty
                                    if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                        // Groups before the last scan 8 slots, and the last scans
                                        // 7: with i = 0 and lastIndex = 2, i - lastIndex = -2, so
                                        // inv gives 1, ushr 31 gives 0 and count is 8; with i ==
                                        // lastIndex, inv(0) is -1, ushr 31 gives 1 and count is 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // a metadata byte below 0x80 marks a filled slot
                                            if ((slot and 0xffL) < 128L) {
                                                invalidated.add(elements[(i shl 3) + j] as ObservedScope)
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            // A single scope is stored directly instead of in a set.
                            invalidated.add(scopes as ObservedScope)
                        }
                    }
                }
                Unit
            }
            20 -> {
                val job = receiver as ActiveJob
                val sink = argument as ResultSink
                val result = input as ActionResult

                // The job is cancelled before the sink is completed with the result.
                job.cancel(null)
                (sink as ResultSinkImpl).complete(result)
                Unit
            }
            21 -> {
                val node = receiver as HorizontalOffsetNode
                val item = argument as LayoutItem
                val scope = input as LayoutPlacementScope

                val rtlAware = node.rtlAware
                val x = node.x
                // An RTL-aware node uses placeRelative; the vertical offset is always 0 in this
                // variant.
                if (rtlAware) {
                    LayoutPlacementScope.placeRelative(scope, item, scope.roundToPx(x), scope.roundToPx(0.0f))
                } else {
                    scope.place(item, scope.roundToPx(x), scope.roundToPx(0.0f), 0.0f)
                }
                Unit
            }
            22 -> {
                val node = receiver as AbsoluteOffsetNode
                val item = argument as LayoutItem
                val scope = input as LayoutPlacementScope

                val rtlAware = node.rtlAware
                val x = node.x
                // The same as the previous variant, except that the node also supplies a vertical
                // offset.
                if (rtlAware) {
                    LayoutPlacementScope.placeRelative(scope, item, scope.roundToPx(x), scope.roundToPx(node.y))
                } else {
                    scope.place(item, scope.roundToPx(x), scope.roundToPx(node.y), 0.0f)
                }
                Unit
            }
            23 -> {
                val onEntry = receiver as Function2<Any?, Any?, *>
                val holder = argument as StateHolder

                // Passes the entry's key and the holder's current value to the callback.
                onEntry.invoke((input as KeyedEntry).key, holder.current().value)
                Unit
            }
            24 -> {
                val state = receiver as MutableValue
                val actions = argument as ArrayList<*>
                val scope = input as LayoutPlacementScope

                val placement = PlacementAction(actions, 3.toByte())
                // withinPlacement stays true only while the placement actions run.
                scope.withinPlacement = true
                placement.invoke(scope)
                scope.withinPlacement = false
                // read so that the placement observes the state
                state.value
                Unit
            }
            25 -> {
                val onSelect = receiver as Function1<Any?, *>
                val list = argument as ItemList
                val event = input as SelectionEvent

                // Only the first item whose id matches is selected, even when several match.
                for (item in list.items) {
                    if ((item as ListItem).id == event.itemId) {
                        onSelect.invoke(item)
                        return Unit
                    }
                }
                // When nothing matches, noSuchElement is reported instead of calling onSelect.
                CollectionErrors.noSuchElement("Collection contains no element matching the predicate.")
                null
            }
            26 -> {
                val recorder = receiver as ChangeRecorder
                val scopes = argument as ScopeSet?

                recorder.recordRead(input)
                // The read is always recorded, and it is added to scopes only when a set was
                // given.
                scopes?.add(input)
                Unit
            }
            27 -> {
                val controller = receiver as ShutdownController
                val cause = argument as Throwable?
                val error = input as Throwable?

                synchronized(controller.lock) {
                    // Under the lock, the input error is attached to the cause as suppressed,
                    // unless either is null or the error is a CancellationException.
                    if (cause != null && error != null) {
                        val suppressed = if (error is CancellationException) null else error
                        if (suppressed != null) {
                            ThrowableUtils.addSuppressed(cause, suppressed)
                        }
                    }
                    // closeCause is set even when the cause is null, and the state then moves to
                    // ShutDown.
                    controller.closeCause = cause
                    val state = controller.state
                    state.update(null, ControllerState.ShutDown)
                }
                Unit
            }
            28 -> {
                val registry = receiver as TransitionRegistry
                val spec = argument as EnterSpec

                // Variant 28 resolves an enter transition.
                registry.enterResolver.resolve(input as TransitionScope, spec)
            }
            else -> {
                // Every variant other than 0 to 28 resolves an exit transition.
                val registry = receiver as TransitionRegistry
                val spec = argument as ExitSpec

                registry.exitResolver.resolve(input as TransitionScope, spec)
            }
        }
    }
}
