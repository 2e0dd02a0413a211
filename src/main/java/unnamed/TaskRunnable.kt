/*
 * A Runnable that holds three untyped values and a tag byte. On run, it casts the values to the
 * types that tag expects and carries out that tag's task. The tasks include starting a floating
 * action mode, wiring audio and camera callbacks, stopping or flushing a video encoder, scheduling
 * transport events, starting focus and metering, following URL redirects and evaluating
 * JavaScript. If a value does not match its tag's expected type, the cast throws
 * ClassCastException. The two secondary constructors fix the tag to 14 and 19 and drop one of
 * their arguments.
 */
package unnamed

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.MeteringRectangle
import android.util.ArrayMap
import android.util.Rational
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProcessor
import androidx.camera.core.Logger
import androidx.camera.core.MeteringPoint
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraPresenceProvider
import androidx.camera.core.impl.Observable
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.work.impl.WorkDatabase
import com.velrilio.filepicker.FilePickerPlugin
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin
import java.io.IOException
import java.net.URI
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

// Runs one of several deferred tasks, selected by tag.
class TaskRunnable(val first: Any?, val second: Any?, val third: Any?, val tag: Byte) : java.lang.Runnable {
    /**
     * The ScheduleCallback is not stored. Only the scheduler, context and event are kept for tag
     * 14.
     */
    constructor(b: TransportScheduler?, c1: TransportContext?, wn: ScheduleCallback?, d1: EventInternal?): this(b, c1, d1, 14)
    /**
     * The Int argument is dropped. The listener, message and throwable are kept for tag 19.
     */
    constructor(b: EncodeListener?, i: Int, c1: String?, d1: Throwable?): this(b, c1, d1, 19)

