/*
 * Packs many small callbacks into one Function1, with the branch chosen by the kind byte fixed at
 * construction. invoke casts payload and its argument to the types that branch expects, then runs
 * it. Several branches read a result held by the payload and append an event to the argument's
 * items list, depending on whether it is a ResultSuccess or a ResultError. Others check identity,
 * build renderings, forward to a listener or turn a drag delta into a scroll. A payload or
 * argument of the wrong type throws ClassCastException.
 */
package unnamed

import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.MappingRedirectableLiveData

import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.ui.android.conversation.composer.MessageComposerView

/**
 * kind is widened with toInt and matched in invoke; any value with no branch, including 12,
 * negatives and anything above 28, runs the default ComposerEntry branch.
 */
class DispatchLambda(@JvmField val payload: Any?, @JvmField val kind: Byte) : Function1<Any?, Any?> {

    // The second argument is accepted but not stored.
    constructor(payload: Any?, ignored: Any?, kind: Byte) : this(payload, kind)

    /**
     * Returns Unit for branches that only append or act, a Boolean for kinds 7 and 25, and a
     * computed value elsewhere; each return null after Unreachable.fail() is reached only if that
     * call returns.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val cp = payload as LogoutResultHolder
                val tv = p1 as TextSink
                // A success is replaced by ResultSuccess(Unit), dropping its value, while an error
                // passes through unchanged, so LogoutUserCompleted carries either an empty success
                // or the original error.
                val b = when (val a1 = cp.result) {
                    is ResultError -> a1
                    is ResultSuccess -> ResultSuccess(Unit)
                    else -> {
                        Unreachable.fail()
                        return null
                    }
                }
                tv.items.add(LogoutUserCompleted(b))
                return Unit
            }
            1 -> {
                val qo = payload as DualResultHolder
                val tv = p1 as TextSink
                val a1 = tv.items
                // ResultItemLambda is built with tag 0 for success and 1 for error, and the item
                // it produces is appended right away.
                when (qo.result) {
                    is ResultSuccess -> a1.add(ResultItemLambda(qo, 0).invoke())
                    is ResultError -> a1.add(ResultItemLambda(qo, 1).invoke())
                    else -> {
                        Unreachable.fail()
                        return null
                    }
                }
                return Unit
            }
            2 -> {
                val kp = payload as ErrorResultHolder
                val tv = p1 as TextSink
                // Only an error appends an item; a success adds nothing and still returns Unit.
                if (kp.result is ResultError) {
                    tv.items.add(ActionLambda(kp, 23).invoke())
                }
                return Unit
            }
            3 -> {
                val ro = payload as ConversationResultHolder
                val tv = p1 as TextSink
                val a1 = tv.items
                // The success value is cast to Conversation, so a success holding any other type
                // throws ClassCastException.
                when (val a2 = ro.result) {
                    is ResultSuccess -> a1.add(ConversationUpdated((a2.value) as Conversation))
                    is ResultError -> a1.add(ConversationUpdateFailed(a2.error))
                    else -> {
                        Unreachable.fail()
                        return null
                    }
                }
                return Unit
            }
            4 -> {
                val hp = payload as SuccessResultHolder
                val tv = p1 as TextSink
                // Mirrors kind 2 with the condition reversed: only a success appends an item.
                if (hp.result is ResultSuccess) {
                    tv.items.add(ActionLambda(hp, 27).invoke())
                }
                return Unit
            }
            5 -> {
                val gp = payload as OpenAttachmentFromFile
                val tv = p1 as TextSink
                // Unlike kinds 2, 4 and 6, this appends with no check on a result.
                tv.items.add(ActionLambda(gp, 21).invoke())
                return Unit
            }
            6 -> {
                val vo = payload as CompletionResultHolder
                val tv = p1 as TextSink
                // Same shape as kind 4, with ActionLambda tag 24 instead of 27.
                if (vo.result is ResultSuccess) {
                    tv.items.add(ActionLambda(vo, 24).invoke())
                }
                return Unit
            }
            7 -> {
                val vx = payload as AccountMode
                val ig = p1 as WidgetItem
                // Uses ===, so an equal but distinct AccountMode instance gives false.
                return ig.account.mode === vx
            }
            8 -> {
                val d = payload as FormFieldView
                val sn = p1 as FieldEvent
                // The argument must still be a FieldEvent or the cast throws; the value returned
                // is the captured view's current state.
                return d.state
            }
            9 -> {
                val f = payload as ActionCallback
                f.invoke()
                return Unit
            }
            10 -> {
                val bd = payload as FontResolver
                val jr = p1 as FontRequest
                // Copies the request with its first field set to null, keeping weight, style,
                // synthesis and cache key, and returns the value the resolver yields for that
                // copy.
                val state = FontRequest(null, jr.weight, jr.style, jr.synthesis, jr.cacheKey)
                return bd.resolve(state).value
            }
            11 -> {
                val w = payload as ArticleItemView
                val po = p1 as ArticleRendering
                val y = MessageAction(19)
                y.onClick = po.onClick
                y.state = po.state
                val article = w.rendering.article
                // Copies the incoming state with the article's title and subtitle in place of the
                // old ones.
                val r = ArticleViewState.copy(po.state, null, null, null, article.title, article.subtitle, null, null, 16287)
                y.state = r
                // The onClick copied from po is overwritten here, so the returned rendering's
                // click always goes to ClickAction bound to this view with tag 5.
                y.onClick = ClickAction(w, 5)
                val xp = ArticleRendering(y)
                return xp
            }
            13 -> {
                val gq = payload as DisposableSource
                val ih = p1 as ViewEvent2
                // The argument only has to be a ViewEvent2; the result is a PendingAction tied to
                // the payload with tag 7.
                val sb = PendingAction(gq, 7)
                return sb
            }
            14 -> {
                val rq = payload as DisposableListener
                val ih = p1 as ViewEvent2
                return PendingAction(rq, 9)
            }
            15 -> {
                val rr = payload as ScrollLayoutState
                // The incoming delta is negated for the state's own direction, and the method
                // returns the negation of what was consumed.
                var scrollValue = -(p1 as Float)
                val pendingScrollOffset = 0.0f
                // Returns zero, consuming nothing, when the state cannot scroll further in the
                // requested direction.
                if (scrollValue < 0.0f && !rr.canScrollForward()) return -pendingScrollOffset
                if (scrollValue > 0.0f && !rr.canScrollBackward()) return -pendingScrollOffset
                // Reports, without stopping, when more than half a pixel was left pending before
                // this drag step.
                if (!(Math.abs(rr.pendingScroll) <= 0.5f)) {
                    ErrorLog.reportViolation("entered drag with non-zero pending scroll")
                }
                rr.hasScrolled = true
                // Deltas accumulate; only more than half a pixel pending triggers a layout step,
                // so smaller amounts wait for later calls.
                rr.pendingScroll += scrollValue
                if (Math.abs(rr.pendingScroll) > 0.5f) {
                    val preScroll = rr.pendingScroll
                    // Rounds to whole pixels, so a pending 2.6 gives an offset of 3.
                    val offsetToConsume = Math.round(preScroll)
                    // Tries to shift the current layout; null means it cannot be shifted by that
                    // offset.
                    var shifted = (rr.layoutResult.value as ScrollLayout).shiftedBy(offsetToConsume, !rr.hasLookahead)
                    if (shifted != null) {
                        val approach = rr.approachLayout
                        // When an approach layout exists it must shift too; if it can't, shifted
                        // is cleared and the remeasure path below runs instead.
                        if (approach != null) {
                            val a = approach.shiftedBy(offsetToConsume, true)
                            if (a != null) {
                                rr.approachLayout = a
                            } else {
                                shifted = null
                            }
                        }
                    }
                    if (shifted != null) {
                        // Applies the shifted layout, sets invalidation, and passes notifyScroll
                        // the change in pendingScroll from before to after.
                        rr.applyLayout(shifted, rr.hasLookahead, true)
                        rr.invalidation.value = Unit
                        rr.notifyScroll(preScroll - rr.pendingScroll, shifted)
                    } else {
                        // Requests a remeasure when a handle exists, then reports against the
                        // current layout.
                        val tween = rr.remeasureHandle
                        tween?.remeasure()
                        rr.notifyScroll(preScroll - rr.pendingScroll, rr.currentLayout())
                    }
                }
                // More than half a pixel still pending counts as unconsumed and is cleared; for
                // input -10, scrollValue is 10, and with 4 left pending the call returns -6.
                if (!(Math.abs(rr.pendingScroll) <= 0.5f)) {
                    scrollValue -= rr.pendingScroll
                    rr.pendingScroll = 0.0f
                }
                return -scrollValue
            }
            16 -> {
                // A null filter accepts every item.
                val eb = payload as ItemFilter<Any?>?
                return if (eb != null) {
                    eb.accept(p1)
                } else {
                    true
                }
            }
            17 -> {
                val cameraX = payload as CameraX
                // Returns the CameraX instance's initialization future; the argument plays no
                // part.
                return cameraX.initializeFuture
            }
            18 -> {
                val rediergatable = payload as MappingRedirectableLiveData
                return MappingRedirectableLiveData.d(rediergatable, p1)
            }
            19 -> {
                val source = payload as IndexedSource
                val a = p1 as Int
                return source.itemAt(a)
            }
            20 -> {
                val mcv = payload as MessageComposerView
                val text = p1 as String
                return MessageComposerView.c(mcv, text)
            }
            21 -> {
                val activity = payload as MessagingActivity
                val tl = p1 as ConversationRendering
                // Each read of messagingTheme throws UninitializedPropertyAccessException when it
                // is null.
                val dp = tl.toBuilder()
                val others = dp.state as ConversationViewState
                val messagingTheme = activity.messagingTheme
                    ?: throw UninitializedPropertyAccessException("lateinit property messagingTheme has not been initialized")
                val errorColor = messagingTheme.errorColor
                val errorMessage = activity.getString(com.velrilio.trading.R.string.zuia_conversation_message_label_tap_to_retry)
                val listTheme = activity.messagingTheme
                    ?: throw UninitializedPropertyAccessException("lateinit property messagingTheme has not been initialized")
                val retryLabel = activity.getString(com.velrilio.trading.R.string.zuia_conversations_list_tap_to_retry_message_label)
                // The new state gets the list retry label and the list theme error color, then the
                // error color and tap-to-retry label read earlier; retry is bound to the activity
                // with tag 16.
                dp.state = ConversationViewState.create(retryLabel, listTheme.errorColor, errorColor, errorMessage)
                dp.onRetry = ClickAction(activity, 16)
                return ConversationRendering(dp)
            }
            22 -> {
                val av = payload as AnimationHolder
                val v = p1 as ChannelKey
                val floatValue = (av.currentValue() as Number).toFloat()
                // The fraction is swipe offset over anchor offset, or 1.0 when the anchor is 0 to
                // avoid dividing by zero; an offset of 30 over an anchor of 120 gives 0.25.
                val valueOderSwipingOffset = SwipeMath.swipeOffset(v, floatValue)
                val anchorValue = SwipeMath.anchorOffset(v, floatValue)
                val fractionSwiped =
                    if (anchorValue == 0.0f) 1.0f else valueOderSwipingOffset / anchorValue
                v.applyFraction(fractionSwiped)
                v.applyOrigin(SwipeMath.defaultOrigin)
                return Unit
            }
            23 -> {
                val intent = payload as AppDialog
                val ih = p1 as ViewEvent2
                // Shows the dialog as a side effect before returning a PendingAction tied to it
                // with tag 10.
                intent.show()
                return PendingAction(intent, 10)
            }
            24 -> {
                val rs = payload as PromptMutexImpl
                // Unlocks the mutex whatever the cause passed in, including null.
                val cancel = p1 as Throwable?
                rs.unlock(null)
                return Unit
            }
            25 -> {
                val pp = payload as Note
                val cn = p1 as NoteEntry
                // Identity check as in kind 7: true only if the entry holds this exact Note.
                return cn.note === pp
            }
            26 -> {
                val t = payload as PageScroller
                val floatValue = p1 as Float
                val state = t.pagerState
                val a = state.pageSize()
                // Turns a pixel offset into a page step, guarding against a zero page size; 240
                // over a page size of 100 is 2.4, which rounds to 2, is added to the current page
                // and is clamped by coercePage.
                val b = if (a != 0) floatValue / a else 0F
                val d = FloatMath.roundToInt(b)
                val currentPage = state.currentPage()
                val target = state.coercePage(currentPage + d)
                state.scrollTarget.request(target)
                return Unit
            }
            27 -> {
                val rj1 = payload as TypeDescriptor
                val index = p1 as Int
                val name = rj1.getElementName(index)
                val gs = rj1.getElementDescriptor(index)
                // Formats one element as its name, a colon, and the name of that element's
                // descriptor.
                return "$name: ${gs.name}"
            }
            28 -> {
                val rg = payload as PolymorphicTypeSerializer
                val j1 = p1 as ElementRegistry
                // Registers a string "type" element and then a "value" element whose descriptor is
                // named after the base class's simple name, then sets the registry's items to the
                // serializer's annotations.
                ElementRegistry.register(j1, "type", StandardSerializers.serializer(StringCompanion.instance).descriptor)
                val descriptor = AwaitAllHelper.buildDescriptor(
                    "kotlinx.serialization.Polymorphic<" + (rg.baseClass as ClassRef).simpleName() + ">",
                    DescriptorKind.valueKind,
                    arrayOf()
                )
                ElementRegistry.register(j1, "value", descriptor)
                j1.items = rg.annotations
                return Unit
            }
            else -> {
                // Reached for every kind without its own branch; it hands the argument to a
                // ComposerEntry payload.
                val op = payload as ComposerEntry
                op.accept(p1)
                return Unit
            }
        }
    }
}
