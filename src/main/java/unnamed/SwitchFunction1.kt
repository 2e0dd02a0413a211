/*
 * Runs one of thirty unrelated single-argument bodies picked by kind, using first and second as
 * fixed inputs and the invoke argument as the per-call input. Many bodies rebuild a rendering:
 * they copy the incoming rendering into a builder, replace its state or handlers, and construct a
 * new rendering from that builder. Other bodies draw an overlay after the node's content, pass key
 * or rotary input on while a shared flag records whether any node consumed it, or open
 * HiddenActivity for a credential flow unless its CancellationSignal is cancelled. One body
 * resolves a typeface through a locked two-level cache. Some bodies change the objects held in
 * first and second, so later calls see that change.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.CancellationSignal
import android.text.Spanned
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import com.velrilio.google.GoogleReCaptchaPlugin
import java.util.concurrent.Executor
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView

/**
 * Shared implementation of several single-argument lambdas; [kind] selects which body runs
 * and [first] and [second] hold its captured values.
 */
class SwitchFunction1(
    val first: Any?,
    val second: Any?,
    val kind: Byte,
) : Function1<Any?, Any?> {
    /**
     * The casts in each branch fix the types first, second and input must have for that kind; a
     * mismatch throws ClassCastException. Branches that only cause side effects return Unit.
     */
    override fun invoke(input: Any?): Any? {
        // Any kind outside 0..28 reaches the else branch, so kind 29 and all other values run the
        // article-loading body.
        return when (kind.toInt()) {
            0 -> {
                // Unregisters the callback held in second from the registry held in first; the
                // input is ignored.
                val registry = first as CallbackRegistry
                val callback = second as RegisteredCallback
                registry.unregisterCallback(callback)
                Unit
            }
            // Returns a new ImageRendering whose state is the incoming state copied with the
            // parsed URL and the palette's tint colour.
            1 -> {
                val url = first as String
                val palette = second as ColorPalette
                val rendering = input as ImageRendering
                val builder = DataBuilder(5)
                val state = rendering.state
                builder.value = state
                // Uri.parse does not validate the string, so a malformed URL is carried into the
                // state rather than rejected here.
                val uri = Uri.parse(url)
                val tintColor = palette.tintColor
                ImageLoadState.NONE
                builder.value = ImageRenderingState.copyWithUri(state, uri, tintColor)
                ImageRendering(builder)
            }
            // Cancels the pending job and resumes the waiting continuation with Unit; the input is
            // ignored.
            2 -> {
                val work = first as PendingWork
                val slot = second as ResumeSlot
                // Both fields are cleared after use, so a repeat call finds null and the safe
                // calls skip the cancel and the resume, and the continuation is not resumed twice.
                work.job?.cancel()
                work.job = null
                slot.continuation?.resume(Unit)
                slot.continuation = null
                Unit
            }
            // Forwards a new item state to the callback only if it differs from the state captured
            // when this function was made.
            3 -> {
                val current = first as ItemState
                val callback = second as (Any?) -> Any?
                val updated = input as ItemState
                // The comparison uses equals against the fixed first value, not against the
                // previous input. If current is A, an input A is dropped and an input B is
                // forwarded, and every later B is forwarded too.
                if (current != updated)
                    callback.invoke(updated)
                Unit
            }
            // Starts a coroutine in the given scope to handle the UI event with the view-model
            // handle; invoke returns Unit at once and does not wait for the coroutine.
            4 -> {
                val scope = first as Scope
                val handle = second as ViewModelHandle
                val event = input as UiEvent
                Coroutines.launch(
                    scope,
                    null,
                    null,
                    SwitchSuspendLambda(
                        event,
                        handle,
                        null,
                        12
                    ),
                    3
                )
                Unit
            }
            // Draws the node's content first and then fills the shape path over it, so the path
            // appears on top.
            5 -> {
                val path = first as ShapePath
                val fill = second as Fill
                val scope = input as DrawingScope
                scope.drawContent()
                Drawing.drawPath(
                    scope,
                    path,
                    fill,
                    0.0f,
                    null,
                    60
                )
                Unit
            }
            // Works like kind 5, but reads the path from the outline holder on each call, so a
            // path replaced in the holder is drawn the next time.
            6 -> {
                val outline = first as OutlineHolder
                val fill = second as Fill
                val scope = input as DrawingScope
                scope.drawContent()
                Drawing.drawPath(
                    scope,
                    outline.path,
                    fill,
                    0.0f,
                    null,
                    60
                )
                Unit
            }
            // Removes the observer from the list stored in the builder's value; the input is
            // ignored.
            7 -> {
                val builder = first as DataBuilder
                val observer = second as Observer
                (builder.value as ObserverList).removeObserver(
                    observer
                )
                Unit
            }
            // Offers the key input to the node and merges the result into the shared flag, which
            // carries across calls for successive nodes.
            8 -> {
                val keyInput = first as KeyInput
                val handled = second as BoolRef
                // onKeyInput runs even when an earlier node already handled the input, because the
                // call comes before the OR.
                val consumed = (input as InputNode).onKeyInput(keyInput)
                val anyHandled = handled.value || consumed
                handled.value = anyHandled
                // Returns true while no node so far has consumed the input and false once any has.
                // For example, consumed results false, true, false give true, false, false,
                // because the flag stays set.
                !anyHandled
            }
            // Rotary input follows the same rules as kind 8, using onRotaryInput and the same kind
            // of shared flag.
            9 -> {
                val rotaryInput = first as RotaryInput
                val handled = second as BoolRef
                val consumed = (input as InputNode).onRotaryInput(rotaryInput)
                val anyHandled = handled.value || consumed
                handled.value = anyHandled
                !anyHandled
            }
            // Rebuilds the conversation rendering with a copied state and with every handler bound
            // to the captured screen callbacks.
            10 -> {
                val state = first as ConversationState
                val callbacks = second as ScreenCallbacks
                val rendering = input as ConversationRendering
                // The builder first copies all handlers and the state from the incoming rendering.
                // Each of these fields is then overwritten below, and onRetryClicked is set even
                // though it was not copied.
                val builder = ConversationRenderingBuilder()
                builder.onBackButtonClicked =
                    rendering.onBackButtonClicked
                builder.onSendButtonClicked =
                    rendering.onSendButtonClicked
                builder.onTyping =
                    rendering.onTyping
                builder.onAttachButtonClicked =
                    rendering.onAttachButtonClicked
                builder.onUriClicked =
                    rendering.onUriClicked
                builder.onReplyActionSelected =
                    rendering.onReplyActionSelected
                builder.onFailedMessageClicked =
                    rendering.onFailedMessageClicked
                builder.state =
                    rendering.state
                // The copy starts from the captured state, not from the rendering's state, so the
                // state assigned above is discarded.
                builder.state =
                    ConversationState.copy(
                        state,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        null,
                        null,
                        0,
                        65535
                    )
                // Click handlers and input handlers each get a distinct integer, in the way kind
                // picks a body here, and every handler wraps the same callbacks object.
                builder.onBackButtonClicked =
                    ConversationClickHandler(
                        callbacks,
                        0
                    )
                builder.onSendButtonClicked =
                    ConversationClickHandler(
                        callbacks,
                        1
                    )
                builder.onTyping =
                    ConversationInputHandler(
                        callbacks,
                        0
                    )
                builder.onAttachButtonClicked =
                    ConversationClickHandler(
                        callbacks,
                        2
                    )
                builder.onUriClicked =
                    ConversationInputHandler(
                        callbacks,
                        1
                    )
                builder.onReplyActionSelected =
                    ConversationClickHandler(
                        callbacks,
                        3
                    )
                builder.onFailedMessageClicked =
                    ConversationClickHandler(
                        callbacks,
                        4
                    )
                builder.onRetryClicked =
                    ConversationClickHandler(
                        callbacks,
                        5
                    )
                ConversationRendering(builder)
            }
            // Returns the incoming banner state copied as a FAILED_BANNER with the given message
            // and with colours and dismissibility taken from the view's current style.
            11 -> {
                val view = first as ConversationScreenView
                val message = second as Spanned
                val banner = input as BannerState
                ConversationScreenView.u
                val type = BannerType.FAILED_BANNER
                // The style is read from the view on every call, so a style change takes effect on
                // the next banner update.
                val style = view.a.style
                val dismissible = style.dismissible
                val colors = style.colors
                val dangerColor = colors.dangerColor
                val onDangerColor = colors.onDangerColor
                BannerState.copy(
                    banner,
                    type,
                    null,
                    dismissible,
                    onDangerColor,
                    null,
                    dangerColor,
                    onDangerColor,
                    message,
                    dismissible,
                    18
                )
            }
            // Rebuilds the load-more rendering from the item's label, colours and status, with a
            // click lambda bound to the list callbacks and this item.
            12 -> {
                val callbacks = first as ListCallbacks
                val item = second as LoadMoreItem
                val rendering = input as LoadMoreRendering
                val builder = RenderingBuilder(7)
                builder.state = rendering.state
                builder.callback =
                    ClickLambda(
                        callbacks,
                        item,
                        12
                    )
                val label = item.label
                val textColor = item.textColor
                val progressColor = item.progressColor
                // Maps the item's status by ordinal. Ordinal 0 gives LOADING, 1 gives FAILED and 2
                // gives NONE.
                val status: LoadMoreStatus =
                    when (item.status.ordinal) {
                        0 -> LoadMoreStatus.LOADING
                        1 -> LoadMoreStatus.FAILED
                        2 -> LoadMoreStatus.NONE
                        else -> {
                            // Any other ordinal calls Branches.unreachable(). If that returns,
                            // invoke itself returns null instead of a rendering.
                            Branches.unreachable()
                            return null
                        }
                    }
                // The new LoadMoreState replaces the state copied from the rendering, so only the
                // callback set above is kept from this builder.
                builder.state =
                    LoadMoreState(
                        label,
                        progressColor,
                        textColor,
                        status
                    )
                LoadMoreRendering(builder)
            }
            // Draws the content and then, only while the hover or pressed state is true, fills a
            // rectangle over it as a highlight.
            13 -> {
                val state = first as HighlightState
                val fill = second as Fill
                val scope = input as DrawingScope
                scope.drawContent()
                // Both values are read on every draw and cast to Boolean. Either one being true is
                // enough, and a non-Boolean value throws.
                if ((state.hovered.value as Boolean) || (state.pressed.value as Boolean))
                    Drawing.drawRect(
                        scope,
                        fill,
                        0L,
                        0L,
                        0.0f,
                        null,
                        126
                    )
                Unit
            }
            // Once the begin-sign-in result arrives, launches HiddenActivity to run its pending
            // intent, unless the request was cancelled.
            14 -> {
                val signal = first as CancellationSignal
                val controller = second as BeginSignInController
                val context: Context = controller.context
                val result = input as BeginSignInResult
                // A cancelled signal skips all the work, so no activity starts and no error is
                // reported.
                if (!CancellationReviewer.isCancelled(signal)) {
                    val intent = Intent(
                        context,
                        HiddenActivity::class.java
                    )
                    // The result receiver and the flow name are put into the intent so the hidden
                    // activity can report back to this controller.
                    HiddenActivityIntents.putResultReceiver(
                        controller.resultReceiver,
                        intent,
                        "BEGIN_SIGN_IN"
                    )
                    intent.putExtra(
                        "EXTRA_FLOW_PENDING_INTENT",
                        result.pendingIntent
                    )
                    // startActivity is called with a non-activity context here. If it throws, the
                    // failure goes to the controller's executor as a runnable instead of
                    // propagating out of invoke.
                    try {
                        context.startActivity(
                            intent
                        )
                    } catch (e: Exception) {
                        // Cancellation is checked again because it may happen between the first
                        // check and the failure. A request cancelled by then gets no error
                        // callback.
                        if (!CancellationReviewer.isCancelled(signal))
                            controller.requireExecutor().execute(
                                SwitchRunnable(
                                    controller,
                                    23
                                )
                            )
                    }
                }
                Unit
            }
            // Same flow as kind 14 for creating a public-key credential. The pending intent is the
            // input itself, and failures post a CredentialErrorRunnable.
            15 -> {
                val signal = first as CancellationSignal
                val controller = second as CreatePublicKeyCredentialController
                val context: Context = controller.context
                val pendingIntent = input as PendingIntent
                if (!CancellationReviewer.isCancelled(signal)) {
                    val intent = Intent(
                        context,
                        HiddenActivity::class.java
                    )
                    HiddenActivityIntents.putResultReceiver(
                        controller.resultReceiver,
                        intent,
                        "CREATE_PUBLIC_KEY_CREDENTIAL"
                    )
                    intent.putExtra(
                        "EXTRA_FLOW_PENDING_INTENT",
                        pendingIntent
                    )
                    try {
                        context.startActivity(
                            intent
                        )
                    } catch (e: Exception) {
                        // Unlike kinds 14 and 16, this branch reads the executor field directly
                        // instead of calling requireExecutor().
                        if (!CancellationReviewer.isCancelled(signal)) {
                            val executor: Executor = controller.executor
                            executor.execute(
                                CredentialErrorRunnable(controller, 0)
                            )
                        }
                    }
                }
                Unit
            }
            // Same flow as kind 15 for the sign-in intent. A failed start posts a SwitchRunnable
            // on the executor from requireExecutor().
            16 -> {
                val signal = first as CancellationSignal
                val controller = second as SignInIntentController
                val context: Context = controller.context
                val pendingIntent = input as PendingIntent
                if (!CancellationReviewer.isCancelled(signal)) {
                    val intent = Intent(
                        context,
                        HiddenActivity::class.java
                    )
                    HiddenActivityIntents.putResultReceiver(
                        controller.resultReceiver,
                        intent,
                        "SIGN_IN_INTENT"
                    )
                    intent.putExtra(
                        "EXTRA_FLOW_PENDING_INTENT",
                        pendingIntent
                    )
                    try {
                        context.startActivity(
                            intent
                        )
                    } catch (e: Exception) {
                        if (!CancellationReviewer.isCancelled(signal))
                            controller.requireExecutor().execute(
                                SwitchRunnable(
                                    controller,
                                    24
                                )
                            )
                    }
                }
                Unit
            }
            // Wraps the action in a 500 ms debounce shared through the ClickTimestamp object.
            17 -> {
                val action = first as (Any?) -> Any?
                val timestamp = second as ClickTimestamp
                // Ignores calls that come within 500 ms of the last accepted one
                val currentTimeMillis =
                    System.currentTimeMillis()
                // With the last accepted call at 1000 ms, a call at 1300 is dropped because 300 <
                // 500. A call at 1500 runs because 500 >= 500.
                if (currentTimeMillis - timestamp.lastClickedAt() >= 500L) {
                    // The time is stored before the action runs, so a call the action makes on
                    // itself lands inside the window and is dropped.
                    timestamp.updateLastClickedAt(
                        currentTimeMillis
                    )
                    action.invoke(
                        input
                    )
                }
                Unit
            }
            // Sends the captured message through the handler's dispatcher, with the input as the
            // sender.
            18 -> {
                val handler = first as ActionHandler
                val message = second as Message
                val sender = input as Sender
                handler.dispatcher.dispatch(
                    sender,
                    message
                )
                Unit
            }
            // Turns a drag delta into a scroll along the node's axis and passes it to the scroll
            // logic's receiver.
            19 -> {
                val logic = first as ScrollLogic
                val node = second as ScrollableNode
                // Scaling by 1.0 leaves the packed x and y values unchanged.
                val packed = Offsets.scale(1.0f, (input as DragDelta).packedValue)
                val axis =
                    node.orientation
                ScrollDefaults.defaultScope
                // The packed offset keeps x in the high 32 bits and y in the low 32 bits
                val delta =
                    if (axis ==
                        ScrollAxis.Vertical) {
                        // For a vertical axis, the low 32 bits are masked out and read as the y
                        // float.
                        Float.fromBits(
                            (
                                    packed and
                                            4294967295L
                                    )
                                .toInt()
                        )
                    } else {
                        // For any other axis, the top 32 bits are shifted down and read as the x
                        // float.
                        Float.fromBits(
                            (
                                    packed shr
                                            32
                                    )
                                .toInt()
                        )
                    }
                // applyDirection adjusts the single-axis delta for the target's direction before
                // scrollBy receives it.
                val target = logic.target
                ScrollReceiver.scrollBy(
                    target.receiver as ScrollReceiver,
                    target.applyDirection(
                        delta
                    )
                )
                Unit
            }
            // Builds an inbound message rendering from the given text and two fresh random
            // integers from the factory's random provider.
            20 -> {
                val factory = first as MessageFactory
                val text = second as String
                // Each call draws new numbers, so two renderings made from the same text still get
                // different values.
                val firstNumber = factory.randomProvider.random().nextInt()
                val secondNumber = factory.randomProvider.random().nextInt()
                MessageDirection.INBOUND
                val data = MessageData(
                    text,
                    secondNumber,
                    firstNumber,
                    36
                )
                MessageRendering(data)
            }
            // Passes the form field's current value to the callback. The value is read when invoke
            // runs, not when this function was made.
            21 -> {
                val callback = first as (Any?) -> Any?
                val field = second as FormField
                callback.invoke(
                    field.value
                )
                Unit
            }
            // Unregisters the request from the registry, as kind 0 does for callbacks; the input
            // is ignored.
            22 -> {
                val registry = first as CallbackRegistry
                val request = second as RegisteredRequest
                registry.unregisterRequest(
                    request
                )
                Unit
            }
            // Resolves a typeface for the request. A FontListFamily is matched by style and weight
            // and loaded through a locked cache. Other families fall back to platform typefaces.
            23 -> {
                val resolver = first as FontResolver
                val request = second as TypefaceRequest
                val onAsyncLoaded = input as (Any?) -> Any?
                val asyncLoader = resolver.asyncLoader
                val platformLoader = resolver.platformLoader
                val fallbackResolver = resolver.fallbackResolver
                val family = request.fontFamily
                var result: Any?
                if (family !is FontListFamily) {
                    // A null result here sends the request to the platform-family fallback at the
                    // end of this branch.
                    result = null
                } else {
                    val fonts: List<*> = family.fonts
                    val weight = request.weight
                    val style = request.style
                    // An exact weight and style match is tried first. When it finds fonts, the
                    // nearest-weight search below is skipped.
                    var matches = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        // A font is kept only when its weight and style are exactly the requested ones;
                        // this first pass collects exact matches before any nearest-weight search.
                        if ((font as FontEntry).weight == weight && font.style == style) {
                            matches.add(font)
                        }
                    }
                    // The search first narrows the fonts to those in the requested style. If none
                    // have that style, it searches all fonts.
                    if (matches.isEmpty()) {
                        val styleMatches = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as FontEntry).style == style) {
                                styleMatches.add(font)
                            }
                        }
                        val candidates: List<*> = if (!styleMatches.isEmpty()) styleMatches else fonts
                        // In each pass below, a candidate whose weight equals the target sets both
                        // lighter and heavier to it and ends the loop. Otherwise lighter tracks
                        // the closest weight below the target and heavier the closest weight above
                        // it.
                        val target = weight.value
                        // Without an exact weight, the nearest available weight is chosen
                        if (weight.compareTo(Weight.normal) < 0) {
                            // For requests lighter than normal, the closest lighter weight is
                            // preferred. For example, with target 300 and candidates 200 and 600,
                            // lighter is 200 and wins.
                            var lighter: Weight? = null
                            var heavier: Weight? = null
                            for (i in 0 until candidates.size) {
                                val candidate = (candidates[i] as FontEntry).weight
                                val value = candidate.value
                                if (value < target) {
                                    if (lighter == null || value > lighter.value) {
                                        lighter = candidate
                                    }
                                } else {
                                    if (value <= target) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || value < heavier.value) {
                                        heavier = candidate
                                    }
                                }
                            }
                            // The heavier weight is used only when no candidate is lighter than
                            // the target. Candidates 500 and 700 for target 300 give 500.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // Every candidate with the chosen weight is kept. If no weight was
                            // chosen, nothing matches and the fallback resolver is used.
                            matches = ArrayList(candidates.size)
                            for (i in 0 until candidates.size) {
                                val font = candidates[i]
                                if ((font as FontEntry).weight == lighter) {
                                    matches.add(font)
                                }
                            }
                        } else {
                            val medium = Weight.medium
                            // For requests heavier than medium, the closest heavier weight is
                            // preferred and lighter is the fallback. With target 700 and
                            // candidates 500 and 900, 900 wins.
                            if (weight.compareTo(medium) > 0) {
                                var lighter: Weight? = null
                                var heavier: Weight? = null
                                for (i in 0 until candidates.size) {
                                    val candidate = (candidates[i] as FontEntry).weight
                                    val value = candidate.value
                                    if (value < target) {
                                        if (lighter == null || value > lighter.value) {
                                            lighter = candidate
                                        }
                                    } else {
                                        if (value <= target) {
                                            lighter = candidate
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || value < heavier.value) {
                                            heavier = candidate
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matches = ArrayList(candidates.size)
                                for (i in 0 until candidates.size) {
                                    val font = candidates[i]
                                    if ((font as FontEntry).weight == lighter) {
                                        matches.add(font)
                                    }
                                }
                            } else {
                                // For requests from normal to medium, the first pass looks only at
                                // candidates no heavier than medium. It prefers the closest
                                // heavier weight among them, then the closest lighter one.
                                var lighter: Weight? = null
                                var heavier: Weight? = null
                                for (i in 0 until candidates.size) {
                                    val candidate = (candidates[i] as FontEntry).weight
                                    if (candidate.value <= medium.value) {
                                        val value = candidate.value
                                        if (value < target) {
                                            if (lighter == null || value > lighter.value) {
                                                lighter = candidate
                                            }
                                        } else {
                                            if (value <= target) {
                                                lighter = candidate
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || value < heavier.value) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matches = ArrayList(candidates.size)
                                for (i in 0 until candidates.size) {
                                    val font = candidates[i]
                                    if ((font as FontEntry).weight == lighter) {
                                        matches.add(font)
                                    }
                                }
                                // The second pass runs only when no candidate is at or below
                                // medium. It then searches candidates at or above medium, again
                                // preferring the closest heavier weight.
                                if (matches.isEmpty()) {
                                    val lowerBound = Weight.medium
                                    var nearestLighter: Weight? = null
                                    var nearestHeavier: Weight? = null
                                    for (i in 0 until candidates.size) {
                                        val candidate = (candidates[i] as FontEntry).weight
                                        if (lowerBound == null || candidate.value >= lowerBound.value) {
                                            val value = candidate.value
                                            if (value < target) {
                                                if (nearestLighter == null || value > nearestLighter.value) {
                                                    nearestLighter = candidate
                                                }
                                            } else {
                                                if (value <= target) {
                                                    nearestLighter = candidate
                                                    nearestHeavier = nearestLighter
                                                    break
                                                }
                                                if (nearestHeavier == null || value < nearestHeavier.value) {
                                                    nearestHeavier = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (nearestHeavier != null) {
                                        nearestLighter = nearestHeavier
                                    }
                                    matches = ArrayList(candidates.size)
                                    for (i in 0 until candidates.size) {
                                        val font = candidates[i]
                                        if ((font as FontEntry).weight == nearestLighter) {
                                            matches.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only the first matching font is loaded. The cache is checked under its lock,
                    // in resultCache first and then permanentCache.
                    val cache = asyncLoader.cache
                    val pair: Pair<List<*>?, Any?>
                    if (matches.size > 0) {
                        val font = matches[0] as FontEntry
                        val lock = cache.lock
                        var loaded: Any? = null
                        var found = false
                        // An entry found in either cache counts as found even when its result is
                        // null. A font recorded as missing is therefore not loaded again.
                        synchronized(lock) {
                            val key = CacheKey(font)
                            var entry = cache.resultCache.get(key) as CacheEntry?
                            if (entry == null) {
                                entry = cache.permanentCache.get(key) as CacheEntry?
                            }
                            if (entry != null) {
                                loaded = entry.result
                                found = true
                            }
                        }
                        if (!found) {
                            // The platform load runs outside the lock, so two threads can both
                            // miss and both load the same font. The second store overwrites the
                            // first.
                            loaded = try {
                                platformLoader.load(font)
                            } catch (e: Exception) {
                                // If the load throws, the fallback resolver's typeface becomes the
                                // loaded value and is cached under this font's key.
                                fallbackResolver.invoke(request)
                            }
                            val key = CacheKey(font)
                            synchronized(cache.lock) {
                                // A null load is stored in permanentCache, and a non-null one in
                                // resultCache.
                                if (loaded == null) {
                                    cache.permanentCache.put(key, CacheEntry(null))
                                } else {
                                    cache.resultCache.put(key, CacheEntry(loaded))
                                }
                            }
                        }
                        // A null load is replaced by the fallback typeface before synthesis.
                        // Synthesis receives the chosen font and the requested weight and style,
                        // which may differ from the font's own.
                        val typeface = if (loaded == null) fallbackResolver.invoke(request) else loaded
                        pair = null to FontSynthesizer.synthesize(
                            request.synthesis,
                            typeface,
                            font,
                            request.weight,
                            request.style
                        )
                    } else {
                        // When no font matched, the fallback resolver's typeface is used directly,
                        // with no synthesis and no caching.
                        pair = null to fallbackResolver.invoke(request)
                    }
                    val pendingFonts = pair.first
                    val value = pair.second
                    // A null first element means nothing is pending. The value is wrapped as an
                    // immediate result.
                    if (pendingFonts == null) {
                        result = ImmediateResult(value, true)
                    } else {
                        val load = AsyncFontLoad(
                            pendingFonts,
                            value,
                            request,
                            asyncLoader.cache,
                            onAsyncLoaded,
                            platformLoader
                        )
                        Coroutines.launch(
                            asyncLoader.scope,
                            null,
                            StartMode.UNDISPATCHED,
                            LoadingTask(load, null, 8),
                            1
                        )
                        result = AsyncResult(load)
                    }
                }
                // This path serves families that are not a FontListFamily.
                if (result == null) {
                    val fontFamily = request.fontFamily
                    val style = request.style
                    val weight = request.weight
                    val immediate: ImmediateResult?
                    if (fontFamily != null && fontFamily !is DefaultFamily) {
                        // A NamedFamily creates a platform typeface by name. Null or DefaultFamily
                        // creates the default typeface with the requested weight and style.
                        if (fontFamily !is NamedFamily) {
                            immediate = null
                        } else {
                            val typeface: Typeface = PlatformTypefaces.create(fontFamily.name, weight, style)
                            immediate = ImmediateResult(typeface, true)
                        }
                    } else {
                        val typeface: Typeface = PlatformTypefaces.create(null, weight, style)
                        immediate = ImmediateResult(typeface, true)
                    }
                    if (immediate != null) {
                        result = immediate
                    } else {
                        // Any other family type reaches Errors.fail. If that call returns, invoke
                        // returns null.
                        Errors.fail("Could not load font")
                        result = null
                    }
                }
                result
            }
            // Rebuilds the header rendering with the content's title and subtitle and the theme's
            // primary colour, replacing the copied state.
            24 -> {
                val content = first as HeaderContent
                val style = second as HeaderStyle
                val rendering = input as HeaderRendering
                val builder = StateBuilder(18)
                builder.state = rendering.state
                val title = content.title
                val subtitle = content.subtitle
                val primaryColor = style.theme.colors.primaryColor
                builder.state =
                    HeaderState(
                        title,
                        subtitle,
                        primaryColor
                    )
                HeaderRendering(builder)
            }
            // Copies the button rendering and sets a click lambda bound to this controller and
            // list item. All other builder fields stay as copied.
            25 -> {
                val controller = first as ListController
                val item = second as ListItem
                val rendering = input as ButtonRendering
                val builder = rendering.toBuilder()
                builder.onClick =
                    ClickLambda(
                        controller,
                        item,
                        21
                    )
                ButtonRendering(builder)
            }
            // Passes the selected list to the handler first and then to the field options'
            // onSelected, in that order, with the same list object.
            26 -> {
                val handler = first as SelectionHandler
                val options = second as FieldOptions
                val selected = input as List<*>
                handler.invoke(
                    selected
                )
                options.onSelected.invoke(
                    selected
                )
                Unit
            }
            // Hands the plugin, the pending plugin result and the reCAPTCHA task to
            // handleRecaptchaResult, and returns whatever it returns.
            27 -> GoogleReCaptchaPlugin.handleRecaptchaResult(
                first as GoogleReCaptchaPlugin,
                second as PluginResult,
                input as RecaptchaTask
            )
            // Sets the article screen to SUCCESS with the loaded content, colours and metadata,
            // and reattaches the viewer's back, retry and link handlers.
            28 -> {
                val viewer = first as ArticleViewer
                val loaded = second as ArticleLoaded
                val rendering = input as ArticleScreenRendering
                val builder = rendering.toBuilder()
                val state = builder.state as ArticleScreenState
                val status = LoadingStatus.SUCCESS
                // hasAttachments is true when the loaded article has at least one attachment. The
                // list's contents are not read here.
                val hasAttachments = !(loaded.attachments as Collection<*>).isEmpty()
                // The article URL is parsed into a Uri, while the viewer's base URL is passed to
                // ArticleContent unchanged.
                val uri = Uri.parse(loaded.url)
                val content =
                    ArticleContent(
                        uri,
                        loaded.title,
                        loaded.body,
                        viewer.baseUrl
                    )
                val colors = loaded.colors
                val backgroundColor = colors.backgroundColor
                val onBackgroundColor = colors.onBackgroundColor
                val borderColor = colors.borderColor
                val primaryColor = colors.primaryColor
                val onPrimaryColor = colors.onPrimaryColor
                // The copy starts from the rendering's current state, so fields not passed here
                // keep their previous values.
                builder.state =
                    ArticleScreenState.copy(
                        state,
                        content,
                        status,
                        backgroundColor,
                        onBackgroundColor,
                        onBackgroundColor,
                        backgroundColor,
                        borderColor,
                        primaryColor,
                        hasAttachments,
                        loaded.metadata,
                        onPrimaryColor,
                        onBackgroundColor,
                        24576
                    )
                builder.onBackClicked =
                    viewer.onBackClicked
                builder.onRetryClicked =
                    viewer.onRetryClicked
                builder.onLinkClicked =
                    viewer.onLinkClicked
                ArticleScreenRendering(builder)
            }
            else -> {
                // Sets the article screen to LOADING with the given colours. Content and metadata
                // are passed as null, and disabledColor appears where the success branch uses
                // onBackgroundColor.
                val viewer = first as ArticleViewer
                val loading = second as ArticleLoading
                val rendering = input as ArticleScreenRendering
                val builder = rendering.toBuilder()
                val state = builder.state as ArticleScreenState
                val status = LoadingStatus.LOADING
                val hasAttachments = !(loading.attachments as Collection<*>).isEmpty()
                val colors = loading.colors
                val backgroundColor = colors.backgroundColor
                val onBackgroundColor = colors.onBackgroundColor
                val disabledColor = colors.disabledColor
                // The copy starts from the rendering's current state, so fields not passed here
                // keep their previous values.
                builder.state =
                    ArticleScreenState.copy(
                        state,
                        null,
                        status,
                        backgroundColor,
                        onBackgroundColor,
                        disabledColor,
                        backgroundColor,
                        colors.borderColor,
                        colors.primaryColor,
                        hasAttachments,
                        null,
                        colors.onPrimaryColor,
                        disabledColor,
                        25601
                    )
                // Only the back and retry handlers are set. onLinkClicked stays as it was copied
                // from the incoming rendering.
                builder.onBackClicked =
                    viewer.onBackClicked
                builder.onRetryClicked =
                    viewer.onRetryClicked
                ArticleScreenRendering(builder)
            }
        }
    }
}
