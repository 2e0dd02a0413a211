/*
 * Implements many unrelated callback interfaces in one class. Each instance carries two captured
 * values, first and second, plus a tag. Each interface method casts those values to the types it
 * expects and, where one method serves several uses, branches on tag to choose the behaviour. The
 * casts are unchecked, so an instance must only be handed to the interface its first and second
 * were built for; a mismatched pairing throws ClassCastException at the cast. Instances hold no
 * other state, and each call works only from the captured values and its arguments.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.net.http.UrlResponseInfo
import android.os.CancellationSignal
import android.view.Surface
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.Logger
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.NoMetadataImageReader
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.ImmediateSurface
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.velrilio.trading.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import io.sentry.android.core.ActivityLifecycleIntegration
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback whose behaviour is selected by [tag]; [first] and [second] hold the captured values.
 */
@Suppress("UNCHECKED_CAST")
class TaggedCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val tag: Byte,
) : ActivityResultCallback<ActivityResult>,
    DatabaseFunction<Any?>,
    AsyncFunction<Any?, Any?>,
    Config.OptionMatcher,
    ProgressEmitter,
    SurfaceRequest.TransformationInfoListener,
    OnCompleteListener<Any?>,
    TaskContinuation,
    io.sentry.f4,
    ImageReaderProxy.OnImageAvailableListener,
    FailureListener,
    CriticalSection,
    CallbackToFutureAdapter.Resolver<Any?>,
    ResponseRunnable,
    com.ixrevan.sns.internal.features.presentation.simplepicker.a,
    io.sentry.c4,
    io.sentry.android.core.n1 {

    override fun onActivityResult(result: ActivityResult) {
        // The URI comes from first, not from the result intent, so RESULT_OK delivers that
        // prepared URI as a one-element array and any other code delivers null.
        val uri = first as Uri
        val callback = second as ValueCallback<Array<Uri>>
        callback.onReceiveValue(if (result.resultCode == Activity.RESULT_OK) arrayOf(uri) else null)
    }

    /**
     * Loads up to loadBatchSize events for the context's priority, then tops the batch up from
     * each other priority in Priority.values() order. It then reads metadata rows for every loaded
     * id in one query and rebuilds each event with its metadata. For example, with a batch size of
     * 200 and 150 events loaded, up to 50 more come from the next priority; if those fill the
     * batch, the next pass breaks.
     */
    override fun applyToDatabase(database: SQLiteDatabase): Any? {
        val eventStore = first as EventStore
        val transportContext = second as TransportContext
        val config = eventStore.config
        // events is appended to below and edited in place through a list iterator, so it must be a
        // mutable list.
        val events = eventStore.loadEvents(database, transportContext, config.loadBatchSize)
        // Fill the remaining batch with events of the other priorities.
        for (priority in Priority.values()) {
            if (priority != transportContext.priority) {
                val remaining = config.loadBatchSize - events.size
                if (remaining <= 0) {
                    break
                }
                // Keeps the backend name and extras and swaps only the priority, so top-up events
                // come from the same destination.
                val builder = TransportContext.builder()
                builder.setBackendName(transportContext.backendName)
                builder.setPriority(priority)
                builder.setExtras(transportContext.extras)
                events.addAll(eventStore.loadEvents(database, builder.build(), remaining))
            }
        }
        val metadataByEvent = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds the IN list from the numeric event ids; ids 3, 7 and 9 give "event_id IN
        // (3,7,9)".
        val selection = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            selection.append(events[i].id)
            if (i < events.size - 1) {
                selection.append(',')
            }
        }
        selection.append(')')
        val cursor = database.query(
            "event_metadata", arrayOf("event_id", "name", "value"), selection.toString(),
            null, null, null, null,
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // Groups metadata by event id, creating the set on the first row seen for that id.
                var metadata = metadataByEvent[eventId]
                if (metadata == null) {
                    metadata = HashSet()
                    metadataByEvent[eventId] = metadata
                }
                metadata.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close()
        }
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            val eventId = event.id
            // Events with no metadata rows stay in the list unchanged.
            if (!metadataByEvent.containsKey(eventId)) {
                continue
            }
            val builder = event.event.toBuilder()
            for (metadata in metadataByEvent[eventId]!!) {
                builder.addMetadata(metadata.key, metadata.value)
            }
            // iterator.set replaces the event at its position, so batch order is kept in the
            // returned list.
            iterator.set(PersistedEvent(eventId, event.transportContext, builder.build()))
        }
        return events
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Tag 19 hands the surface to the preview's pending surface request on the direct
        // executor, and the returned string labels the future. Any other tag runs the block on the
        // given executor.
        when (tag.toInt()) {
            19 -> {
                val preview = first as TextureViewPreview
                val surface = second as Surface
                Logger.d("TextureViewImpl", "Surface set on Preview.")
                preview.surfaceRequest.provideSurface(
                    surface, CameraXExecutors.directExecutor(), CompleterConsumer(completer, 4),
                )
                return "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]"
            }
            else -> {
                val executor = first as Executor
                val block = second as () -> Any?
                val cancelled = AtomicBoolean(false)
                // The flag is shared between the cancellation listener and the task, so a cancel
                // on the future can reach the running work.
                completer.addCancellationListener(CancelFlagTask(cancelled, 1), DirectExecutor.INSTANCE)
                executor.execute(GuardedCallTask(cancelled, completer, block, 1))
                return Unit
            }
        }
    }

    override fun b() {
        val integration = first as io.sentry.android.core.s1
        // The activity is held weakly; posting happens only while the reference is still set and
        // the activity is neither finishing nor destroyed.
        val activity = (second as WeakReference<Activity>).get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.runOnUiThread(io.sentry.i4(integration, activity, 5))
        }
    }

    override fun c(): Boolean {
        // Returns true once the stepper is finished. Otherwise it prepares, recomputes elapsed
        // from the clock and the stored elapsed, saves it back, and advances to target at elapsed
        // plus offset. A false result from advance marks the stepper finished.
        val stepper = first as TimedStepper
        val timing = second as StepTiming
        val finished = stepper.finished
        if (!finished) {
            stepper.prepare()
            val elapsed = StepTiming.update(stepper.clock, timing.elapsed)
            timing.elapsed = elapsed
            stepper.finished = !stepper.advance(stepper.target, elapsed + timing.offset)
            return stepper.finished
        }
        return finished
    }

    override fun d(span: io.sentry.n1) {
        // Both branches compare by identity, not equals, and call s on the scope only when the
        // reported span is the very object captured in first; tag 25 differs only in the type
        // first is cast to.
        when (tag.toInt()) {
            25 -> {
                val expected = first as io.sentry.d7
                val scope = second as io.sentry.b1
                if (span === expected) {
                    scope.s()
                }
            }
            else -> {
                val expected = first as io.sentry.n1
                val scope = second as io.sentry.b1
                if (span === expected) {
                    scope.s()
                }
            }
        }
    }

    override fun emit(bytes: Int?, contentLength: Int?) {
        FilesystemPlugin.e(first as PluginCallHandle, second as FilesystemPlugin, bytes, contentLength)
    }

    override fun execute(): Any? {
        val uploader = first as Uploader
        // Tag 20 deletes the given events in one SQL statement and skips the statement when there
        // are none. Any other tag records one dropped-event count per map entry, with the key as
        // the name and the value as the count.
        when (tag.toInt()) {
            20 -> {
                val events = second as Iterable<*>
                val eventStore = uploader.eventStore as EventStore
                if (events.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(events)
                    eventStore.database().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                for (entry in (second as HashMap<String, Int>).entries) {
                    val metricsStore = uploader.clientHealthMetricsStore as EventStore
                    metricsStore.recordDroppedEvent(entry.value.toLong(), DropReason.INVALID_PAYLOD, entry.key)
                }
                return null
            }
        }
    }

    override fun g(scope: io.sentry.b1) {
        when (tag.toInt()) {
            else -> {
                // Only one branch exists, so every tag schedules the same ScopedCallback on the
                // scope.
                val integration = first as ActivityLifecycleIntegration
                val span = second as io.sentry.n1
                scope.K(ScopedCallback(integration, scope, span, 26))
            }
        }
    }

    override fun then(task: Task<*>): Any? {
        val fetcher = first as TokenFetcher
        val executor = second as ExecutorService
        // A failed task yields a failed result built from its exception. On success the token is
        // read and passed into a continuation of tokenTask that runs on the captured executor.
        if (!task.isSuccessful) {
            return TaskResults.failed(TokenFetcher.exceptionOf(task))
        }
        val token = (task.result as TokenResult).token
        return (fetcher.tokenSource as TokenSource).tokenTask().continueWith(executor, TokenRequestTask(fetcher, token))
    }

    override fun onComplete(task: Task<Any?>) {
        (first as WakefulIntentCompleter).complete(second as Intent)
    }

    override fun onFailure(e: Exception) {
        // Each branch maps the error the same way: a PlayServicesApiException whose status code is
        // in retryableCodes becomes an INTERRUPTED failure with code 0. Anything else becomes
        // GET_NO_CREDENTIALS (NoCredentialError) or, for tag 6, CREATE_UNKNOWN
        // (CreateCredentialFailure with code 3). The error is posted to the controller's executor
        // only when the signal is not cancelled.
        when (tag.toInt()) {
            5 -> {
                val controller = first as BeginSignInController
                val signal = second as CancellationSignal
                val type = if (e is PlayServicesApiException && CredentialErrorCodes.retryableCodes.contains(e.status.statusCode)) {
                    "GET_INTERRUPTED"
                } else {
                    "GET_NO_CREDENTIALS"
                }
                val message = "During begin sign in, failure response from one tap: " + e.message
                val error: GetCredentialError = when (type) {
                    "GET_CANCELED_TAG" -> GetCredentialCancelled(message)
                    "GET_INTERRUPTED" -> GetCredentialFailure(message, 0)
                    "GET_NO_CREDENTIALS" -> NoCredentialError(message)
                    else -> GetCredentialFailure(message, 1)
                }
                if (!CancellationChecks.isCancelled(signal)) {
                    controller.executor().execute(BeginSignInErrorTask(controller, error, 0))
                }
            }
            6 -> {
                val controller = first as CreatePublicKeyCredentialController
                val signal = second as CancellationSignal
                val type = if (e is PlayServicesApiException && CredentialErrorCodes.retryableCodes.contains(e.status.statusCode)) {
                    "CREATE_INTERRUPTED"
                } else {
                    "CREATE_UNKNOWN"
                }
                val message = "During create public key credential, fido registration failure: " + e.message
                val error: CreateCredentialError = when {
                    type == "CREATE_CANCELED" -> CreateCredentialCancelled(message)
                    type == "CREATE_INTERRUPTED" -> CreateCredentialFailure(message, 0)
                    else -> CreateCredentialFailure(message, 3)
                }
                if (!CancellationChecks.isCancelled(signal)) {
                    controller.executor.execute(CreateCredentialErrorTask(controller, error, 2))
                }
            }
            else -> {
                val controller = first as SignInIntentController
                val signal = second as CancellationSignal
                val type = if (e is PlayServicesApiException && CredentialErrorCodes.retryableCodes.contains(e.status.statusCode)) {
                    "GET_INTERRUPTED"
                } else {
                    "GET_NO_CREDENTIALS"
                }
                val message = "During get sign-in intent, failure response from one tap: " + e.message
                val error: GetCredentialError = when (type) {
                    "GET_CANCELED_TAG" -> GetCredentialCancelled(message)
                    "GET_INTERRUPTED" -> GetCredentialFailure(message, 0)
                    "GET_NO_CREDENTIALS" -> NoCredentialError(message)
                    else -> GetCredentialFailure(message, 1)
                }
                if (!CancellationChecks.isCancelled(signal)) {
                    controller.executor().execute(SignInIntentErrorTask(controller, error, 0))
                }
            }
        }
    }

    override fun onImageAvailable(proxy: ImageReaderProxy) {
        // Tag 13 forwards to the no-metadata reader; any other tag forwards to the safe-close
        // reader proxy, each with the wrapped listener from second.
        when (tag.toInt()) {
            13 -> NoMetadataImageReader.a(
                first as NoMetadataImageReader, second as ImageReaderProxy.OnImageAvailableListener, proxy,
            )
            else -> SafeCloseImageReaderProxy.a(
                first as SafeCloseImageReaderProxy, second as ImageReaderProxy.OnImageAvailableListener, proxy,
            )
        }
    }

    override fun onOptionMatched(option: Config.Option<*>): Boolean {
        val collector = first as OptionsCollector
        val config = second as Config
        val typedOption = option as Config.Option<Any?>
        // Copies the matched option with its priority and value from config into the collector;
        // returning true keeps the search going over the remaining options.
        collector.options.insertOption(typedOption, config.getOptionPriority(typedOption), config.retrieveOption(typedOption))
        return true
    }

    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {
        DefaultSurfaceProcessor.e(first as DefaultSurfaceProcessor, second as SurfaceRequest, info)
    }

    override fun run() {
        val notifier = first as FailedResponseNotifier
        // Builds the exception from the response info in second and reports it with the notifier's
        // request.
        val exception = HttpResponseException.fromResponseInfo(second as UrlResponseInfo)
        notifier.listener.onFailed(notifier.request, exception)
    }

    override fun apply(input: Any?): ListenableFuture<Any?> {
        // Tag 2 closes the session and its surface before returning the release future. Tag 3
        // wraps the captured future in a 3000 ms timeout on the scheduler. Tag 17 checks the
        // surfaces that were obtained, and any other tag delegates to VirtualCameraControl.
        when (tag.toInt()) {
            2 -> {
                val captureSession = first as CaptureSession
                val surface: DeferrableSurface = second as ImmediateSurface
                captureSession.close()
                surface.close()
                return captureSession.release() as ListenableFuture<Any?>
            }
            3 -> {
                val timeoutScheduler = first as TimeoutScheduler
                val future = second as CompleterFuture
                return Futures.makeTimeoutFuture(3000L, timeoutScheduler.scheduler, null, true, future) as ListenableFuture<Any?>
            }
            17 -> {
                val session = first as SyncCaptureSession
                val surfaces = second as ArrayList<DeferrableSurface>
                val results = input as List<Surface?>
                Logger.d("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + results)
                // An empty result fails with IllegalArgumentException. Otherwise the first null
                // fails naming the surface at the same index, which relies on results and surfaces
                // lining up: results [s0, null, s2] reports surfaces[1].
                return if (results.isEmpty()) {
                    Futures.immediateFailedFuture(IllegalArgumentException("Unable to open capture session without surfaces"))
                } else if (results.contains(null)) {
                    Futures.immediateFailedFuture(
                        DeferrableSurface.SurfaceClosedException("Surface closed", surfaces[results.indexOf(null)]),
                    )
                } else {
                    Futures.immediateFuture(results) as ListenableFuture<Any?>
                }
            }
            else -> return VirtualCameraControl.a(
                first as VirtualCameraControl, second as List<*>, input as Void?,
            ) as ListenableFuture<Any?>
        }
    }
}
