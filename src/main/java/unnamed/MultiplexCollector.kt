/*
 * Routes each value of a flow to one behaviour chosen by kind, with state and context cast to
 * whatever collaborators that behaviour needs. Some branches forward to a downstream collector or
 * stop collection by throwing CollectionAbortedException. Others keep lists or counters of UI
 * interactions and push derived flags into UI state, open or share links, post tasks to stores, or
 * launch animation jobs in a TaskScope. The casts are unchecked, so state and context must match
 * the kind given at construction, or emit fails with ClassCastException.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.material.ripple.RippleNode

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

class MultiplexCollector(
    val state: Any?,
    val context: Any?,
    val kind: Byte
) : FlowCollector<Any?> {

    /**
     * Emits StageSignal.START at most once per BooleanFlag: non-positive counts are ignored, and
     * the flag is set before emitting, so later positive counts return early even if that emit
     * fails. Example: counts 0, 3, 5 emit a single START, on the 3.
     */
    suspend fun emitStart(count: Int) {
        if (count <= 0) return
        val flag = state as BooleanFlag
        if (flag.isSet) return
        flag.isSet = true
        val downstream = context as FlowCollector<Any?>
        downstream.emit(StageSignal.START)
    }

    // The kind selects which collector behaviour runs for each value
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val conversationState = value as ConversationState2
                val handler = state as MessagingAttachmentHandler
                val viewModel = context as ConversationViewModel
                // Kind 0 does no work inline; it enqueues a MultiTaskFunction carrying the state,
                // handler, view model and the constant 7 on the handler's repository.
                handler.repository.enqueue(MultiTaskFunction(conversationState, handler, viewModel, 7))
            }
            1 -> {
                val booleanValue = value as Boolean
                val store = state as ChatStore
                // Kind 1 sends the context string as a TextEvent only for a false value while the
                // store reports available; true values are ignored.
                if (!booleanValue && store.isAvailable()) {
                    store.process(TextEvent(context as String))
                }
            }
            2 -> {
                val task = state as WorkCompletionTask
                // Kind 2 suspends on the task as a predicate; a false result throws
                // CollectionAbortedException with this collector, so values reach downstream only
                // until the first one fails, and that failure ends collection.
                if (!(suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        task.invoke(value, continuation)
                    } as Boolean)) throw CollectionAbortedException(this)
                val downstream = context as FlowCollector<Any?>
                downstream.emit(value)
            }
            3 -> {
                val function = state as Function2<Any?, Continuation<Any?>, Any?>
                // Kind 3 is the reverse: values are dropped until function returns true, and that
                // value is stored in the ValueRef before collection aborts, so the ref ends
                // holding the first match.
                if (suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        function.invoke(value, continuation)
                    } as Boolean) {
                    (context as ValueRef).element = value
                    throw CollectionAbortedException(this)
                }
            }
            4 -> {
                val interaction = value as UiInteraction
                val list = state as ArrayList<Any?>
                // Kind 4 tracks active focus: FocusGained adds itself, FocusLost removes the
                // FocusGained it refers to, and the state is true while any remain. Example: gain
                // A, gain B, lose A leaves [B], so true.
                if (interaction is FocusGained) {
                    list.add(interaction)
                } else if (interaction is FocusLost) {
                    list.remove(interaction.focus)
                }
                (context as ObservableState).setValue(!list.isEmpty())
            }
            5 -> {
                val action = value as LinkMenuAction
                val dialog = context as LinkOptionsDialog
                if (action is OpenLinkAction) {
                    // Kind 5 opens the link only when some activity resolves the VIEW intent, so
                    // an unhandled URL starts nothing; shared text goes through a chooser with an
                    // empty title, and DismissAction closes the dialog.
                    val uri = Uri.parse(action.url)
                    val intent = Intent("android.intent.action.VIEW", uri)
                    if (intent.resolveActivity((state as Context).packageManager) != null) {
                        dialog.startActivity(intent)
                    } else {
                        action.toString()
                    }
                } else if (action is ShareTextAction) {
                    val text = action.text
                    val intent = Intent()
                    intent.setAction("android.intent.action.SEND")
                    intent.putExtra("android.intent.extra.TEXT", text)
                    intent.setType("text/plain")
                    dialog.startActivity(Intent.createChooser(intent, ""))
                } else if (action != DismissAction.instance) {
                    Unreachable.fail()
                    return
                } else {
                    dialog.dismiss()
                }
            }
            6 -> {
                val event = value as ImageViewerEvent
                val store = state as ImageViewerStore
                val activity = context as ImageViewerActivity
                // Kind 6 posts each event to the store, wrapped with the activity and 0, rather
                // than handling it inline.
                store.post(ImageViewerTask(activity, event, 0))
            }
            7 -> {
                val interaction = value as UiInteraction
                val tracker = context as InteractionTracker
                val buffer = state as InteractionBuffer
                // Kind 7 keeps starts in the buffer and removes the matching start when its end,
                // focus loss, release or cancel arrives.
                if (interaction is HoverStarted || interaction is FocusGained || interaction is PressStarted) {
                    buffer.add(interaction)
                } else if (interaction is HoverEnded) {
                    buffer.remove(interaction.enter)
                } else if (interaction is FocusLost) {
                    buffer.remove(interaction.focus)
                } else if (interaction is PressReleased) {
                    buffer.remove(interaction.press)
                } else if (interaction is PressCancelled) {
                    buffer.remove(interaction.press)
                }
                val items = buffer.items
                val size = buffer.size
                var flags = 0
                // The mask is rebuilt from scratch from what remains: focus 1, hover 2, press 4.
                // Example: hover plus press gives 6; releasing the press then gives 2.
                for (i in 0 until size) {
                    val current = items[i] as UiInteraction
                    if (current is HoverStarted) {
                        flags = flags or 2
                    } else if (current is FocusGained) {
                        flags = flags or 1
                    } else if (current is PressStarted) {
                        flags = flags or 4
                    }
                }
                tracker.flagSink.update(flags)
            }
            8 -> {
                val interaction = value as UiInteraction
                val node = state as RippleNode
                // Kind 8 sends press events to node.N0 when node.v is true, otherwise queues them
                // in node.w; all other interactions drive the highlight layer.
                if (interaction is PressEvent) {
                    if (node.v) {
                        node.N0(interaction)
                    } else {
                        node.w.add(interaction)
                    }
                } else {
                    val scope = context as TaskScope
                    var layer = node.s
                    var alpha = 0.0f
                    // The layer is created on the first non-press interaction, with alpha starting
                    // at 0 and an empty list, and the node is invalidated before node.s is set.
                    if (layer == null) {
                        val bounded = node.p
                        val alphaProvider = node.r
                        layer = HighlightLayer()
                        layer.bounded = bounded
                        layer.alphaProvider = alphaProvider
                        layer.animatedAlpha = AnimatedValues.create(0.0f)
                        layer.interactions = ArrayList<Any?>()
                        DrawInvalidation.invalidate(node)
                        node.s = layer
                    }
                    val interactions = layer.interactions as ArrayList<Any?>
                    // current becomes the newest interaction still active after applying this one,
                    // or null when none remain; any other interaction type returns before the
                    // layer changes.
                    val current = when (interaction) {
                        is HoverStarted -> {
                            interactions.add(interaction)
                            interactions.lastOrNull() as UiInteraction?
                        }
                        is HoverEnded -> {
                            interactions.remove(interaction.enter)
                            interactions.lastOrNull() as UiInteraction?
                        }
                        is FocusGained -> {
                            interactions.add(interaction)
                            interactions.lastOrNull() as UiInteraction?
                        }
                        is FocusLost -> {
                            interactions.remove(interaction.focus)
                            interactions.lastOrNull() as UiInteraction?
                        }
                        is DragStarted -> {
                            interactions.add(interaction)
                            interactions.lastOrNull() as UiInteraction?
                        }
                        is DragStopped -> {
                            interactions.remove(interaction.start)
                            interactions.lastOrNull() as UiInteraction?
                        }
                        is DragCancelled -> {
                            interactions.remove(interaction.start)
                            interactions.lastOrNull() as UiInteraction?
                        }
                        else -> {
                            return
                        }
                    }
                    // Nothing restarts when the top interaction is unchanged, e.g. a hover ending
                    // while a later focus stays on top.
                    if (layer.currentInteraction == current) return
                    if (current != null) {
                        (layer.alphaProvider as androidx.compose.material3.a).invoke()
                        val isHover = current is HoverStarted
                        // Target alpha follows the top interaction: 0.08 for hover, 0.1 for focus,
                        // 0.16 for drag.
                        if (isHover) {
                            alpha = 0.08f
                        } else if (current is FocusGained) {
                            alpha = 0.1f
                        } else if (current is DragStarted) {
                            alpha = 0.16f
                        }
                        var spec = HighlightSpecs.defaultSpec
                        // Hover keeps the default spec; focus and drag use TweenAnimation(45, 0)
                        // with standard easing.
                        if (!isHover) {
                            if (current is FocusGained) {
                                spec = TweenAnimation(45, 0, Easings.standard)
                            } else if (current is DragStarted) {
                                spec = TweenAnimation(45, 0, Easings.standard)
                            }
                        }
                        JobLauncher.launch(scope, null, null, AlphaJob(layer, alpha, spec, null), 3)
                    } else {
                        // With nothing left active, LayerJob animates the layer out, using
                        // TweenAnimation(150, 0) only when the previous top was a drag.
                        val previousInteraction = layer.currentInteraction as UiInteraction?
                        var spec = HighlightSpecs.defaultSpec
                        if (previousInteraction !is HoverStarted && previousInteraction !is FocusGained && previousInteraction is DragStarted) {
                            spec = TweenAnimation(150, 0, Easings.standard)
                        }
                        JobLauncher.launch(scope, null, null, LayerJob(layer, spec, null, 11), 3)
                    }
                    // Recorded after launching, so the next event compares against this top
                    // interaction.
                    layer.currentInteraction = current
                }
            }
            9 -> {
                val offset = value as PackedOffset
                val target = offset.packedValue
                val animator = state as OffsetAnimator
                val current = (animator.currentValue() as PackedOffset).packedValue
                // Animate only when both values are specified and their vertical parts differ
                if ((current and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    (target and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    Float.fromBits((current and 0xffffffffL).toInt()) != Float.fromBits((target and 0xffffffffL).toInt())
                ) {
                    // The animation runs in a launched AnimationJob so collection continues at
                    // once; otherwise updateTo is called inline and the collector waits for it.
                    JobLauncher.launch(context as TaskScope, null, null, AnimationJob(animator, target, null, 2), 3)
                } else {
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        animator.updateTo(offset, continuation)
                    }
                }
            }
            // Kind 10 passes the number to emitStart; toInt truncates any fractional part.
            10 -> emitStart((value as Number).toInt())
            11 -> {
                val interaction = value as UiInteraction
                val counter = state as Counter
                // Kind 11 counts outstanding presses, and the node is only invalidated when
                // pressed flips: two starts then one release leave count 1 and pressed true, with
                // no redraw.
                if (interaction is PressStarted) {
                    counter.count++
                } else if (interaction is PressReleased) {
                    counter.count--
                } else if (interaction is PressCancelled) {
                    counter.count--
                }
                val node = context as PressAwareNode
                val active = counter.count > 0
                if (node.pressed != active) {
                    node.pressed = active
                    NodeInvalidation.invalidate(node)
                }
            }
            else -> {
                // Any other kind, including negative bytes, hands the value to the UpdateHandler
                // with context as the target.
                val update = value as UpdateValue
                (state as UpdateHandler).handle(context as UpdateTarget, update)
            }
        }
    }
}