    override fun run() {
        // Any tag outside 0 to 28 falls through to the final JavaScript-evaluation branch.
        when (tag.toInt()) {
            0 -> {
                val b = first as FloatingToolbarController
                val c1 = second as ToolbarMenuCallback?
                val d1 = third as ToolbarSession
                // Type 1 is ActionMode.TYPE_FLOATING. startActionMode returns null if the view
                // refuses to start the mode.
                val mode: ActionMode? = b.view.startActionMode(FloatingActionModeCallback(c1), 1)
                b.actionMode = mode
                // When no action mode started, the session is closed so it does not stay open.
                if (mode == null) {
                    d1.close()
                }
            }
            1 -> {
                val b = first as MicrophoneSource
                val c1 = second as Executor?
                val d1 = third as SourceCallback?
                val i = IntEnums.ordinalOf(b.state)
                // Only ordinal 0 accepts the executor and callback. Ordinals 1 and 2 fail with the
                // message below. Any other ordinal is ignored silently.
                if (i != 0) {
                    if (i == 1 || i == 2) {
                        Throwers.fail("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    b.callbackExecutor = c1
                    b.sourceCallback = d1
                }
            }
            2 -> {
                val b = first as AudioStreamWrapper
                val c1 = second as AudioStreamCallback?
                val d1 = third as Executor?
                val g1 = b.stream
                // setCallback is allowed only before the stream starts and while it is not
                // released.
                StaticUtils.checkState("AudioStream can not be started when setCallback.", !g1.started.get())
                g1.checkNotReleased()
                // A non-null callback needs an executor. A null callback with a null executor is
                // allowed and clears the callback.
                StaticUtils.checkArgument("executor can't be null with non-null callback.", c1 == null || d1 != null)
                g1.callback = c1
                g1.callbackExecutor = d1
                val k = g1.recordingCallback
                // The old recording callback is unregistered first, so it never ends up registered
                // twice.
                if (k != null) {
                    g1.audioRecord.unregisterAudioRecordingCallback(k)
                }
                var k1 = g1.recordingCallback
                // The recording callback is created once and then reused.
                if (k1 == null) {
                    k1 = RecordingCallback(g1)
                    g1.recordingCallback = k1
                }
                // A null callback leaves the recording callback unregistered.
                if (c1 != null) g1.audioRecord.registerAudioRecordingCallback(d1, k1)
            }
            3 -> {
                val b = first as Camera2Control
                val c1 = second as Executor?
                val d1 = third as CameraCaptureCallback?
                val ar = b.captureCallbackSet
                (ar.callbacks as HashSet<CameraCaptureCallback?>).add(d1)
                (ar.callbackExecutors as ArrayMap<CameraCaptureCallback?, Executor?>).put(d1, c1)
            }
            4 -> {
                val b = first as ScreenFlashTask
                val c1 = second as AtomicReference<*>
                val d1 = third as Completer
                Logger.d("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                // The flash UI gets a deadline 3000 ms from now. The completer is set to null as
                // soon as apply returns.
                b.screenFlash.apply(System.currentTimeMillis() + 3000L, c1.get() as ImageCapture.ScreenFlashListener?)
                d1.set(null)
            }
            5 -> {
                CameraPresenceProvider.c(first as ArrayList<Any?>?, second as PresenceCallback?, third as String?)
            }
            6 -> {
                val b = first as WorkDatabase
                val c1 = second as String
                val d1 = third as WorkManagerHandle?
                val yl = b.y()
                // Every work id returned by the blocking database query for c1 is cancelled in
                // turn through d1.
                for (s in StaticUtils.performBlocking(yl.database, true, false, WorkQueryFilter(c1, 27)) as List<String>) {
                    StaticUtils.cancelWork(d1, s)
                }
            }
            7 -> {
                CapacitorUpdaterPlugin.d(first as CapacitorUpdaterPlugin?, second as String?, third as String?)
            }
            8 -> {
                CapacitorUpdaterPlugin.w(first as CapacitorUpdaterPlugin?, second as BridgeCall?, third as Boolean?)
            }
            9 -> {
                CapacitorUpdaterPlugin.C(first as CapacitorUpdaterPlugin?, second as String?, third as BridgeCall?)
            }
            10 -> {
                CapacitorUpdaterPlugin.c0(first as CapacitorUpdaterPlugin?, second as AtomicReference<Any?>?, third as Semaphore?)
            }
            11 -> {
                val b = first as PluginEventSource
                val c1 = second as String?
                val d1 = third as HashMap<Any?, Any?>?
                b.plugin.notifyListeners(c1, JsonMaps.toJsObject(d1))
            }
            12 -> {
                val b = first as DelegatingCallback
                val c1 = second as ResponseCallback
                val d1 = third as CallResponse?
                val b1 = b.owner as MainThreadCall
                // If the delegate was cancelled, the callback gets IOException("Canceled") instead
                // of the response, even when a response arrived.
                if (b1.delegate.isCanceled()) c1.onFailure(b1, IOException("Canceled"))
                else c1.onResponse(b1, d1)
            }
            13 -> {
                val b = first as DelegatingCallback
                val c1 = second as ResponseCallback
                val d1 = third as Throwable?
                c1.onFailure(b.owner as MainThreadCall?, d1)
            }
            14 -> {
                val b = first as TransportScheduler
                val c1 = second as TransportContext
                val a1 = c1.backendName
                val d1 = third as EventInternal?
                val f1 = TransportScheduler.LOGGER
                try {
                    val tn = b.backendRegistry.get(a1)
                    // For an unregistered backend, only a warning is logged and nothing is
                    // scheduled.
                    if (tn == null) {
                        val s = "Transport backend '$a1' is not registered"
                        f1.warning(s)
                        IllegalArgumentException(s)
                    } else {
                        val n = (tn as CctBackend).decorate(d1)
                        // The backend decorates the event, and the guard then runs the scheduling
                        // task inside its critical section.
                        b.guard.runCriticalSection(GuardedTask(b, c1, n, 6))
                    }
                } catch (e: Exception) {
                    // Exceptions thrown inside the try block are logged, not rethrown.
                    f1.warning("Error scheduling event ${e.message}")
                }
            }
            15 -> {
                val b = first as ViewGroup
                val c1 = second as View?
                val d1 = third as androidx.fragment.app.c
                // Ends the view's transition before the follow-up call on d1.
                b.endViewTransition(c1)
                d1.c.a.c(d1)
            }
            16 -> {
                val b = first as androidx.fragment.app.g0
                val c1 = second as androidx.fragment.app.g0
                val d1 = third as androidx.fragment.app.g
                val c2 = b.c
                val c3 = c1.c
                val o = d1.o
                val a1 = FragmentTransitions.platformImpl
                if (o) c3.getEnterTransitionCallback()
                else c2.getEnterTransitionCallback()
            }
            17 -> {
                DefaultSurfaceProcessor.k(first as DefaultSurfaceProcessor?, second as Runnable?, third as Runnable?)
            }
            18 -> {
                DualSurfaceProcessor.a(first as DualSurfaceProcessor?, second as Runnable?, third as Runnable?)
            }
            19 -> (first as EncodeListener).onEncodeError(EncodeError(second as String?, third as Throwable?))
            20 -> {
                val b = first as VideoEncoder
                val c1 = second as ArrayList<*>
                val d1 = third as Runnable
                // In state 8 the codec is neither stopped nor flushed, but d1 and the state
                // handling below still run.
                if (b.state != 8) {
                    if (c1.isNotEmpty()) Logger.d(b.tag, "encoded data and input buffers are returned")
                    // Flushing is used only for surface input whose source has not stopped, and
                    // only when the quirk is absent. stopCodecOnFlush then chooses between stop
                    // and flush.
                    if ((b.encoderInput is SurfaceEncoderInput) && !b.sourceStopped && VideoQuirks.quirks.get(
                            StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        val t = b.stopCodecOnFlush
                        val a1 = b.tag
                        if (t) {
                            Logger.d(a1, "mMediaCodec.stop()")
                            b.mediaCodec.stop()
                        } else {
                            Logger.d(a1, "mMediaCodec.flush()")
                            b.mediaCodec.flush()
                        }
                        // Marks the codec as flushed so that reset is skipped below.
                        b.codecFlushed = true
                    } else {
                        Logger.d(b.tag, "mMediaCodec.stop()")
                        b.mediaCodec.stop()
                    }
                }
                // d1 runs after the codec is stopped or flushed and before the state is read.
                d1.run()
                val i = b.state
                // State 7 releases the encoder. Any other state resets the encoder unless it was
                // flushed, moves it to state 1, and restarts it for states 5 and 6. For example,
                // state 6 leads to setState(1), then start(), then pause().
                if (i == 7) b.releaseInternal()
                else {
                    if (!b.codecFlushed) b.reset()
                    b.setState(1)
                    if (i == 5 || i == 6) {
                        b.start()
                        if (i == 6) b.pause()
                    }
                }
            }
            21 -> {
                val b = first as StateObservable
                val c1 = second as Observable.Observer<*>
                val d1 = third as Executor
                val a1 = b.observers
                // After registering, the observer immediately gets the current state on its own
                // executor.
                a1.put(c1, d1)
                val b1 = b.state
                d1.execute(ObserverTask(c1, b1, 25))
            }
            22 -> {
                val b = first as EncoderCallbackBridge
                val c1 = second as Executor
                val d1 = third as EncodeListener?
                val l = b.encoder
                // Nothing is posted while the encoder is in state 8.
                if (l.state != 8) {
                    try {
                        // A null listener throws NullPointerException here. Only
                        // RejectedExecutionException is caught.
                        Objects.requireNonNull(d1)
                        c1.execute(EncodeCallbackTask(d1, 1))
                    } catch (e: RejectedExecutionException) {
                        Logger.e(l.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            23 -> {
                FilePickerPlugin.c(first as FilePickerPlugin?, second as BridgeCall?, third as PickerResult?)
            }
            24 -> {
                val b = first as FocusMeteringController
                val c1 = second as Completer
                val d1 = third as FocusMeteringAction
                // An inactive camera fails the completer at once and changes no state.
                if (!b.active) {
                    StringUtils.failCompleter("Camera is not active.", c1)
                } else {
                    val rect: Rect = b.cameraControl.zoomControl.zoomImpl.getCropSensorRegion()
                    val e: Rational
                    // Without a preview aspect ratio, the crop region's width and height are used.
                    // For example, a 4000x3000 crop gives 4/3.
                    if (b.previewAspectRatio != null) {
                        e = b.previewAspectRatio
                    } else {
                        val rect1: Rect = b.cameraControl.zoomControl.zoomImpl.getCropSensorRegion()
                        e = Rational(rect1.width(), rect1.height())
                    }
                    val meteringPointsAf: List<MeteringPoint> = d1.meteringPointsAf
                    // If a maximum region count is missing, it is treated as 0.
                    val integer = b.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?
                    val list = b.getMeteringRectangles(meteringPointsAf, integer ?: 0, e, rect, 1) as List<MeteringRectangle>
                    val meteringPointsAe: List<MeteringPoint> = d1.meteringPointsAe
                    val integer1 = b.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?
                    val list1 = b.getMeteringRectangles(meteringPointsAe, integer1 ?: 0, e, rect, 2) as List<MeteringRectangle>
                    val meteringPointsAwb: List<MeteringPoint> = d1.meteringPointsAwb
                    val integer2 = b.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?
                    val list2 = b.getMeteringRectangles(meteringPointsAwb, integer2 ?: 0, e, rect, 4) as List<MeteringRectangle>
                    // If AF, AE and AWB all end up with no rectangles, the action fails before any
                    // state changes.
                    if (list.isEmpty() && list1.isEmpty() && list2.isEmpty()) {
                        c1.setException(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                    } else {
                        // The previous focus listener is removed, and any pending action or cancel
                        // completer is failed, so only one action is running at a time.
                        b.cameraControl.removeCaptureResultListener(b.sessionListenerForFocus)
                        val t = b.runningActionCompleter
                        if (t != null) {
                            StringUtils.failCompleter("Cancelled by another startFocusAndMetering()", t)
                            b.runningActionCompleter = null
                        }
                        b.cameraControl.removeCaptureResultListener(b.cancelListener)
                        val u = b.runningCancelCompleter
                        if (u != null) {
                            StringUtils.failCompleter("Cancelled by another startFocusAndMetering()", u)
                            b.runningCancelCompleter = null
                        }
                        val i = b.autoCancelHandle
                        if (i != null) {
                            i.cancel(true)
                            b.autoCancelHandle = null
                        }
                        // From here on, this completer belongs to the new action.
                        b.runningActionCompleter = c1
                        val rectangles: Array<MeteringRectangle> = list.toTypedArray()
                        val rectangles1: Array<MeteringRectangle> = list1.toTypedArray()
                        val rectangles2: Array<MeteringRectangle> = list2.toTypedArray()
                        val c2: ScheduledExecutorService = b.scheduler
                        val a1 = b.cameraControl
                        a1.removeCaptureResultListener(b.sessionListenerForFocus)
                        val i1 = b.autoCancelHandle
                        if (i1 != null) {
                            i1.cancel(true)
                            b.autoCancelHandle = null
                        }
                        val j = b.focusTimeoutHandle
                        if (j != null) {
                            j.cancel(true)
                            b.focusTimeoutHandle = null
                        }
                        // The rectangles are stored before the session config update, which
                        // presumably reads them.
                        b.afRects = rectangles
                        b.aeRects = rectangles1
                        b.awbRects = rectangles2
                        val n: Long
                        // With AF rectangles, AF auto mode is entered and AF is triggered after
                        // the session update. Without them, AF counts as already completed but not
                        // successful. n comes from the session update and is passed to
                        // FocusCallback.
                        if (rectangles.isNotEmpty()) {
                            b.isInAfAutoMode = true
                            b.autoFocusCompleted = false
                            b.focusSuccessful = false
                            n = a1.updateSessionConfigSynchronous(); b.triggerAf(true)
                        } else {
                            b.isInAfAutoMode = false
                            b.autoFocusCompleted = true
                            b.focusSuccessful = false
                            n = a1.updateSessionConfigSynchronous()
                        }
                        b.currentAfState = 0

                        // Tells FocusCallback whether the camera reports AF mode 1 as supported
                        // unchanged.
                        val z1: Boolean = a1.getSupportedAfMode(1) == 1

                        val listener = FocusCallback(b, z1, n)
                        b.sessionListenerForFocus = listener
                        a1.addCaptureResultListener(listener)
                        // Each action gets a new counter value, and both timeout tasks are given
                        // that value.
                        val l = b.focusTimeoutCounter + 1L
                        b.focusTimeoutCounter = l
                        val sb = FocusTimeout(b, l, 0)
                        val unit = TimeUnit.MILLISECONDS
                        // A 5000 ms focus timeout is always scheduled. Auto-cancel is scheduled
                        // only when enabled, after the action's own duration.
                        b.focusTimeoutHandle = c2.schedule(sb, 5000L, unit)
                        if (d1.isAutoCancelEnabled) {
                            b.autoCancelHandle = c2.schedule(FocusTimeout(b, l, 1), d1.autoCancelDurationInMillis, unit)
                        }
                    }
                }
            }
            25 -> {
                ImageCapture.d(first as ImageCapture?, second as Executor?, third as ImageCapture.OnImageCapturedCallback?)
            }
            26 -> {
                InternalImageProcessor.a(first as InternalImageProcessor?, second as ImageProcessor.Request?, third as Completer?)
            }
            27 -> {
                val b = first as FallbackUrlRequest
                val c1 = second as String?
                val d1 = third as ResponseInfoImpl?
                val s = URI.create(b.currentUrl).resolve(c1).toString()
                // The redirect target is recorded and added to the chain before the state moves
                // from 2 to 3.
                b.pendingRedirectUrl = s
                b.urlChain.add(s)
                b.transitionStates(2, 3, RedirectTask(b, d1, 6))
            }
            28 -> {
                val b = first as AsyncRequestCallback
                val c1 = second as ResponseInfo?
                val d1 = third as RequestException?
                val e = b.request as FallbackUrlRequest
                // Exceptions thrown by the callback are reported, not propagated, so metrics and
                // the count decrement still run.
                try {
                    (b.callbackHolder as CallbackHolder).callback.onFailed(e, c1, d1)
                } catch (e1: Exception) {
                    e.reportCallbackError("onFailed", e1)
                }
                (b.request as FallbackUrlRequest).executeSafely(MetricsTask(b, 3), "maybeReportMetrics")
                // The engine's active request count drops only after onFailed and the metrics
                // step.
                e.engine.activeRequestCount.decrementAndGet()
            }
            else -> {
                // Evaluates the script c1 in the web view, and d1 receives the result string.
                val b = first as MockCordovaWebViewImpl
                val c1 = second as String?
                val d1 = third as ValueCallback<String>?
                b.h.evaluateJavascript(c1, d1)
            }
        }
    }
}
