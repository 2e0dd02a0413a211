/*
 * Packs many two-argument suspend lambdas into one class. Each instance carries a fixed stateId
 * that picks one branch of invokeSuspend, plus two untyped slots, arg1 and arg2, that the branch
 * casts to the types it needs. invoke builds a fresh instance through create, which carries over
 * the id and the captured values, and then starts it with Unit. Most branches share one shape. On
 * the first pass they check the incoming result, set resumed, start one suspending call with this
 * as the continuation, and return COROUTINE_SUSPENDED if that call suspends. When resumed,
 * invokeSuspend runs again with resumed true and only rethrows a failure before completing. The
 * branches cover UI action dispatch, gestures, flow collection, notification permission, location
 * and review plugin calls, messaging screen setup, lifecycle-bound blocks and a timed
 * network-constraint fallback.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.textclassifier.TextClassifier
import com.velrilio.firebase.FirebasePlugin
import com.velrilio.geolocation.GeolocationPlugin
import com.velrilio.review.LaunchReviewPlugin
import com.velrilio.widgets.lib.widget.PrivacySettingToggleReceiver
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import org.json.JSONObject
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/**
 * Several suspend lambda bodies sharing one class; [stateId] selects the body that runs.
 */
class MultiStateCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and copied by create, so every copy runs the same branch. Ids 0 to 28
     * have their own branches; any other value falls to the privacy-toggle branch at the end of
     * invokeSuspend.
     */
    @JvmField
    val stateId: Byte

    /**
     * Mutable because some branches rewrite it. For ids 8, 11 and 27, create fills it from the
     * first invoke argument. Branches 8 and 11 clear it before suspending, and branch 27 replaces
     * the scope with the job it launched so the resumed pass can cancel that job.
     */
    @JvmField
    var arg1: Any?

    @JvmField
    val arg2: Any?

    /** Set once the body has started; state 20 uses it to carry the constructor flag instead. */
    @JvmField
    var resumed = false

    /**
     * Used only for id 20. The flag goes into resumed, where it decides whether invokeSuspend
     * writes the text into the state; it does not mean the body has started.
     */
    constructor(flag: Boolean, text: String?, state: MutableValueState?, continuation: Continuation<*>?) : super(2, continuation) {
        stateId = 20
        resumed = flag
        arg1 = text
        arg2 = state
    }

    /**
     * General form for ids whose two values are both captured up front; create reuses it for every
     * id without a special case.
     */
    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, id: Byte) : super(2, continuation) {
        stateId = id
        arg1 = first
        arg2 = second
    }

    /**
     * For ids 8, 11 and 27, whose arg1 is not known when the lambda is built; create sets it from
     * the invoke argument afterwards.
     */
    constructor(second: Any?, continuation: Continuation<*>?, id: Byte) : super(2, continuation) {
        stateId = id
        arg1 = null
        arg2 = second
    }

    /**
     * Id 2 keeps only the owner and the exception; the config parameter is not stored, and create
     * passes null for it.
     */
    constructor(owner: SuspendedOwner?, config: SuspendedConfig?, exception: Exception?, continuation: Continuation<*>?) : super(2, continuation) {
        stateId = 2
        arg1 = owner
        arg2 = exception
    }

    /**
     * Builds the instance that invoke actually runs. The value argument is used only for ids 8, 11
     * and 27, where it becomes arg1; every other id ignores it and reuses the captured arg1. Id 20
     * passes resumed back in as the flag, so a lambda built with flag true produces a copy that
     * also writes the text.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        return when (stateId.toInt()) {
            2 -> MultiStateCoroutine(arg1 as SuspendedOwner?, null, arg2 as Exception?, continuation)
            8, 11, 27 -> {
                val coroutine = MultiStateCoroutine(arg2, continuation, stateId)
                coroutine.arg1 = value
                coroutine
            }
            20 -> MultiStateCoroutine(resumed, arg1 as String?, arg2 as MutableValueState?, continuation)
            else -> MultiStateCoroutine(arg1, arg2, continuation, stateId)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {

        // Every suspending call below is compared to this marker by identity. A match means the
        // call will resume this continuation later, so the branch must return the marker at once.
        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED

        when (stateId.toInt()) {
            // Hands the action to the view model's dispatcher. The dispatcher and action are read
            // before the resumed check, but only the first pass uses them.
            0 -> {
                val dispatcher = (arg1 as ActionViewModel).actionDispatcher
                val action = arg2 as UiAction
                // On resumption the dispatch has finished, so only a failure is rethrown and
                // control falls through to the final Unit.
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    resumed = true
                    val tmp = dispatcher.dispatch(action, this)
                    if (tmp == COROUTINE_SUSPENDED) return tmp
                }
            }
            // Runs tap detection in the gesture scope, with a callback lambda wrapping the
            // listener.
            1 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val scope = arg1 as GestureScope
                    val callback = GestureCallbackLambda(arg2 as TapListener, 1)
                    resumed = true
                    if (TapGestures.detectTapGestures(scope, null, callback, this, 7) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Waits on a cancellable suspension built around the intercepted form of this
            // continuation. The resumed pass returns whatever value it was resumed with instead of
            // Unit.
            2 -> {
                if (!resumed) {
                    SupportUtils.throwOnFailure(result)
                    resumed = true
                    if (CancellableSuspension(1, ContinuationUtils.intercepted(this)).getResult() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    throw NullPointerException()
                }
                SupportUtils.throwOnFailure(result)
                return result
            }
            // Wraps the payload in an envelope and emits it into the host's event sink, suspending
            // while the emit suspends.
            3 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val sink = (arg1 as EventHost).eventSink
                    val envelope = EventEnvelope(arg2 as EventPayload)
                    resumed = true
                    if (sink.emit(envelope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Notification-permission request for the plugin call, logged under the name
            // grantPermission.
            4 -> {
                val call = arg2 as BridgeCall
                val plugin = arg1 as FirebasePlugin
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    PluginLogger.logCall(plugin.logger, call, "grantPermission")
                    val context: Context = plugin.context
                    // checkSelfPermission returns 0 when granted. On API 32, or on 33+ with the
                    // permission already granted, the call resolves true immediately. Only on 33+
                    // without the grant does the request lambda run on the main dispatcher.
                    if (Build.VERSION.SDK_INT >= 33
                        && PermissionChecks.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                        val request = PermissionRequestLambda(plugin, call, null, 2)
                        resumed = true
                        if (CoroutineBuilders.withContext(MainDispatcherHolder.dispatcher, request, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } else {
                        SharedHelpers.resolvePermission(call, true)
                    }
                }
            }
            // Copies the four edges of the target bounds onto the animator and then starts
            // applyBounds.
            5 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val animator = arg1 as BoundsAnimator
                    val bounds = arg2 as Bounds
                    val left = bounds.left
                    val top = bounds.top
                    val right = bounds.right
                    val bottom = bounds.bottom
                    resumed = true
                    animator.left = left
                    animator.top = top
                    animator.right = right
                    animator.bottom = bottom
                    if (animator.applyBounds(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Animates the animator toward the given target, suspending until animateTo returns.
            6 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val animator = arg1 as BoundsAnimator
                    val target = arg2 as BoundsTarget
                    resumed = true
                    if (animator.animateTo(target, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Collects the flow and passes each value on to the target through a forwarding
            // collector.
            7 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val flow = arg1 as ObservableFlow
                    val collector = ForwardingCollector(arg2 as FlowTarget, 1)
                    resumed = true
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // The scope here comes from the invoke argument through create and may be null. The
            // forwarder captures it, so arg1 is cleared before collecting; the resumed pass never
            // reads it.
            8 -> {
                val scope = arg1 as ChannelScope?
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val flow = arg2 as ObservableFlow
                    val forwarder = ForwardingLambda(scope, 6)
                    arg1 = null
                    resumed = true
                    if (flow.collect(forwarder, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Collects interactions. The collector gets a new, empty list for this run and the
            // value state it updates.
            9 -> {
                if (resumed) {
                    SupportUtils.throwOnFailure(result)
                } else {
                    SupportUtils.throwOnFailure(result)
                    val list = ArrayList<Any?>()
                    val interactions = (arg1 as InteractionSource).interactions
                    val collector = CollectorLambda(list, arg2 as MutableValueState, 4)
                    resumed = true
                    interactions.collect(collector, this)
                    return COROUTINE_SUSPENDED
                }
            }
            // The resumed pass returns the delivered location result itself, not Unit.
            10 -> {
                if (resumed) {
                    SupportUtils.throwOnFailure(result)
                    return result
                }
                SupportUtils.throwOnFailure(result)
                val provider = arg1 as LocationProvider
                val options = arg2 as LocationOptions
                resumed = true
                // Returns whatever requestLocation returns. That is either a finished value, or
                // the suspension marker, in which case the result arrives on the resumed pass.
                return provider.requestLocation(options, this)
            }
            // Handles getCurrentPosition for the geolocation plugin and returns the position as a
            // JSON result. On both passes a LocationException becomes a BridgeCallException
            // carrying its message, or "Location error" when the message is null.
            11 -> {
                val plugin = arg2 as GeolocationPlugin
                val call = arg1 as BridgeCall?
                var position: Any? = null
                if (resumed) {
                    try {
                        SupportUtils.throwOnFailure(result)
                        position = result
                    } catch (e: LocationException) {
                        throw BridgeCallException(e.message ?: "Location error", null)
                    }
                } else {
                    SupportUtils.throwOnFailure(result)
                    // getBoolean may yield null, which the options line below turns into false.
                    val highAccuracy = call!!.getBoolean("enableHighAccuracy", false)
                    val timeout = call.data.opt("timeout")
                    // The timeout is used only when it is stored as a number; any other type, or a
                    // missing key, falls back to 10000 ms.
                    val options = LocationOptions(highAccuracy ?: false, (timeout as? Number)?.toLong() ?: 10000L)
                    try {
                        val provider = plugin.impl
                        // The call has been read into options and is not needed after this point,
                        // so arg1 is cleared before suspending.
                        arg1 = null
                        resumed = true
                        position = provider.getCurrentPosition(options, this)
                        if (position === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: LocationException) {
                        throw BridgeCallException(e.message ?: "Location error", null)
                    }
                }
                // The first-pass return value and the resumed result both meet here as the
                // position.
                val location = position as LocationResult
                val logger = plugin.logger
                val message = "getCurrentPosition() success accuracy=" + location.coords.accuracy
                (logger as DefaultPluginLogger).log(3, message)
                // Builds the coords object. Latitude, longitude and accuracy are always numbers.
                val coords = JsonResult()
                val point = location.coords
                coords.putNumber("latitude", point.latitude)
                coords.putNumber("longitude", point.longitude)
                coords.putNumber("accuracy", point.accuracy)
                // Missing optional fields become JSONObject.NULL so the key is still written. For
                // example, with no altitude reading the output holds "altitude": null rather than
                // omitting the key.
                coords.putValue(point.altitude ?: JSONObject.NULL, "altitude")
                coords.putValue(point.altitudeAccuracy ?: JSONObject.NULL, "altitudeAccuracy")
                coords.putValue(point.heading ?: JSONObject.NULL, "heading")
                coords.putValue(point.speed ?: JSONObject.NULL, "speed")
                // The outer object pairs coords with the location's timestamp, and becomes this
                // branch's return value instead of Unit.
                val response = JsonResult()
                response.putValue(coords, "coords")
                response.putLong(location.timestamp, "timestamp")
                return response
            }
            // Sends a navigation event carrying the selected item's id on the view model's event
            // channel.
            12 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val channel = (arg1 as NavigationViewModel).eventChannel
                    val event = NavigationEvent((arg2 as ItemSelectedAction).item.id)
                    resumed = true
                    if (channel.send(event, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Collects the image viewer's state and renders it into the view through the
            // collector.
            13 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val activity = arg1 as ImageViewerActivity
                    val viewModel = activity.imageViewerViewModel
                    val state = viewModel.state
                    val collector = CollectorLambda(arg2 as ImageViewerView, activity, 6)
                    resumed = true
                    if (state.flow.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Reached only if collect returns. throwNothingValue then leaves the branch with
                // no normal result, and invoke reports id 13 as suspended regardless.
                NothingGuard.throwNothingValue()
                return null
            }
            // Launches the review flow. Failures from either pass are gathered into one value.
            14 -> {
                val plugin = arg1 as LaunchReviewPlugin
                val failure: Exception? = if (resumed) {
                    try {
                        SupportUtils.throwOnFailure(result)
                        null
                    } catch (e: Exception) {
                        e
                    }
                } else {
                    // This check sits outside the try, so a failed incoming result on the first
                    // pass propagates instead of rejecting the call.
                    SupportUtils.throwOnFailure(result)
                    try {
                        val launcher = plugin.launchRateImpl
                        val activity = plugin.activity
                        val callback = PluginCallbackLambda(plugin, 12)
                        resumed = true
                        if (launcher.launchReviewFlow(activity, callback, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        null
                    } catch (e: Exception) {
                        e
                    }
                }
                // Only a failure touches the call here. An exception with message "x" rejects it
                // with "Rating flow failed: x", and success returns Unit without resolving the
                // call in this branch.
                if (failure != null) {
                    (arg2 as BridgeCall).reject("Rating flow failed: " + failure.message, null, failure, null)
                }
            }
            // Runs awaitEachGesture in the scope, with a loop lambda wrapping the handler.
            15 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val scope = arg1 as GestureScope
                    val loop = GestureLoopLambda(arg2 as GestureHandler, null, 0)
                    resumed = true
                    if (PointerGestures.awaitEachGesture(scope, loop, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Starts drag observation with the state and callbacks and reports suspension.
            16 -> {
                if (resumed) {
                    SupportUtils.throwOnFailure(result)
                    // The resumed pass has no value to return, which matches invoke returning the
                    // suspension marker for id 16.
                    NothingGuard.throwNothingValue()
                    return null
                }
                SupportUtils.throwOnFailure(result)
                val dragState = arg1 as DragState
                val callbacks = arg2 as DragCallbacks
                resumed = true
                DragHandling.observe(dragState, callbacks, this)
                return COROUTINE_SUSPENDED
            }
            // Runs the block on the immediate main dispatcher through RepeatOnLifecycleLambda,
            // tied to the holder's lifecycle at CREATED.
            17 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val lifecycle = (arg1 as LifecycleHolder).lifecycle
                    val block = arg2 as Function2<Any?, Any?, Any?>
                    resumed = true
                    val state = LifecycleState.CREATED
                    if (CoroutineBuilders.withContext(MainDispatcherHolder.dispatcher.immediate, RepeatOnLifecycleLambda(lifecycle, state, block, null, 0), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Same as id 17, but tied to STARTED.
            18 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val lifecycle = (arg1 as LifecycleHolder).lifecycle
                    val block = arg2 as com.ixrevan.sns.core.presentation.base.j
                    resumed = true
                    val state = LifecycleState.STARTED
                    if (CoroutineBuilders.withContext(MainDispatcherHolder.dispatcher.immediate, RepeatOnLifecycleLambda(lifecycle, state, block, null, 0), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Passes the URI to the opener's handler and waits while handleUri suspends.
            19 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val handler = (arg1 as UriOpener).handler
                    val uri = arg2 as Uri
                    resumed = true
                    if (handler.handleUri(uri, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // The only branch that never suspends. It writes a TextInputValue holding the captured
            // text into the state only when the construction flag was true; otherwise it completes
            // with Unit and changes nothing.
            20 -> {
                SupportUtils.throwOnFailure(result)
                if (resumed) {
                    (arg2 as MutableValueState).value = TextInputValue(arg1 as String?, 6, 0L)
                }
            }
            // Waits for the startup object only when it exists. If it is null, the branch goes
            // straight to dispatch on the first pass. Otherwise dispatch happens on the resumed
            // pass after awaitReady completes.
            21 -> {
                val activity = arg1 as MessagingActivity
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val startup = activity.s
                    if (startup != null) {
                        resumed = true
                        if (startup.awaitReady(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                // Runs after either path. It dispatches OpenConversationAction for the captured
                // string, or does nothing if the view model is null.
                val viewModel = activity.m
                if (viewModel != null) {
                    viewModel.dispatch(OpenConversationAction(arg2 as String))
                }
            }
            // Resolves the entry to a destination and publishes the matching screen state.
            22 -> {
                val entry = arg2 as MessagingEntry
                val viewModel = arg1 as MessagingScreenViewModel
                val destination: Any?
                if (resumed) {
                    SupportUtils.throwOnFailure(result)
                    destination = result
                } else {
                    SupportUtils.throwOnFailure(result)
                    val resolver = viewModel.entryResolver
                    resumed = true
                    destination = resolver.resolve(entry, this)
                    if (destination === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                val screenState = viewModel.screenState
                // Retries until compareAndSet succeeds. If another writer changes screenState
                // between the read and the set, the next state is rebuilt. trackScreen is inside
                // the loop, so it runs once per attempt.
                while (true) {
                    val current = screenState.value
                    // A failure maps to a failed state carrying its cause. Both conversation
                    // destinations are tracked under their screen names. Any other destination
                    // type throws NoWhenBranchMatchedException.
                    val next = when (destination) {
                        is DestinationFailure -> FailedScreenState(destination.cause)
                        is ConversationDestination -> {
                            viewModel.trackScreen(entry, "conversationScreen")
                            ReadyScreenState(destination)
                        }
                        is ConversationListDestination -> {
                            viewModel.trackScreen(entry, "conversationListScreen")
                            ReadyScreenState(destination)
                        }
                        is OtherDestination -> ReadyScreenState(destination)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (screenState.compareAndSet(current, next)) break
                }
            }
            // Same as id 0, dispatching the action through the messaging screen view model.
            23 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val dispatcher = (arg1 as MessagingScreenViewModel).actionDispatcher
                    val action = arg2 as UiAction
                    resumed = true
                    if (dispatcher.dispatch(action, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Collects the state flow and forwards each value to the observer. As with id 13, a
            // return from collect ends in throwNothingValue.
            24 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val flow: ObservableFlow = arg1 as StateObservableFlow
                    val forwarder = ForwardingLambda(arg2 as ValueObserver, 10)
                    resumed = true
                    if (flow.collect(forwarder, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                NothingGuard.throwNothingValue()
                return null
            }
            // Waits 1000 ms before the fallback below.
            25 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    resumed = true
                    if (CoroutineDelay.delay(1000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Runs once the delay completes. It logs the fallback, then offers
                // ConstraintsNotMet to the producer with trySend, which does not suspend.
                WorkLogger.get().debug(ConstraintLogging.tag,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms")
                val producer = arg2 as ChannelProducer
                producer.trySend(ConstraintsNotMet(7))
            }
            // Runs the block through the holder's mutator at UserInput priority.
            26 -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val mutator = (arg1 as ScrollableStateHolder).mutator
                    val priority = InputPriority.UserInput
                    val block = arg2 as Function2<Any?, Any?, Any?>
                    resumed = true
                    if (mutator.mutate(priority, block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Launches a helper job in the scope for the duration of the await.
            27 -> {
                val job: LaunchedJob
                var value: Any? = null
                if (resumed) {
                    job = arg1 as LaunchedJob
                    try {
                        SupportUtils.throwOnFailure(result)
                        value = result
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                } else {
                    SupportUtils.throwOnFailure(result)
                    // The job is stored in arg1 so the resumed pass can cancel it.
                    job = CoroutineBuilders.launch(arg1 as CoroutineScope, null, null, LaunchBlockLambda(2, null), 3)
                    try {
                        val operation = arg2 as PendingOperation
                        arg1 = job
                        resumed = true
                        value = operation.await(this)
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Runs after success on either pass. For example, if await suspends and later
                // delivers a value, the resumed pass cancels the job, then returns that value.
                job.cancel(null)
                return value
            }
            // Runs the block on the text classifier and returns its result. A null classifier
            // returns null without calling the block.
            28 -> {
                if (resumed) {
                    SupportUtils.throwOnFailure(result)
                    return result
                }
                SupportUtils.throwOnFailure(result)
                val classifier = arg1 as TextClassifier?
                if (classifier != null) {
                    val block = arg2 as Function2<Any?, Any?, Any?>
                    resumed = true
                    // The block's return value goes straight back. If it is the suspension marker,
                    // the real result arrives on the resumed pass.
                    return block.invoke(classifier, this)
                }
                return null
            }
            else -> {
                if (resumed) SupportUtils.throwOnFailure(result)
                else {
                    SupportUtils.throwOnFailure(result)
                    val receiver = arg1 as PrivacySettingToggleReceiver
                    val repository = receiver.settingsRepository.value as PrivacySettingsRepository
                    val toggle = arg2 as PrivacyToggle
                    resumed = true
                    val store = repository.store
                    if (SharedHelpers.runDatabaseTask(store.database, false, true, PrivacyToggleTask(store, toggle, 0), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
        }
        // Branches that do not return their own value complete with Unit.
        return Unit
    }

    /**
     * Makes a fresh instance with p1 as the create value and p2 as its continuation, then starts
     * it with Unit. For id 2 the result is dropped and Unit is returned even if the body
     * suspended. Ids 13, 16 and 24 always report the suspension marker. Every other id returns
     * invokeSuspend's result as is.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = this.create(p1, p2 as Continuation<*>) as MultiStateCoroutine
        return when (stateId.toInt()) {
            2 -> {
                coroutine.invokeSuspend(Unit)
                Unit
            }
            13, 16, 24 -> {
                coroutine.invokeSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else -> coroutine.invokeSuspend(Unit)
        }
    }
}
