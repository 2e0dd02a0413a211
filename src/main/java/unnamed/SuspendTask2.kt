/*
 * Hosts many unrelated coroutine bodies in one suspend-lambda class, with caseId choosing which
 * body runs. invoke asks create for a fresh instance that copies the captured firstArg, secondArg,
 * thirdArg and, for some cases, tempValue, and then starts it through invokeSuspend. Each body has
 * one suspending call site. Before that call it parks in tempValue or firstArg whatever it needs
 * afterwards, sets resumed, and passes itself as the continuation. When the call returns
 * COROUTINE_SUSPENDED, the body returns that marker and is later re-entered with the call's
 * result. The resumed flag then routes it to the code after the suspension. Results go through
 * ResultChecks.throwOnFailure before use, so a failed resumption rethrows instead of continuing.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.ScrollCaptureSession
import android.widget.FrameLayout
import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.velrilio.camera.CameraPlugin
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Objects
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspending body shared by several tasks; [caseId] selects the task that runs.
 */
class SuspendTask2 : SuspendLambdaBase, Function2<Any?, Any?, Any?> {

    /** Set once the task has suspended and is waiting to be resumed. */
    var resumed: Boolean = false
    /**
     * Picks the body that create and invokeSuspend run. Values 0 through 25 have their own
     * branches, and any other value falls into the else branches. create normalizes such a value
     * to 26 when it builds the next instance.
     */
    val caseId: Byte
    /**
     * Mutable because cases 5, 12 and 17 overwrite it before suspending, to carry a key or a
     * holder across to the resumed entry.
     */
    var firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    var tempValue: Any? = null

    /**
     * Typed constructor used only for case 16. It stores lifecycle, context and flow in the three
     * argument slots, which create and invokeSuspend later cast back. tempValue stays null until
     * create copies in the value passed to invoke.
     */
    constructor(
        lifecycle: AppLifecycle,
        context: CoroutineContext,
        flow: DataFlow,
        completion: Continuation<*>?
    ) : super(2, completion) {
        // Fixing caseId here means an instance built this way always takes the case 16 paths in
        // create and invokeSuspend.
        caseId = 16
        firstArg = lifecycle
        secondArg = context
        thirdArg = flow
    }

