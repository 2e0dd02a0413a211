/*
 * One adapter class implements many unrelated callback interfaces from camera, monitoring,
 * storage, insets and verification-screen code, and forwards each callback to work on the object
 * held in target. The kind byte, fixed at construction, picks the branch in methods that switch on
 * it, while single-body methods ignore it and assume target has that method's type. The handle
 * keeps no state beyond its two fields, so each instance is bound to one receiver and one
 * behavior. Some branches do the work inline (capture-session start, a database transaction,
 * insets propagation); others only call a static helper on the receiver's class.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Logger
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.SessionProcessorSurface
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.tortazo.threatmetrix.TMXScanEndNotifier
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.common.H
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SentryPerformanceProvider
import java.util.concurrent.atomic.AtomicBoolean
import org.apache.cordova.SplashScreenPlugin

/** Routes each callback to the handler selected by [kind]; [target] is that handler's receiver. */
class DisposableHandle(target: Any?, kind: Byte) :
    ResultListener,
    ImageAnalysis.Analyzer,
    ValueFunction<Void?, Any?>,
    InsetsListener,
    TMXScanEndNotifier,
    LockedTask<Any?>,
    CompleterResolver<Any?>,
    OnCompleteListener<Any?>,
    ImageReaderProxy.OnImageAvailableListener,
    KeepCondition,
    com.ixrevan.sns.internal.features.data.network.prooface.b,
    io.sentry.j7,
    io.sentry.f4,
    io.sentry.util.d<Any?>,
    io.sentry.android.core.n1 {

    /**
     * Selects the branch in methods that switch on it; for example kind 1 in analyze reads text
     * inline, while any other value falls to the delegating branch.
     */
    @JvmField
    val kind: Byte = kind

    /**
     * Cast to a different type in each method or branch, so it must match the kind chosen at
     * construction or the cast throws ClassCastException when the callback arrives.
     */
    @JvmField
    val target: Any? = target

    /**
     * Drops its first argument and keeps only target and kind.
     */
    constructor(ignored: Any?, target: Any?, kind: Byte) : this(target, kind)

    override fun onResult(key: String, result: Bundle) {
        // Kinds 11, 12 and 14 to 20 each have their own branch; 13 and every unlisted value fall
        // through to the final branch.
        when (kind.toInt()) {
            11 -> com.ixrevan.sns.core.presentation.base.l.a(
                target as com.ixrevan.sns.core.presentation.base.l, key, result
            )
            12 -> com.ixrevan.sns.internal.core.presentation.camera.a.a(
                target as com.ixrevan.sns.internal.core.presentation.camera.a, key, result
            )
            14 -> com.ixrevan.sns.internal.core.presentation.common.b.a(
                target as com.ixrevan.sns.internal.core.presentation.common.b, key, result
            )
            15 -> H.a(target as H, key, result)
            16 -> com.ixrevan.sns.internal.features.presentation.esign.h.a(
                target as com.ixrevan.sns.internal.features.presentation.esign.h, key, result
            )
            17 -> com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.h.a(
                target as com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.h, key, result
            )
            18 -> com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.i.a(
                target as com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.i, key, result
            )
            19 -> com.ixrevan.sns.internal.features.presentation.preview.ekyc.m.a(
                target as com.ixrevan.sns.internal.features.presentation.preview.ekyc.m, key, result
            )
            20 -> com.ixrevan.sns.internal.features.presentation.preview.selfie.g.a(
                target as com.ixrevan.sns.internal.features.presentation.preview.selfie.g, key, result
            )
            else -> com.ixrevan.sns.internal.features.presentation.status.m.a(
                target as com.ixrevan.sns.internal.features.presentation.status.m, key, result
            )
        }
    }

    override fun analyze(image: ImageProxy) {
        when (kind.toInt()) {
            1 -> {
                val reader = target as ImageTextReader
                val pending = reader.pendingCallback
                // use closes the frame when the block ends, found text or not, so the frame is
                // released before the callback runs on its executor.
                image.use {
                    val callback = pending.get()
                    // With no waiting callback the frame is not decoded at all.
                    if (callback != null) {
                        val text = reader.decode(image)
                        if (text != null) {
                            // Hand the result to the waiting callback only once.
                            do {
                                // If the swap fails and the slot still holds the same callback the
                                // loop retries; if another thread cleared or replaced it, the loop
                                // ends and this text is dropped.
                                if (pending.compareAndSet(callback, null)) {
                                    // Delivery goes through the reader's executor, not the
                                    // analyzer thread.
                                    reader.callbackExecutor.execute(CallbackRunnable(callback, text, 28))
                                    break
                                }
                            } while (pending.get() === callback)
                        }
                    }
                }
            }
            else -> com.ixrevan.sns.internal.core.presentation.camera.l.a(
                target as com.ixrevan.sns.internal.core.presentation.camera.l, image
            )
        }
    }

    override fun apply(input: Void?): Any? {
        val session = target as ProcessingSession
        val captureSession = session.captureSession
        // Acts only in state 2; in any other state the call does nothing and still returns null.
        if (session.state == 2) {
            val surfaces: List<DeferrableSurface> = session.processorSessionConfig.surfaces
            val list = ArrayList<SessionProcessorSurface>()
            for (surface in surfaces) {
                // Every surface in the processor config must be a SessionProcessorSurface; any
                // other type fails this check before the request processor is built.
                Checks.checkState("Surface must be SessionProcessorSurface", surface is SessionProcessorSurface)
                list.add(surface as SessionProcessorSurface)
            }
            session.requestProcessor = SessionRequestProcessor(captureSession, list)
            Logger.d("ProcessingCaptureSession", "== onCaptureSessinStarted (id = " + session.instanceId + ")")
            session.sessionProcessor.onCaptureSessionStart(session.requestProcessor)
            // State moves to 3 only after the processor is told the session started, and before
            // the saved config and queued captures are replayed.
            session.state = 3
            val config = session.sessionConfig
            if (config != null) {
                session.setSessionConfig(config)
            }
            // Queued capture configs are issued once and then cleared, so a later pass does not
            // resend them.
            if (session.pendingCaptureConfigs != null) {
                session.issueCaptureRequests(session.pendingCaptureConfigs)
                session.pendingCaptureConfigs = null
            }
        }
        return null
    }

    override fun attachCompleter(completer: FutureCompleter<Any?>): Any {
        val builder = target as SessionConfig.Builder
        // The tag value is the completer's hash, the same number shown in the returned string.
        builder.addTag("androidx.camera.video.VideoCapture.streamUpdate", completer.hashCode())
        // The repeating callback and the cancellation task hold this same flag instance.
        val streamUpdated = AtomicBoolean(false)
        val callback = StreamUpdateCallback(streamUpdated, completer, builder)
        // The direct executor runs the cancellation task on the thread that cancels.
        completer.addCancellationListener(
            CancellationTask(streamUpdated, builder, callback, 8),
            CameraXExecutors.directExecutor()
        )
        builder.addRepeatingCameraCaptureCallback(callback)
        // Returns a label only; a hash of 255 gives
        // androidx.camera.video.VideoCapture.streamUpdate[0xff].
        return String.format(
            "%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate",
            Integer.valueOf(completer.hashCode())
        )
    }

    override fun b() {
        val integration = target as FeedbackShakeIntegration
        val activityRef = integration.d
        val activity: Activity?
        if (activityRef != null) {
            activity = activityRef.get() as Activity?
        } else {
            activity = null
        }
        val disabled = io.sentry.android.core.f0.e_2.d
        // All four conditions must hold; a null flag counts as not set, since only an explicit
        // true blocks the call, and the work is posted to the activity's UI thread.
        if (activity != null && integration.c != null && !integration.e && disabled != true) {
            activity.runOnUiThread(io.sentry.i4(integration, activity, 3))
        }
    }

    override fun c(): Any? {
        when (kind.toInt()) {
            // Kind 25 returns the options' executor service; every other kind returns target
            // itself.
            25 -> return (target as SentryAndroidOptions).executorService
            else -> {
                val value = target as io.sentry.l5
                SentryPerformanceProvider.e
                return value
            }
        }
    }

    /**
     * Reports status 4 with a fixed message to the session's listener; both casts throw if the
     * types differ.
     */
    override fun complete() {
        ((target as ThreatScanSession).statusListener as StatusListener).onStatus(4, "Scan is completed")
    }

    fun removeCallback() {
        val callback = target as Function2<*, *, *>
        // The read of callbacks and the write of a new list happen under one lock, so removals
        // made under this lock cannot overwrite each other; the list is replaced, not changed in
        // place.
        synchronized(CallbackRegistry.lock) {
            // Drops only the first registered occurrence of the callback.
            CallbackRegistry.callbacks = (CallbackRegistry.callbacks as Iterable<Any?>).minus(callback)
        }
    }

    override fun e(span: io.sentry.h7) {
        val tracer = target as io.sentry.d7
        val spanCallback = tracer.q
        // The span goes to tracer.q first, whenever it is set, before any finish logic.
        if (spanCallback != null) {
            spanCallback.b(span)
        }
        val finishStatus = tracer.f
        val options = tracer.r
        // When options.g is set the finish status is not consulted; tracer.n() runs unless
        // options.f is true and some child in tracer.c still has f false and b null.
        if (options.g != null) {
            if (options.f) {
                val iterator = tracer.c.listIterator()
                while (iterator.hasNext()) {
                    val child = iterator.next() as io.sentry.h7
                    if (!child.f && child.b == null) {
                        return
                    }
                }
            }
            tracer.n()
            return
        }
        // Otherwise tracer.r runs only when finishStatus.a is true, taking finishStatus.b.
        if (finishStatus.a) {
            tracer.r(finishStatus.b, null)
        }
    }

    override fun execute(): Any? {
        when (kind.toInt()) {
            6 -> {
                val store = (target as EventStoreHolder).eventStore as EventStore
                val database: SQLiteDatabase = store.getDatabase()
                // Both statements commit together; if either throws, setTransactionSuccessful is
                // skipped and endTransaction rolls the transaction back.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The time is built into the SQL text; a clock reading of 1000 makes the
                    // statement end in last_metrics_upload_ms=1000.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val scheduler = target as PendingUploadScheduler
                // Each context returned by the store transaction is scheduled once, always with
                // arguments 1 and false.
                for (context in (scheduler.store as EventStore).inTransaction(StoreFunction(10)) as Iterable<EventContext>) {
                    (scheduler.workScheduler as WorkScheduler).schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun shouldKeep(): Boolean {
        return (target as SplashScreenPlugin).g
    }

    override fun g(scope: io.sentry.b1) {
        // Kinds 24 and 28 queue a task on the scope through K; any other kind passes capture.d()
        // to scope.j.
        when (kind.toInt()) {
            24 -> {
                val span = target as io.sentry.n1
                scope.K(ScopeTask(span, scope, 26))
            }
            28 -> {
                val handler = target as io.sentry.android.core.internal.gestures.h
                scope.K(io.sentry.android.core.internal.gestures.d(handler, scope))
            }
            else -> {
                val capture: io.sentry.android.replay.capture.c = target as io.sentry.android.replay.capture.f
                scope.j(capture.d())
            }
        }
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val dispatcher = target as InsetsDispatcher
        val listeners = dispatcher.listeners
        val impl = insets.impl
        // Each value combines the insets for masks 519 and 64 through InsetsValue.max, once with
        // visibility and once ignoring it.
        val visible = InsetsValue.max(impl.getInsets(519), impl.getInsets(64))
        val ignoringVisibility = InsetsValue.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64))
        // Listeners hear only when either combined value differs from the stored one; repeated
        // identical insets cause no callbacks.
        if (visible != dispatcher.insets || ignoringVisibility != dispatcher.insetsIgnoringVisibility) {
            dispatcher.insets = visible
            dispatcher.insetsIgnoringVisibility = ignoringVisibility
            // Each listener gets both new values before its onInsetsChanged, visited from the end
            // of the list to the start.
            for (i in listeners.size - 1 downTo 0) {
                val listener = listeners[i] as InsetsConsumer
                listener.currentInsets = visible
                listener.currentInsetsIgnoringVisibility = ignoringVisibility
                listener.onInsetsChanged()
            }
        }
        return insets
    }

    override fun onComplete(task: Task<Any?>) {
        // The task's result and success are not checked; the intent is dispatched on every
        // completion.
        IntentDispatcher.dispatch(target as Intent)
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val control = target as ZslImageControl
        try {
            // acquireLatestImage can return null when no frame is ready; only a real image goes
            // into the ring buffer.
            val image = imageReader.acquireLatestImage()
            if (image != null) {
                control.imageRingBuffer.enqueue(image)
            }
        } catch (e: IllegalStateException) {
            Logger.e("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    /**
     * Passes the result to the static helper on the receiver's type.
     */
    override fun a(result: LivenessRepositoryResult) {
        com.ixrevan.sns.internal.features.presentation.prooface.session.r0.a(
            target as com.ixrevan.sns.internal.features.presentation.prooface.session.r0, result
        )
    }
}
