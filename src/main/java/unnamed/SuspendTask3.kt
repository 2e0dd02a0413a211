/*
 * Packs twenty suspend-lambda bodies into one coroutine class, with kind choosing the body and any
 * unmatched kind running the application-setup body. invoke calls create, which builds a fresh
 * instance bound to the completion and, for kinds 4, 5, 6, 10, 12, 13 and 15, puts the lambda
 * receiver into primary; invoke then starts that copy with invokeSuspend(Unit). invokeSuspend is a
 * resumable state machine. resumed is false on first entry and is set before the suspending call,
 * so resumption takes the branch that reads result. Kind 0 instead reads resumed as data, and kind
 * 7 keeps its channel iterator in primary between suspensions.
 */
package unnamed

import ae.belvatro.libraryuaepass.business.Language
import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassAccessTokenRequestModel
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.provider.Settings
import android.view.View
import androidx.compose.material.ripple.RippleNode
import com.velrilio.startapp.StartAppPlugin
import com.velrilio.sumsub.SumSubPlugin
import com.velrilio.system.SystemPlugin
import com.velrilio.uaepass.UAEPassPlugin
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Several suspend bodies merged into one class; [kind] selects the body that runs.
 */
public class SuspendTask3 private constructor(
    private val kind: Byte,
    private var primary: Any?,
    private val secondary: Any?,
    // For kind 0 this carries the privacy toggle; for the others it marks that the body has already suspended once.
    private var resumed: Boolean,
    completion: Continuation<*>?
) : BaseSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Kind 0 never suspends, so the flag passed here is never overwritten, and create hands the
     * same flag on to each fresh copy.
     */
    public constructor(context: Context?, item: WidgetItem?, enabled: Boolean, completion: Continuation<*>?) :
        this(0, context, item, enabled, completion)

    /**
     * Starts with resumed false so the first invokeSuspend takes the start branch; kind 15 uses
     * this form at run time to build the kind 14 token request.
     */
    public constructor(primary: Any?, secondary: Any?, completion: Continuation<*>?, kind: Byte) :
        this(kind, primary, secondary, false, completion)

    /**
     * primary starts null. create fills it with the lambda receiver for the kinds that need one,
     * and kind 7 later stores its iterator there.
     */
    public constructor(secondary: Any?, completion: Continuation<*>?, kind: Byte) :
        this(kind, null, secondary, false, completion)

    /**
     * Returns a new instance rather than this one, so each run gets its own resumed flag and
     * primary, and the captured values stay untouched for the next invoke. The casts check the
     * captured types, so a mismatch throws ClassCastException here rather than inside the body.
     * Kinds that do not read value drop the receiver entirely.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        when (kind.toInt()) {
            0 -> return SuspendTask3(primary as Context?, secondary as WidgetItem?, resumed, completion)
            1 -> return SuspendTask3(primary as MessagingSession?, secondary as String?, completion, 1)
            2 -> return SuspendTask3(primary as Function1<*, *>?, secondary as BroadcastReceiver.PendingResult?, completion, 2)
            3 -> return SuspendTask3(primary as QuestionHolder?, secondary as String?, completion, 3)
            4 -> {
                val task = SuspendTask3(secondary as Function2<*, *, *>?, completion, 4)
                // Set after construction because this constructor form leaves primary null;
                // invokeSuspend reads it as the CoroutineScope receiver.
                task.primary = value
                return task
            }
            5 -> {
                val task = SuspendTask3(secondary as RippleNode?, completion, 5)
                task.primary = value
                return task
            }
            6 -> {
                val task = SuspendTask3(secondary as Function1<*, *>?, completion, 6)
                task.primary = value
                return task
            }
            // Kind 7 needs neither a receiver nor a captured primary; primary stays null until
            // invokeSuspend creates the iterator.
            7 -> return SuspendTask3(secondary as Scheduler?, completion, 7)
            8 -> return SuspendTask3(primary as SliderState?, secondary as DragTarget?, completion, 8)
            9 -> return SuspendTask3(primary as PendingFling?, secondary as AnchorTarget?, completion, 9)
            10 -> {
                val task = SuspendTask3(secondary as StartAppPlugin?, completion, 10)
                // Here the receiver is the plugin request that invokeSuspend later reads from
                // primary.
                task.primary = value
                return task
            }
            11 -> return SuspendTask3(primary as OffsetAnimationHolder?, secondary as AnimationSpecRef?, completion, 11)
            12 -> {
                val task = SuspendTask3(secondary as SumSubPlugin?, completion, 12)
                task.primary = value
                return task
            }
            13 -> {
                val task = SuspendTask3(secondary as SystemPlugin?, completion, 13)
                task.primary = value
                return task
            }
            14 -> return SuspendTask3(primary as UAEPassImplementation?, secondary as UAEPassAccessTokenRequestModel?, completion, 14)
            15 -> {
                val task = SuspendTask3(secondary as UAEPassPlugin?, completion, 15)
                task.primary = value
                return task
            }
            16 -> return SuspendTask3(primary as ViewCompositionOwner?, secondary as View?, completion, 16)
            17 -> return SuspendTask3(primary as EventDispatcher?, secondary as QueuedEvent?, completion, 17)
            18 -> return SuspendTask3(primary as TimedCaller?, secondary as TimedRequest?, completion, 18)
            else -> return SuspendTask3(primary as Application?, secondary as String?, completion, 19)
        }
    }

    /**
     * The unchecked cast requires a Continuation as the second argument. Returns Unit or a value
     * when the body finishes without waiting, or COROUTINE_SUSPENDED when it suspended and will
     * report to the completion later.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? =
        (create(receiver, completion as Continuation<*>) as SuspendTask3).invokeSuspend(Unit)

    /**
     * Most branches that can suspend follow one pattern. throwOnFailure rethrows a failed result,
     * resumed is set before the suspending call, and a COROUTINE_SUSPENDED return is passed
     * straight up. A direct value continues as if it had arrived on resumption.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Kind 0 has no suspension point, so it runs from start to finish on the first
                // call.
                throwOnFailure(result)
                val context = primary as Context?
                val item = secondary as WidgetItem
                // resumed here is the toggle value, sent as the text "true" or "false"; a null
                // secondary throws on the cast above before anything is queued.
                AppUtils.enqueueInteractionEvent(
                    context,
                    item.userId,
                    item.widgetId.toString(),
                    item.widgetType.name,
                    AnalyticsElementType.PRIVACY_SETTING,
                    resumed.toString()
                )
                return Unit
            }
            1 -> {
                // Removes one campaign id from the stored send-once list. It loads the list on the
                // session's dispatcher, keeps every id that differs from secondary and writes the
                // rest back. For ids ["a", "b", "a"] and target "a" the stored list becomes ["b"];
                // a null target removes only null entries.
                val session = primary as MessagingSession
                val campaignIds: Any?
                if (resumed) {
                    throwOnFailure(result)
                    campaignIds = result
                } else {
                    throwOnFailure(result)
                    resumed = true
                    // The loading step runs on session.dispatcher. If it suspends, the list
                    // arrives later as result in the resumed branch.
                    campaignIds = CoroutineLauncher.runWithContext(session.dispatcher, MultiStepCoroutine(session, null, 9), this)
                    if (campaignIds === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                val targetId = secondary as String?
                val remaining = ArrayList<Any?>()
                // A loaded value that is not Iterable throws ClassCastException here, and nothing
                // is written.
                for (candidateId in campaignIds as Iterable<*>) {
                    if (candidateId as String? != targetId) {
                        remaining.add(candidateId)
                    }
                }
                // The list is written even when no id matched, so in that case the stored value is
                // replaced by a new list with the same ids.
                session.storage.put(
                    CampaignIdList::class.java,
                    "ProactiveMessagingStorage.KEY_SEND_ONCE_CAMPAIGN_IDS",
                    CampaignIdList(remaining)
                )
                return Unit
            }
            2 -> {
                // Calls pendingResult.finish() once the block has run, whether the block returned
                // directly or resumed with success. When the block throws on either path, finish
                // runs before the rethrow. While the block is suspended the pending result stays
                // unfinished.
                val pendingResult = secondary as BroadcastReceiver.PendingResult
                if (resumed) {
                    try {
                        throwOnFailure(result)
                    } catch (e: Throwable) {
                        pendingResult.finish()
                        throw e
                    }
                } else {
                    throwOnFailure(result)
                    try {
                        val block = primary as (Any?) -> Any?
                        resumed = true
                        // The block gets this object as its continuation, so a suspended block
                        // resumes this body with resumed already true.
                        if (block.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        pendingResult.finish()
                        throw e
                    }
                }
                pendingResult.finish()
                return Unit
            }
            3 -> {
                // Submits secondary wrapped in a ResultBox to the question handler. The handler
                // must be a QuickReplyDefaults, otherwise the cast throws before anything is
                // submitted.
                if (resumed) {
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val replies = (primary as QuestionHolder).handler as QuickReplyDefaults
                    val box = ResultBox(secondary as String)
                    resumed = true
                    if (replies.submit(box, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            4 -> {
                // Runs the captured two-argument block with the lambda receiver as scope; the
                // block's own value is discarded and the body finishes with Unit.
                if (resumed) {
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val scope = primary as CoroutineScope?
                    val block = secondary as (Any?, Any?) -> Any?
                    resumed = true
                    if (block.invoke(scope, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            5 -> {
                // Hands the node's interaction flow to a FlowCollectorTask tied to this node and
                // scope. The body returns COROUTINE_SUSPENDED after collect and ends with Unit
                // when it is resumed.
                if (resumed) {
                    throwOnFailure(result)
                    return Unit
                }
                throwOnFailure(result)
                val scope = primary as CoroutineScope?
                val node = secondary as RippleNode
                val interactions = node.interactionSource.interactions
                val collector = FlowCollectorTask(node, scope, 8)
                resumed = true
                interactions.collect(collector, this)
                return COROUTINE_SUSPENDED
            }
            6 -> {
                // Runs the block only inside a scope whose context holds a TransactionElement. The
                // block's return, including COROUTINE_SUSPENDED, passes straight up, and a value
                // from a later resumption is returned as is. Without the element the body calls
                // Logger2.fail and returns null.
                if (resumed) {
                    throwOnFailure(result)
                    return result
                }
                throwOnFailure(result)
                if ((primary as CoroutineScope).coroutineContext[TransactionElement.KEY] != null) {
                    val block = secondary as (Any?) -> Any?
                    resumed = true
                    return block.invoke(this)
                }
                Logger2.fail("Expected a TransactionElement in the CoroutineContext but none was found.")
                return null
            }
            7 -> {
                // Drains the scheduler's channel, calling scheduler.process() for each
                // MessagingEvent or MessagingFlag; any other element hits
                // Unreachable.noWhenBranch. The body ends with Unit when hasNext yields false. For
                // example, two events followed by a close give process, process, then Unit.
                val scheduler = secondary as Scheduler
                val iterator: SendingSourceRef
                var hasNext: Any?
                if (resumed) {
                    // On resumption the same iterator is taken back from primary, and result
                    // carries the answer from hasNext.
                    iterator = primary as SendingSourceRef
                    throwOnFailure(result)
                    hasNext = result
                } else {
                    throwOnFailure(result)
                    iterator = SendingSourceRef((scheduler.channelHolder as ResultResolver).channel)
                    // Stored before hasNext because, after a suspension there, primary is the only
                    // place the resumed body can find the iterator.
                    primary = iterator
                    resumed = true
                    hasNext = iterator.hasNext(this)
                    if (hasNext === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                do {
                    if (!(hasNext as Boolean)) return Unit
                    val event = iterator.next()
                    if (event is MessagingEvent) {
                        scheduler.process()
                    } else {
                        if (event !is MessagingFlag) {
                            Unreachable.noWhenBranch()
                            return null
                        }
                        scheduler.process()
                    }
                    primary = iterator
                    resumed = true
                    // A direct Boolean loops again at once. COROUTINE_SUSPENDED ends the loop, and
                    // the next element is read after resumption.
                    hasNext = iterator.hasNext(this)
                } while (hasNext !== COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            }
            8 -> {
                // Sends one drag step to the target's controller. The direction is -1.0f for a
                // reversed slider and 1.0f otherwise, and Duration2.of packs it together with
                // slider.amount. A reversed slider with amount 3 therefore passes direction -1.0f
                // and amount 3.
                if (resumed) {
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val slider = primary as SliderState
                    val direction = if (slider.reversed) -1.0f else 1.0f
                    val controller = (secondary as DragTarget).dragController
                    val packed = Duration2.of(direction, slider.amount)
                    resumed = true
                    if (controller.dispatch(packed, false, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            9 -> {
                // With a pending fling, waits in Delayer.delay(Long.MAX_VALUE) and calls release()
                // once that wait returns. A failure delivered on resumption is rethrown by
                // throwOnFailure before release is reached. A null fling finishes at once with
                // Unit.
                val fling = primary as PendingFling?
                if (resumed) {
                    throwOnFailure(result)
                    // The !! holds because resumed is set only in the non-null branch below.
                    fling!!.release()
                } else {
                    throwOnFailure(result)
                    if (fling != null) {
                        resumed = true
                        if (Delayer.delay(Long.MAX_VALUE, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        fling.release()
                    }
                }
                return Unit
            }
            10 -> {
                // Launches the start intent built from the request on the main dispatcher and
                // reports the outcome as a ResultObject with a "value" boolean. It is true when
                // launching finishes. It is false when building the intent, launching or
                // resumption threw, and the error is then logged as "start() failed".
                val plugin = secondary as StartAppPlugin
                val call = primary as PluginRequest?
                val outcome: Result<Boolean>
                if (resumed) {
                    outcome = try {
                        throwOnFailure(result)
                        Result.success(true)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                } else {
                    throwOnFailure(result)
                    outcome = try {
                        val intent = AppUtils.buildStartIntent(call)
                        val task = ListItemTask(plugin, intent, null, 2)
                        // The resumed branch never reads the request, so primary is cleared before
                        // the suspension point.
                        primary = null
                        resumed = true
                        if (CoroutineLauncher.runWithContext(LaunchDispatchers.main, task, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        Result.success(true)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
                val error = outcome.exceptionOrNull()
                // outcome only ever holds success(true) or a failure, so getOrThrow below returns
                // true.
                val started = if (error != null) {
                    (plugin.logger as AppLogger).logError(6, "start() failed", error)
                    false
                } else {
                    outcome.getOrThrow()
                }
                val response = ResultObject()
                response.putBoolean("value", started)
                return response
            }
            11 -> {
                // Animates the holder's AnimatedFloat back to 0.0f with the captured spec, which
                // may be null. The body ends with Unit once the animation call returns or resumes.
                if (resumed) {
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val animated = (primary as OffsetAnimationHolder).animated as AnimatedFloat
                    val spec = secondary as AnimationSpecRef?
                    resumed = true
                    if (AnimatedFloat.animateToDefault(animated, 0.0f, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            12 -> {
                // Forwards the request's "token" string, null when absent, to the implementation's
                // tokenUpdater. primary is cleared before the call because nothing after it reads
                // the request.
                if (resumed) {
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val call = primary as PluginRequest
                    val implementation = (secondary as SumSubPlugin).implementation
                    val token = call.getString("token", null)
                    primary = null
                    resumed = true
                    if (implementation.tokenUpdater.update(token, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            13 -> {
                // Opens another app by looking up the request's "scheme" as a package name through
                // getLaunchIntentForPackage, then runs the launch on the main dispatcher. A null
                // or empty scheme throws "invalid scheme", and a package with no launch intent
                // throws "application <scheme> not found".
                val plugin = secondary as SystemPlugin
                if (resumed) {
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val call = primary as PluginRequest
                    val scheme = call.getString("scheme", null)
                    if (scheme.isNullOrEmpty()) {
                        throw BiometricException("invalid scheme", null)
                    }
                    val launchIntent = plugin.activity.applicationContext.packageManager.getLaunchIntentForPackage(scheme)
                        ?: throw BiometricException("application $scheme not found", null)
                    val task = ListItemTask(plugin, launchIntent, null, 3)
                    primary = null
                    resumed = true
                    if (CoroutineLauncher.runWithContext(LaunchDispatchers.main, task, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            14 -> {
                // Turns the callback-based token request into a suspend call. SuspendedCall wraps
                // the intercepted continuation, the AccessTokenCallback completes it, and
                // awaitResult returns either a value already present or COROUTINE_SUSPENDED. A
                // value delivered later arrives as result and is returned unchanged.
                if (resumed) {
                    throwOnFailure(result)
                    return result
                }
                throwOnFailure(result)
                val implementation = primary as UAEPassImplementation
                val model = secondary as UAEPassAccessTokenRequestModel
                resumed = true
                val pending = SuspendedCall(1, ContinuationUtils.intercepted(this))
                pending.init()
                TokenRequests.requestAccessToken(implementation.context(), model, AccessTokenCallback(pending, implementation))
                return pending.awaitResult()
            }
            15 -> {
                // Runs the login flow: it checks the request, then the device, then builds an
                // access-token request and runs kind 14 on the main dispatcher. A LoginSuccess
                // becomes a response with "code" and "state". A LoginError or LoginFailure is
                // thrown as BiometricException, carrying the error type name or the failure
                // message.
                val plugin = secondary as UAEPassPlugin
                val outcome: Any?
                if (resumed) {
                    throwOnFailure(result)
                    outcome = result
                } else {
                    throwOnFailure(result)
                    val call = primary as PluginRequest
                    // A missing useArabic counts as false, which later selects Language.EN.
                    val useArabic = call.getBoolean("useArabic", null) ?: false
                    val state = call.getString("state", null)
                    // state is checked before scope, so a request lacking both fails with "No
                    // state".
                    if (state.isNullOrEmpty()) {
                        throw BiometricException("No state", null)
                    }
                    val scope = call.getString("scope", null)
                    if (scope.isNullOrEmpty()) {
                        throw BiometricException("No scope", null)
                    }
                    val implementation = plugin.implementation
                    primary = null
                    resumed = true
                    val context = implementation.context()
                    // Only a stored value of 1 counts as enabled, and an unreadable setting counts
                    // as disabled. When the setting is enabled, the flow ends with an
                    // ERROR_FINISH_ACTIVITIES_ENABLED error before any request is made.
                    val finishActivitiesEnabled = try {
                        Settings.Global.getInt(context.contentResolver, "always_finish_activities", 0) == 1
                    } catch (e: Exception) {
                        false
                    }
                    outcome = if (finishActivitiesEnabled) {
                        LoginError(LoginErrorType.ERROR_FINISH_ACTIVITIES_ENABLED)
                    } else if (!UAEPassChecks.hasNoSchemeInterceptor(implementation.context(), implementation.config(), false)) {
                        LoginError(LoginErrorType.ERROR_FOUND_SCHEME_INTERCEPTOR)
                    } else {
                        // The acr value depends on whether the package named in the environment
                        // config is installed. The on-device flow string is used when it is, and
                        // the other policy string otherwise.
                        val acrValues = if (UAEPassChecks.isUaePassAppInstalled(
                                implementation.context(),
                                implementation.config().environmentConfig.packageName
                            )
                        ) {
                            "urn:digitalid:authentication:flow:mobileondevice"
                        } else {
                            "urn:safelayer:tws:policies:authentication:level:low"
                        }
                        val config = implementation.config()
                        // Spaces in scope become '+', so "openid profile" is sent as
                        // "openid+profile"; the language follows useArabic.
                        val model = UAEPassAccessTokenRequestModel(
                            config.environmentConfig.environment,
                            config.clientId,
                            config.clientSecret,
                            "failure",
                            "success",
                            config.redirectUrl,
                            scope.replace(' ', '+'),
                            "code",
                            acrValues,
                            state,
                            if (useArabic) Language.AR else Language.EN
                        )
                        // The kind 14 instance is built with a null completion and handed to
                        // runWithContext, whose value, or COROUTINE_SUSPENDED, becomes outcome.
                        CoroutineLauncher.runWithContext(LaunchDispatchers.main, SuspendTask3(implementation, model, null, 14), this)
                    }
                    // Both error branches above produce a value without suspending, so only the
                    // token request can suspend here.
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                val loginResult = outcome as LoginResult?
                if (loginResult != null) {
                    if (loginResult is LoginSuccess) {
                        (plugin.logger as AppLogger).log(3, "login succeeded")
                        val response = ResultObject()
                        response.putString("code", loginResult.code)
                        response.putString("state", loginResult.state)
                        return response
                    }
                    if (loginResult is LoginError) {
                        throw BiometricException(loginResult.type.name, null)
                    }
                    if (loginResult is LoginFailure) {
                        throw BiometricException(loginResult.message, null)
                    }
                }
                // Reached for a null result or for any LoginResult other than the three handled
                // types.
                Unreachable.noWhenBranch()
                return null
            }
            16 -> {
                // Runs the owner's frame-clock work through ClockRunner and afterwards clears the
                // view's composition-context tag. The tag is cleared only while it still resolves
                // to this owner, so a context from another owner is kept. Clearing happens after
                // normal completion and before a failure of the clock run is rethrown, whether it
                // fails at once or on resumption, and not while suspended.
                val owner = primary as ViewCompositionOwner
                val view = secondary as View
                if (resumed) {
                    try {
                        throwOnFailure(result)
                    } catch (e: Throwable) {
                        if (CompositionContextLookup.find(view) === owner) {
                            view.setTag(com.velrilio.trading.R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                } else {
                    throwOnFailure(result)
                    try {
                        resumed = true
                        val clock = owner.frameClock
                        val outcome = ClockRunner.runWith(this, ClockBlock(2, null, 4), clock)
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        if (CompositionContextLookup.find(view) === owner) {
                            view.setTag(com.velrilio.trading.R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                }
                if (CompositionContextLookup.find(view) === owner) {
                    view.setTag(com.velrilio.trading.R.id.androidx_compose_ui_view_composition_context, null)
                }
                return Unit
            }
            17 -> {
                if (resumed) {
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    // The processor is obtained from a LazyProvider on first entry only. The
                    // event, possibly null, is passed to it along with this continuation.
                    val processor = ((primary as EventDispatcher).processorProvider as LazyProvider).get() as EventProcessor
                    val event = secondary as QueuedEvent?
                    resumed = true
                    if (processor.process(event, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            18 -> {
                // Calls callWithTimeout with a 10000L limit. On resumption, result must be a
                // Result and is unwrapped with getOrThrow, so a wrapped failure is rethrown. A
                // direct answer is only checked with throwOnFailure and returned as is.
                throwOnFailure(result)
                val outcome: Any?
                if (resumed) {
                    outcome = (result as Result<*>).getOrThrow()
                } else {
                    val caller = primary as TimedCaller
                    val request = secondary as TimedRequest?
                    resumed = true
                    val response = caller.callWithTimeout(request, 10000L, this)
                    if (response === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    throwOnFailure(response)
                    outcome = response
                }
                return outcome
            }
            else -> {
                // Any kind not matched above lands here, and create maps it to 19. The body calls
                // ApplicationSetup.INSTANCE.start with the application and name and returns its
                // value or COROUTINE_SUSPENDED directly; a value from a later resumption is
                // returned unchanged.
                throwOnFailure(result)
                if (resumed) {
                    return result
                }
                val application = primary as Application?
                val name = secondary as String?
                val setup = ApplicationSetup.INSTANCE
                resumed = true
                return setup.start(application, name, this)
            }
        }
    }
}