    /**
     * Builds the instance that invoke runs, and completion becomes its parent continuation. The
     * value argument lands in tempValue for cases 0, 4, 12, 14, 15, 16, 18, 19, 21 and the else
     * case. Case 17 stores only its unwrapped ChannelOutcome value. The remaining cases either
     * carry the current tempValue forward or leave it null, so the argument is ignored. The new
     * instance starts with resumed false, so its body runs from the start.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        val caseId = this.caseId
        val thirdArg = this.thirdArg
        val secondArg = this.secondArg
        when (caseId.toInt()) {
            0 -> {
                // tempValue is set after construction because this constructor has no slot for it;
                // invokeSuspend later reads it as an ActionScope.
                val task = SuspendTask2(firstArg, secondArg, thirdArg, completion, 0)
                task.tempValue = value
                return task
            }
            // Cases built this way reuse the tempValue already captured, so whatever invoke passes
            // as its first parameter has no effect.
            1 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 1)
            2 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 2)
            // Case 3 needs no tempValue at start; invokeSuspend later uses that slot to hold the
            // temporary file across its suspension.
            3 -> return SuspendTask2(firstArg, secondArg, thirdArg, completion, 3)
            4 -> {
                val task = SuspendTask2(firstArg, secondArg, thirdArg, completion, 4)
                task.tempValue = value
                return task
            }
            // firstArg is left null here because case 5 writes its result key there itself just
            // before suspending.
            5 -> return SuspendTask2(secondArg, thirdArg, completion, 5)
            6 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 6)
            7 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 7)
            8 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 8)
            9 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 9)
            10 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 10)
            11 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 11)
            12 -> {
                // The value passed in becomes the onItem callback that case 12 calls for each item
                // event.
                val task = SuspendTask2(secondArg, thirdArg, completion, 12)
                task.tempValue = value
                return task
            }
            13 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 13)
            14 -> {
                val task = SuspendTask2(firstArg, secondArg, thirdArg, completion, 14)
                task.tempValue = value
                return task
            }
            15 -> {
                val task = SuspendTask2(firstArg, secondArg, thirdArg, completion, 15)
                task.tempValue = value
                return task
            }
            16 -> {
                val lifecycle = firstArg as AppLifecycle
                // The casts require the three slots to hold an AppLifecycle, a CoroutineContext
                // and a DataFlow; anything else throws ClassCastException before the task starts.
                val task = SuspendTask2(lifecycle, secondArg as CoroutineContext, thirdArg as DataFlow, completion)
                task.tempValue = value
                return task
            }
            17 -> {
                val task = SuspendTask2(secondArg, thirdArg, completion, 17)
                // The ChannelOutcome wrapper is removed here, so invokeSuspend sees the raw
                // channel value, which may be a normal element or a failed or closed state.
                task.tempValue = (value as ChannelOutcome).value
                return task
            }
            18 -> {
                val task = SuspendTask2(firstArg, secondArg, this.thirdArg, completion, 18)
                task.tempValue = value
                return task
            }
            19 -> {
                val task = SuspendTask2(firstArg, secondArg, thirdArg, completion, 19)
                task.tempValue = value
                return task
            }
            20 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 20)
            21 -> {
                val task = SuspendTask2(firstArg, secondArg, thirdArg, completion, 21)
                task.tempValue = value
                return task
            }
            22 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 22)
            23 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 23)
            24 -> return SuspendTask2(tempValue, firstArg, secondArg, thirdArg, completion, 24)
            // Case 25 creates its failure holder inside invokeSuspend, so tempValue starts empty
            // here.
            25 -> return SuspendTask2(firstArg, secondArg, thirdArg, completion, 25)
            else -> {
                // Any caseId without its own branch is rewritten to 26, which invokeSuspend
                // handles in its final else branch.
                val task = SuspendTask2(firstArg, secondArg, thirdArg, completion, 26)
                task.tempValue = value
                return task
            }
        }
    }

    /**
     * Two-argument entry point: p1 is the lambda input and p2 the caller's continuation. Case 0
     * discards what invokeSuspend returns and always reports COROUTINE_SUSPENDED, so its caller
     * only continues when p2 is resumed. Every other case passes back invokeSuspend's own result,
     * which is either the suspension marker or the finished value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId.toInt()) {
            // Case 0's body does not produce a normal result, so the marker is returned no matter
            // how invokeSuspend ended.
            0 -> {
                (create(p1, p2 as Continuation<*>) as SuspendTask2).invokeSuspend(Unit)
                return COROUTINE_SUSPENDED
            }
            // Builds the case 17 instance directly instead of through create, unwrapping the
            // ChannelOutcome in the same way create does.
            17 -> {
                val received = (p1 as ChannelOutcome).value
                val continuation = p2 as Continuation<*>
                val task = SuspendTask2(secondArg, thirdArg, continuation, 17)
                task.tempValue = received
                return task.invokeSuspend(Unit)
            }
            else -> return (create(p1, p2 as Continuation<*>) as SuspendTask2).invokeSuspend(Unit)
        }
    }

    /**
     * Runs the body for caseId. The first call, from invoke, passes Unit. Each later call comes
     * from the coroutine machinery with the result of the suspended call, and resumed is then
     * true. secondArg and thirdArg are read-only, so the local copies taken here stay valid on
     * every entry. outcome holds the value the shared return paths hand back, and payload carries
     * the JSON written by case 15.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val caseId = this.caseId
        val thirdArg = this.thirdArg
        val secondArg = this.secondArg
        var payload: JsonResult? = null
        var outcome: Any? = null
        when (caseId.toInt()) {
            // Runs SuspendTask1 over the stored scope, action callback, host and state inside
            // JobScopes.scoped, suspending until that scope completes.
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = tempValue as ActionScope
                    val onAction = firstArg as Function1<Any?, Any?>
                    val host = secondArg as ActionHost
                    val state = thirdArg as ActionState
                    val task = SuspendTask1(scope, onAction, host, state, null, 0)
                    // resumed is set before the call, not after. If the call suspends, the
                    // re-entry then skips the setup and goes straight to the post-suspension code.
                    this.resumed = true
                    if (JobScopes.scoped(task, this) === suspended) {
                        return suspended
                    }
                }
                // Reached on either entry once the scope has returned;
                // NothingErrors.throwNothingValue() is called here instead of a result being
                // produced.
                NothingErrors.throwNothingValue()
                return outcome
            }
            // Animates the AnimatedValue toward tempValue using the MotionSpec currently held in
            // secondArg. It then hands the animation's current value to the optional callback held
            // in thirdArg.
            1 -> {
                val animated = firstArg as AnimatedValue
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // When the target already equals tempValue, the task ends at once, with
                    // neither an animation nor a callback. For example, a target of 1f and a
                    // tempValue of 1f skip both.
                    if (tempValue == animated.targetState.value) {
                        return Unit
                    }
                    val target = firstArg as AnimatedValue
                    val value = tempValue
                    // The spec is read from the state holder at start time, so a spec swapped
                    // later does not affect this run.
                    val spec = (secondArg as MutableValueState).value as MotionSpec
                    this.resumed = true
                    if (AnimatedValue.animateTo(target, value, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                // The callback is read only after the animation returns, so the callback current
                // at that moment is the one invoked; a null callback is skipped.
                val callback = (thirdArg as MutableValueState).value as Function1<Any?, Any?>?
                callback?.invoke(animated.currentValue())
                outcome = Unit
                return outcome
            }
            // Shows or clears a configuration error snackbar. The Boolean in thirdArg decides
            // whether anything is shown, and the host's screen model is updated from the
            // snackbar's outcome.
            2 -> {
                val host = secondArg as ScreenHost
                val context = firstArg as Context
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                var snackbarResult: Any? = null
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    snackbarResult = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val showError = (thirdArg as MutableValueState).value as Boolean
                    val snackbarHost = tempValue as SnackbarHost
                    // With the flag false, any entry the snackbar host currently shows is
                    // dismissed and the task ends without touching the screen model.
                    if (!showError) {
                        val current = snackbarHost.currentEntry.value as SnackbarEntry?
                        current?.dismiss()
                        return Unit
                    }
                    // Both texts are looked up from the context's string resources each time, so
                    // they follow the current configuration.
                    val message = context.getString(com.velrilio.trading.R.string.screen_configure_error_message)
                    val actionLabel = context.getString(com.velrilio.trading.R.string.screen_configure_error_retry)
                    this.resumed = true
                    // show suspends until the snackbar finishes, and its return value, or the
                    // resumed result, is the SnackbarOutcome read below.
                    snackbarResult = snackbarHost.show(SnackbarMessage(message, actionLabel), this)
                    if (snackbarResult === suspended) {
                        return suspended
                    }
                }
                // Ordinal 0 only hides the error flag, and ordinal 1 hides it and calls
                // retryConfigure. Any other ordinal reaches WhenErrors.throwNoBranchMatched().
                // What each ordinal means follows from the declaration order of SnackbarOutcome.
                val ordinal = (snackbarResult as SnackbarOutcome).ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        WhenErrors.throwNoBranchMatched()
                        return null
                    }
                    val model = host.screenModel()
                    model.errorVisible.updateState(null, false)
                    model.retryConfigure()
                } else {
                    host.screenModel().errorVisible.updateState(null, false)
                }
                return Unit
            }
            // Copies the content at the Uri in secondArg into a temporary file from
            // importer.fileFactory. It then processes that file on DispatcherPool.io through
            // ImageFileTask and returns the String it yields. The temporary file is deleted on
            // every exit: a failed copy, failed processing, a failed cast, or the normal return.
            3 -> {
                val importer = firstArg as ImageImporter
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val file: File
                var copied: Any? = null
                if (!resumed) {
                    ResultChecks.throwOnFailure(result)
                    val uri = secondArg as Uri
                    // The file is created before the stream is opened, which is why every failure
                    // path below has to delete it.
                    file = importer.fileFactory.createFile()
                    try {
                        // A null stream from the content resolver is turned into the same
                        // CameraError the generic handler produces, so callers see one error code
                        // for unreadable input.
                        val stream = importer.context.contentResolver.openInputStream(uri)
                            ?: throw CameraError(
                                "The selected item could not be decoded as an image.",
                                "CAMERA_UNSUPPORTED_FILE"
                            )
                        // use closes both the input and the output stream, including when copyTo
                        // throws.
                        stream.use { input ->
                            FileOutputStream(file).use { output -> input.copyTo(output) }
                        }
                    } catch (e: CameraError) {
                        file.delete()
                        throw e
                    } catch (e: Exception) {
                        // The underlying exception goes only to the plugin logger; the caller gets
                        // a fresh CameraError that does not carry it as cause.
                        file.delete()
                        (importer.logger as PluginLogger).log(6, "copyToStorage() could not read $uri", e)
                        throw CameraError(
                            "The selected item could not be decoded as an image.",
                            "CAMERA_UNSUPPORTED_FILE"
                        )
                    }
                    try {
                        val settings = thirdArg as CameraSettings
                        // The file is parked in tempValue so the resumed entry can still delete it
                        // after processing finishes or fails.
                        tempValue = file
                        this.resumed = true
                        // Processing runs on the io dispatcher, and this continuation receives the
                        // String result once it is done.
                        copied = ContextSwitcher.runWith(
                            DispatcherPool.io,
                            ImageFileTask(file, settings, importer, null, 2),
                            this
                        )
                        if (copied === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        file.delete()
                        throw e
                    }
                } else {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On re-entry the file comes back from tempValue, and a failed processing
                    // result deletes it before rethrowing.
                    file = tempValue as File
                    try {
                        ResultChecks.throwOnFailure(result)
                        copied = result
                    } catch (e: Throwable) {
                        file.delete()
                        throw e
                    }
                }
                var path: String? = null
                try {
                    // A null or non-String result fails this cast, and the file is still deleted
                    // before the exception escapes.
                    path = copied as String
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
                // The temporary copy is removed before the path is returned.
                file.delete()
                return path
            }
            // Passes a capture result, an optional file and optional settings to
            // CameraPlugin.processCameraResult and returns the String it yields. It deletes the
            // file, when there is one, after success or failure.
            4 -> {
                val file = thirdArg as File?
                val settings = tempValue as CameraSettings?
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                }
                var path: String? = null
                try {
                    val processed: Any?
                    if (resumed) {
                        ResultChecks.throwOnFailure(result)
                        processed = result
                    } else {
                        val plugin = firstArg as CameraPlugin
                        val captureResult = secondArg as CaptureResult
                        // Clearing tempValue does no harm on re-entry: the nullable cast at the
                        // top accepts null, and settings is only passed on before suspending.
                        tempValue = null
                        this.resumed = true
                        processed = plugin.processCameraResult(captureResult, file, settings, this)
                        if (processed === suspended) {
                            return suspended
                        }
                    }
                    // The result must be a String; anything else throws after the file has been
                    // deleted in the catch.
                    path = processed as String
                } catch (e: Throwable) {
                    file?.delete()
                    throw e
                }
                file?.delete()
                return path
            }
            // Parses CameraSettings from the BridgeCall in thirdArg, runs the suspending block
            // from secondArg with them, and returns a JsonResult holding the block's String under
            // the key "value". The JsonResult and the key are parked in tempValue and firstArg
            // across the suspension.
            5 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val key: String
                val value: Any?
                val json: JsonResult
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    key = firstArg as String
                    json = tempValue as JsonResult
                    ResultChecks.throwOnFailure(result)
                    value = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    json = JsonResult()
                    val block = secondArg as Function2<Any?, Any?, Any?>
                    // The settings are parsed before the block runs, so a parse failure ends the
                    // task before anything suspends.
                    val settings = CameraSettingsParser.fromCall(thirdArg as BridgeCall)
                    tempValue = json
                    firstArg = "value"
                    this.resumed = true
                    value = block.invoke(settings, this)
                    if (value === suspended) {
                        return suspended
                    }
                    key = "value"
                }
                // The cast requires the block to produce a String; a null or another type throws
                // here instead of being stored.
                json.putValue(key, value as String)
                return json
            }
            // Handles one scroll-capture image request. It converts the Android Rect into
            // IntBounds and asks the ScrollCaptureDelegate to capture that area. The bounds
            // actually captured are converted back to a Rect and handed to the Consumer in
            // thirdArg.
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val captured: Any?
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    captured = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val delegate = tempValue as ScrollCaptureDelegate
                    val session = firstArg as ScrollCaptureSession
                    val rect = secondArg as Rect
                    // Copies the four edges into the delegate's own bounds type. For example,
                    // Rect(0, 100, 1080, 900) becomes IntBounds(0, 100, 1080, 900).
                    val left = rect.left
                    val top = rect.top
                    val right = rect.right
                    val bottom = rect.bottom
                    val requested = IntBounds(left, top, right, bottom)
                    this.resumed = true
                    captured = delegate.captureImage(session, requested, this)
                    if (captured === suspended) {
                        return suspended
                    }
                }
                val bounds = captured as IntBounds
                (thirdArg as Consumer<Any?>).accept(BoundsConversions.toRect(bounds))
                return Unit
            }
            // Asks the host's view model for the current session id and, when one exists, forwards
            // the action to host.handleAction as a CLICK event carrying that id.
            7 -> {
                val host = tempValue as ChatHost
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val loaded: Any?
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    loaded = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Without a view model the task ends with Unit before suspending, and no
                    // action is sent.
                    val viewModel = host.viewModel ?: return Unit
                    this.resumed = true
                    loaded = viewModel.currentSessionId(this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val sessionId = loaded as String?
                if (sessionId != null) {
                    val name = firstArg as String
                    val actionPayload = secondArg as ActionPayload
                    val source = thirdArg as ActionSource
                    host.handleAction(name, actionPayload, EventKind.CLICK, source, sessionId)
                }
                return Unit
            }
            // Builds an ItemActionEvent from the item's id and text together with the payload and
            // source, then sends it into the view model's events. The task ends once send returns.
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val events = (tempValue as ChatViewModel).events
                    val item = firstArg as ChatItem
                    val id = item.id
                    val actionPayload = secondArg as ActionPayload
                    val text = item.text
                    val source = thirdArg as ActionSource
                    val event = ItemActionEvent(id, actionPayload, text, source)
                    this.resumed = true
                    if (events.send(event, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Sends the user's text to the repository on the repository's dispatcher, with the
            // current fields, entries and optional chat context. The response's content,
            // attributes, completion flag and a label are then written into uiState.
            9 -> {
                val chatContext = secondArg as ChatContext?
                val viewModel = tempValue as ChatViewModel
                val stateSource = viewModel.stateSource
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val response: Any?
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    response = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // fields and entries are taken from the state at start, so the request
                    // reflects the state when the task began rather than when it resumes.
                    val state = stateSource.state.value as ChatUiState
                    Objects.toString(chatContext)
                    val repository = viewModel.repository
                    val fields = state.fields
                    val entries = state.entries
                    val text = firstArg as String
                    this.resumed = true
                    response = ContextSwitcher.runWith(
                        repository.dispatcher as TaskDispatcher,
                        ChatRequestTask(fields, text, chatContext, entries, repository, null),
                        this
                    )
                    if (response === suspended) {
                        return suspended
                    }
                }
                val chatResponse = response as ChatResponse
                val uiState = viewModel.uiState
                // A null label in thirdArg falls back to the label currently held by stateSource,
                // read anew on each attempt.
                val label = thirdArg as String?
                val done: Any?
                while (true) {
                    val current = uiState.value
                    val state = current as ChatUiState
                    val attributes = chatResponse.attributes
                    val complete = chatResponse.complete
                    if (uiState.compareAndSet(
                            current,
                            ChatUiState.copyOf(
                                state, null, null, null, null, chatResponse.content, null, false, null, false, false,
                                null, null, null, false, null, false, false, false, null, attributes, complete,
                                label ?: (stateSource.state.value as ChatUiState).label, null, null, false, null,
                                false, null, 264765423
                            )
                        )
                    ) {
                        done = Unit
                        break
                    }
                }
                return done
            }
            // Turns a RemoteAction into an ActionRecord for the conversation id in secondArg and
            // dispatches it as a RecordAction through the controller's dispatcher.
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (!resumed) {
                    ResultChecks.throwOnFailure(result)
                    val dispatcher = (tempValue as ConversationController).dispatcher
                    val action = firstArg as RemoteAction
                    val conversationId = secondArg as String
                    val timestamp = (thirdArg as ActionEnvelope).timestamp
                    // An unknown action type or sender role maps to null instead of failing;
                    // firstOrNull takes the first matching entry in declaration order.
                    val actionType = RemoteActionKind.entries.firstOrNull { it.type == action.type }
                    val actionId = action.actionId
                    val role = action.role
                    val details = action.details
                    val primaryId = details.primaryId
                    val secondaryId = details.secondaryId
                    val senderRole = SenderRole.entries.firstOrNull { it.value == role }
                    val date: Date?
                    if (SenderRole.BUSINESS.value == role) {
                        date = if (timestamp != null) Date(timestamp.toLong() * 1000L) else null
                    } else {
                        val detailTime = details.timestamp
                        date = if (detailTime != null) Date(detailTime.toLong() * 1000L) else null
                    }
                    val status = details.status
                    // Missing start or end values are recorded as 0.
                    val start = details.startValue ?: 0L
                    val end = details.endValue ?: 0L
                    val record = ActionRecord(
                        conversationId, actionType, actionId, primaryId, secondaryId, senderRole, date, status,
                        start, end
                    )
                    val recordAction = RecordAction(record)
                    this.resumed = true
                    if (dispatcher.dispatch(recordAction, this) === suspended) {
                        return suspended
                    }
                } else {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                }
                outcome = Unit
                return outcome
            }
            // Dispatches a ConversationRequest built from the conversation id, target and metadata
            // through the controller's dispatcher, and ends with Unit once dispatch returns.
            11 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val dispatcher = (tempValue as ConversationController).dispatcher
                    val conversationId = firstArg as String
                    val target = secondArg as ConversationTarget
                    val metadata = thirdArg as Map<*, *>
                    val request = ConversationRequest(conversationId, target, metadata)
                    this.resumed = true
                    if (dispatcher.dispatch(request, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            // Drains an event stream. It handles the event already in the holder, then receives
            // the next one from EventStreamSource.events, and stops at the first end or error
            // event. Only item events reach onItem; other kinds pass without a callback.
            12 -> {
                val holder = secondArg as ObjectHolder
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val onItem: Function1<Any?, Any?>
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    // On re-entry the received event is written into the holder parked in
                    // firstArg, and the loop then starts over and processes it.
                    val target = firstArg as ObjectHolder
                    onItem = tempValue as Function1<Any?, Any?>
                    ResultChecks.throwOnFailure(result)
                    target.value = result as StreamEvent?
                } else {
                    ResultChecks.throwOnFailure(result)
                    onItem = tempValue as Function1<Any?, Any?>
                }
                while (true) {
                    val event = holder.value
                    // The stop check comes before the callback, so an end or error event is never
                    // handed to onItem.
                    if (event is StreamEndEvent || event is StreamErrorEvent) {
                        outcome = Unit
                        break
                    }
                    val item = if (event is StreamItemEvent) event else null
                    if (item != null) {
                        onItem.invoke(item)
                    }
                    // events is read again on every pass, so a source whose channel changes
                    // between events is followed.
                    val events = (thirdArg as EventStreamSource).events
                    val next: StreamEvent?
                    if (events != null) {
                        // onItem and the holder are parked before receive so the resumed entry can
                        // rebuild the loop state.
                        tempValue = onItem
                        firstArg = holder
                        this.resumed = true
                        val received = events.receive(this)
                        if (received === suspended) {
                            // The marker leaves through the shared return, which tells the caller
                            // the loop has suspended in receive.
                            outcome = suspended
                            break
                        }
                        next = received as StreamEvent?
                    } else {
                        // With no events channel the holder is cleared to null, which the next
                        // pass treats as neither an item nor an end event.
                        next = null
                    }
                    holder.value = next
                }
                return outcome
            }
            // Runs StoreUpdateTask for the entry, key and value against the store under
            // ScopeGuards.runSupervised, with true as the first argument, and ends with Unit once
            // that returns.
            13 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val store = tempValue as RemoteStore
                    val entry = firstArg as StoreEntry
                    val key = secondArg as String
                    val value = thirdArg as String
                    val task = StoreUpdateTask(store, entry, key, value, null)
                    this.resumed = true
                    if (ScopeGuards.runSupervised(true, task, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            // Reads a file through the plugin's controller and settles the BridgeCall. A success
            // resolves it with the file text under "data"; a failure rejects it with an error
            // built from the call name and the exception.
            14 -> {
                val call = thirdArg as BridgeCall
                val location = tempValue as FileLocation
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val readResult: Any?
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                    // On re-entry the Outcome wrapper is unwrapped so the checks below see the
                    // same shape as a direct return.
                    readResult = (result as Outcome).value
                } else {
                    ResultChecks.throwOnFailure(result)
                    val controller = (firstArg as FilesystemPlugin).controller
                    val options = (secondArg as ReadFileRequest).options
                    // The location has already been read into a local, so tempValue is cleared
                    // before suspending.
                    tempValue = null
                    this.resumed = true
                    readResult = controller.readFile(location, options, this)
                    if (readResult === suspended) {
                        return suspended
                    }
                }
                // The failure check below runs after this block on every path; a call is rejected
                // only when exceptionOf finds an exception.
                if (readResult !is OutcomeFailure) {
                    val data = readResult as String
                    val response = JsonResult()
                    response.putOpt("data", data)
                    CallResults.resolve(call, response, 2)
                }
                val error = Outcome.exceptionOf(readResult)
                if (error != null) {
                    val callName = call.callName
                    CallResults.reject(call, CallErrors.fromThrowable(callName, error))
                }
                outcome = Unit
                return outcome
            }
            // Writes a file through the plugin's controller, has external files scanned by
            // MediaScannerConnection, and settles the BridgeCall with the result or the error.
            15 -> {
                val call = thirdArg as BridgeCall
                val options = (secondArg as WriteFileRequest).options
                val plugin = firstArg as FilesystemPlugin
                val location = tempValue as FileLocation
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val writeResult: Any?
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                    writeResult = (result as Outcome).value
                } else {
                    ResultChecks.throwOnFailure(result)
                    val controller = plugin.controller
                    tempValue = location
                    this.resumed = true
                    writeResult = controller.writeFile(location, options, this)
                    if (writeResult === suspended) {
                        return suspended
                    }
                }
                if (writeResult !is OutcomeFailure) {
                    val uri = writeResult as Uri
                    // Only external locations are scanned, and only when the written Uri has a
                    // path; scanFile makes that file known to the platform's media store.
                    if (location.isExternal()) {
                        val path = uri.path
                        if (path != null) {
                            MediaScannerConnection.scanFile(plugin.context, arrayOf(path), null, null)
                        }
                    }
                    val mode = options.mode
                    // Append writes resolve with a null payload; every other mode resolves with
                    // the Uri converted to JSON by UriResults.
                    if (mode != WriteMode.APPEND) {
                        payload = UriResults.toJson(uri)
                        outcome = payload
                    }
                    CallResults.resolve(call, payload, 2)
                }
                // As in the read case, a failed write skips resolve and is rejected here with an
                // error built from the call name.
                val error = Outcome.exceptionOf(writeResult)
                if (error != null) {
                    val callName = call.callName
                    CallResults.reject(call, CallErrors.fromThrowable(callName, error))
                }
                outcome = Unit
                return outcome
            }
            // Hands LifecycleStage.STARTED and a RepeatCollectTask built from the context, flow
            // and producer to LifecycleRepeat.repeatOnStage. It ends with Unit when that call
            // returns.
            16 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val producer = tempValue as FlowProducer
                    val lifecycle = firstArg as AppLifecycle
                    val stage = LifecycleStage.STARTED
                    val context = secondArg as CoroutineContext
                    val flow = thirdArg as DataFlow
                    val task = RepeatCollectTask(context, flow, producer, null, 7)
                    this.resumed = true
                    if (LifecycleRepeat.repeatOnStage(lifecycle, stage, task, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            // Handles one value taken from a channel. A normal value is stored in the holder. For
            // a failed state, a closed channel's cause is rethrown when there is one. Otherwise
            // any pending held value is emitted to the collector, and the holder is reset to
            // emptyMarker.
            17 -> {
                val received = tempValue
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val holder: ObjectHolder
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    holder = firstArg as ObjectHolder
                    ResultChecks.throwOnFailure(result)
                    holder.value = FlowSymbols.emptyMarker
                } else {
                    ResultChecks.throwOnFailure(result)
                    holder = secondArg as ObjectHolder
                    // A normal element only replaces the held value; nothing is emitted for it in
                    // this step.
                    val failed = received is ChannelFailedState
                    if (!failed) {
                        holder.value = received
                    }
                    val collector = thirdArg as DataCollector
                    if (failed) {
                        val closed = if (received is ChannelClosedState) received else null
                        val cause = closed?.cause
                        // A closed state that carries a cause ends the task with that cause before
                        // any pending value is emitted.
                        if (cause != null) {
                            throw cause
                        }
                        val pending = holder.value
                        if (pending != null) {
                            // A held nullMarker is emitted as null, while a plain null in the
                            // holder means nothing is pending and skips the emit.
                            val emitted = if (pending === FlowSymbols.nullMarker) null else pending
                            tempValue = null
                            // The holder is parked in firstArg so the resumed entry can reset it
                            // to emptyMarker after emit finishes.
                            firstArg = holder
                            this.resumed = true
                            if (collector.emit(emitted, this) === suspended) {
                                return suspended
                            }
                        }
                        holder.value = FlowSymbols.emptyMarker
                    }
                }
                outcome = Unit
                return outcome
            }
            // Acts on a ShareCommand by ordinal. Ordinal 0 collects the upstream flow into the
            // shared state and ends when collection ends, and ordinal 1 does nothing. Ordinal 2
            // resets the replay when thirdArg is the noValue marker, or resets to thirdArg
            // otherwise. Any other ordinal reaches WhenErrors.throwNoBranchMatched().
            18 -> {
                val shared = secondArg as SharedState
                val command = tempValue as ShareCommand
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val ordinal = command.ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                WhenErrors.throwNoBranchMatched()
                                return outcome
                            }
                            // Identity comparison with the marker keeps a real value in thirdArg,
                            // even null, on the resetTo path.
                            if (thirdArg === ShareMarkers.noValue) {
                                shared.resetReplay()
                            } else {
                                shared.resetTo(thirdArg)
                            }
                        }
                    } else {
                        val flow = firstArg as DataFlow
                        tempValue = null
                        this.resumed = true
                        if (flow.collect(shared, this) === suspended) {
                            return suspended
                        }
                    }
                }
                outcome = Unit
                return outcome
            }
            // Opens the Uri in secondArg through the source's content resolver and streams its
            // content to the collector in chunks, using ChunkEmitTask and StreamReader.readChunks.
            // A null stream ends the task with ReadFailedException.
            19 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val unit: Unit?
                if (!resumed) {
                    ResultChecks.throwOnFailure(result)
                    val collector = tempValue as DataCollector
                    val stream = ((firstArg as ContentSource).resolver as ContentResolver)
                        .openInputStream(secondArg as Uri)
                    if (stream != null) {
                        val options = thirdArg as ChunkOptions
                        var read: Any? = null
                        try {
                            val task = ChunkEmitTask(collector, null, 0)
                            // The open stream replaces the collector in tempValue, so the resumed
                            // entry can close it.
                            tempValue = stream
                            this.resumed = true
                            read = StreamReader.readChunks(stream, options, 8192, task, this)
                        } catch (e: Throwable) {
                            // On failure the stream is closed with the error passed to
                            // closeFinally, and the original error is then rethrown.
                            try {
                                throw e
                            } finally {
                                Closeables.closeFinally(stream, e)
                            }
                        }
                        // The suspension check sits outside the try, so a suspended read leaves
                        // the stream open for the resumed entry to close.
                        if (read === suspended) {
                            return suspended
                        }
                        Closeables.closeFinally(stream, null)
                        unit = Unit
                    } else {
                        unit = null
                    }
                } else {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    // The resumed entry closes the parked stream whether the read succeeded or
                    // failed.
                    val closeable = tempValue as Closeable
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        try {
                            throw e
                        } finally {
                            Closeables.closeFinally(closeable, e)
                        }
                    }
                    Closeables.closeFinally(closeable, null)
                    unit = Unit
                }
                // unit is null only when the content resolver returned no stream.
                if (unit == null) {
                    throw ReadFailedException(null)
                }
                outcome = Unit
                return outcome
            }
            // Submits a LabeledAction built from the name and the two strings to the controller's
            // actions, and ends with Unit once submit returns.
            20 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val actions = (tempValue as EventController).actions
                    val name = firstArg as String
                    val first = secondArg as String
                    val second = thirdArg as String
                    val action = LabeledAction(name, first, second)
                    this.resumed = true
                    if (actions.submit(action, this) === suspended) {
                        return suspended
                    }
                }
                outcome = Unit
                return outcome
            }
            // Runs a TransactionBlock in a transaction context derived from the calling scope. It
            // then resumes the continuation held in secondArg with the block's result, instead of
            // returning that result to its own caller.
            21 -> {
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                val continuation: Continuation<Any?>
                val value: Any?
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    continuation = tempValue as Continuation<Any?>
                    ResultChecks.throwOnFailure(result)
                    value = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The !! requires the scope's context to carry a ContinuationInterceptor;
                    // without one this throws NullPointerException before anything runs.
                    val interceptor = (tempValue as TaskScope).coroutineContext[ContinuationInterceptor]!!
                    val database = firstArg as TransactionDatabase
                    val transactionElement = TransactionElement(interceptor)
                    // The block's context combines the scope's interceptor, a TransactionElement
                    // wrapping it, and a ThreadBinding tied to the database's transactionThread.
                    val context = interceptor.plus(transactionElement)
                    val threadLocal = database.transactionThread
                    val transactionContext = context.plus(ThreadBinding(context, threadLocal))
                    continuation = secondArg as Continuation<Any?>
                    val block = thirdArg as TransactionBlock
                    // The outer continuation is parked in tempValue so the resumed entry can still
                    // deliver the result to it.
                    tempValue = continuation
                    this.resumed = true
                    value = ContextSwitcher.runWith(transactionContext, block, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Only success is forwarded here. A failing block throws out of this task through
                // runWith or throwOnFailure, and never reaches this continuation.
                continuation.resumeWith(Result.success(value))
                outcome = Unit
                return outcome
            }
            // Resolves formatted text through TextResolver. It uses the locale and style from
            // LocaleSettings, the ResourceContext in tempValue, and the input and options from the
            // other slots. The resolved value, or the suspension marker, is returned directly.
            22 -> {
                val settings = firstArg as LocaleSettings
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                var resolved: Any?
                if (resumed) {
                    if (resumed) {
                        ResultChecks.throwOnFailure(result)
                        resolved = result
                    } else {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        resolved = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val resources = tempValue as ResourceContext
                    val locale = settings.locale
                    val localeWrapper = LocaleWrapper(locale)
                    val input = secondArg as FormatInput
                    val options = thirdArg as FormatOptions
                    val style = settings.style
                    this.resumed = true
                    resolved = TextResolver.resolve(resources, localeWrapper, null, input, false, options, style, this)
                    if (resolved === suspended) {
                        resolved = suspended
                    }
                }
                return resolved
            }
            // Works like the previous case, except that the resources come from the Context of the
            // FrameLayout held in tempValue.
            23 -> {
                val settings = firstArg as LocaleSettings
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                var resolved: Any?
                if (resumed) {
                    if (resumed) {
                        ResultChecks.throwOnFailure(result)
                        resolved = result
                    } else {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        resolved = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val context = (tempValue as FrameLayout).context
                    val locale = settings.locale
                    val localeWrapper = LocaleWrapper(locale)
                    val input = secondArg as FormatInput
                    val options = thirdArg as FormatOptions
                    val style = settings.style
                    this.resumed = true
                    resolved = TextResolver.resolve(context, localeWrapper, null, input, false, options, style, this)
                    if (resolved === suspended) {
                        resolved = suspended
                    }
                }
                return resolved
            }
            // Runs the worker's task on worker.dispatcher, after attaching the worker's job to the
            // optional handle held in tempValue. The observer is removed from the owner's
            // lifecycle whether the run completes or throws.
            24 -> {
                val observer = thirdArg as StageObserver
                val owner = secondArg as LifecycleSource
                val worker = firstArg as BackgroundWorker
                val suspended = COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (!resumed) {
                        StateErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        owner.lifecycle.removeObserver(observer)
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // A null handle skips the job attachment; the run itself still happens.
                    val handle = (tempValue as ObjectHolder).value as WorkerHandle?
                    if (handle != null) {
                        handle.job = JobScopes.attach(worker.job)
                    }
                    try {
                        this.resumed = true
                        val workerTask = WorkerTask(worker, null)
                        // The current job is looked up from context and passed into SuspendTask1
                        // together with the worker and its task.
                        val job = JobLookup.currentJob(context)
                        var ran = ContextSwitcher.runWith(
                            worker.dispatcher,
                            SuspendTask1(worker, workerTask, job, null, 8),
                            this
                        )
                        if (ran !== suspended) {
                            ran = Unit
                        }
                        if ((if (ran !== suspended) Unit else ran) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        owner.lifecycle.removeObserver(observer)
                        throw e
                    }
                }
                // The observer is removed only after the run has finished, not when it suspends,
                // so it stays registered while the work is pending.
                owner.lifecycle.removeObserver(observer)
                outcome = Unit
                return outcome
            }
            // Sends a request through RequestTask, wrapped in WrappedTask and passed to
            // Timeouts.withTimeoutMillis with 10000, and casts the reply to RequestResult. Any
            // Exception from the call, the resumption or the cast is replaced by the
            // RequestException stored in the failure holder, or by RequestClient.wrapError when
            // none is stored.
            25 -> {
                val client = firstArg as RequestClient
                val suspended = COROUTINE_SUSPENDED
                val failureHolder: ObjectHolder
                var response: Any? = null
                if (this.resumed) {
                    // On re-entry the same holder comes back from tempValue, so a failure recorded
                    // by the task before the resumption is reported.
                    failureHolder = tempValue as ObjectHolder
                    try {
                        ResultChecks.throwOnFailure(result)
                        response = result
                    } catch (e: Exception) {
                        e.message
                        // Only Exception is caught, so an Error passes through unchanged instead
                        // of being wrapped.
                        val pending = failureHolder.value as RequestException?
                        throw pending ?: RequestClient.wrapError(client, e)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    failureHolder = ObjectHolder(0)
                    try {
                        val spec = secondArg as RequestSpec
                        val params = thirdArg as RequestParams
                        val task = RequestTask(spec, client, params, failureHolder, null, 1)
                        // The holder is parked before suspending; RequestTask receives the same
                        // holder object.
                        tempValue = failureHolder
                        this.resumed = true
                        response = Timeouts.withTimeoutMillis(10000L, WrappedTask(2, null, task), this)
                        if (response === suspended) {
                            return suspended
                        }
                    } catch (e: Exception) {
                        e.message
                        val pending = failureHolder.value as RequestException?
                        throw pending ?: RequestClient.wrapError(client, e)
                    }
                }
                try {
                    // A reply that is not a RequestResult goes through the same failure mapping as
                    // a failed call.
                    return response as RequestResult
                } catch (e: Exception) {
                    e.message
                    val pending = failureHolder.value as RequestException?
                    throw pending ?: RequestClient.wrapError(client, e)
                }
            }
            else -> {
                // Fallback for caseId 26: runs SuspendTask1 with the sync service, name, scope and
                // options under JobScopes.scoped. The result is checked before the branch, so a
                // failed resumption throws on either entry. value starts as the suspension marker
                // and ends up holding what scoped returned.
                var value: Any? = COROUTINE_SUSPENDED
                val resumed = this.resumed
                ResultChecks.throwOnFailure(result)
                if (resumed) {
                    value = result
                } else {
                    val scope = tempValue as SyncScope
                    val service = firstArg as SyncService
                    val name = secondArg as String
                    val options = thirdArg as SyncOptions
                    val task = SuspendTask1(service, name, scope, options, null, 11)
                    this.resumed = true
                    val ran = JobScopes.scoped(task, this)
                    if (ran !== value) {
                        value = ran
                    }
                }
                return value
            }
        }
    }

    /**
     * Used by create for the cases that carry tempValue forward. resumed is left at its initial
     * false, so the new instance runs from the start.
     */
    constructor(
        tempValue: Any?,
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        completion: Continuation<*>?,
        caseId: Byte
    ) : super(2, completion) {
        this.caseId = caseId
        this.tempValue = tempValue
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * tempValue is left null here; create sets it afterwards for the cases that receive invoke's
     * value.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        completion: Continuation<*>?,
        caseId: Byte
    ) : super(2, completion) {
        this.caseId = caseId
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Used for cases 5, 12 and 17, which need no firstArg at start. firstArg stays null until the
     * body parks its own state there before suspending.
     */
    constructor(
        secondArg: Any?,
        thirdArg: Any?,
        completion: Continuation<*>?,
        caseId: Byte
    ) : super(2, completion) {
        this.caseId = caseId
        this.firstArg = null
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }
}
