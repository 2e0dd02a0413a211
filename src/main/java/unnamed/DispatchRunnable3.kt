/*
 * Bundles many unrelated deferred actions into one Runnable: each instance holds a target and a
 * kind code, and run() casts the target to the type that kind expects and performs one action on
 * it. Callers choose the action only through the kind given to the primary constructor, or through
 * the two secondary constructors that fix it to 23 or 27. A target that does not match its kind
 * fails with ClassCastException when run() executes, not at construction. Kind 9 enqueues a new
 * kind 8 instance on the session's executor, so closing a capture session happens in two steps on
 * possibly different threads.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.hardware.camera2.CameraCaptureSession
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.ImageCapture
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.core.app.FrameMetricsAggregator
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AFLogger
import com.velrilio.trustly.TrustlyActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView
import com.ixrevan.sns.core.widget.SNSErrorBottomSheetView
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.K
import io.sentry.ShutdownHookIntegration
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * The target's real type is fixed by kind, matched from 0 to 28; any other byte value, negative
 * ones included, falls to the final branch.
 */
class DispatchRunnable3(
    val target: Any?,
    val kind: Byte
) : Runnable {

    /**
     * The watchdog becomes the target of kind 23; tickerSource is not kept.
     */
    constructor(watchdog: io.sentry.android.core.a, tickerSource: TickerSource) : this(watchdog, 23)

    /**
     * The observer, which may be null, becomes the target of kind 27; owner is not kept.
     */
    constructor(owner: io.sentry.android.core.f0, observer: io.sentry.android.core.e0?) : this(observer, 27)

    override fun run() {
        // The byte is widened to Int so the branches can match plain integer constants.
        when (kind.toInt()) {
            0 -> (target as ImageCapture.ScreenFlashListener).onCompleted()
            1 -> (target as AlertDialog).setMessage("Checking for updates...")
            2 -> {
                val pushManager = target as DownloadTask
                // Holding the deque's monitor while iterating keeps other code that synchronizes
                // on it from changing it mid-walk, which would make the fail-fast ArrayDeque
                // iterator throw.
                synchronized(pushManager.queue as ArrayDeque<String>) {
                    val editor = (pushManager.target as SharedPreferences).edit()
                    val builder = StringBuilder()
                    // Each entry is followed by a comma, so entries a and b are saved as "a,b,"
                    // with a trailing comma.
                    for (item in pushManager.queue as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(",")
                    }
                    // apply() updates the preferences in memory at once and writes to disk in the
                    // background, so this thread does not wait on storage.
                    editor.putString("topic_operation_queue", builder.toString()).apply()
                    Unit
                }
            }
            3 -> {
                val stateSettlingTracker = target as SettlingTracker
                // The posted flag is cleared on every run, whichever branch follows.
                stateSettlingTracker.isPosted = false
                val bottomSheetBehavior: SideSheetBehavior<*> = stateSettlingTracker.behavior as SideSheetBehavior<*>
                val viewDragHelper = bottomSheetBehavior.i
                // While the drag helper still reports motion, settling continues toward the same
                // target state; once it stops, the state is set directly, but only if the
                // behaviour's h value is 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    stateSettlingTracker.continueSettlingToState(stateSettlingTracker.targetState)
                } else if (bottomSheetBehavior.h == 2) {
                    bottomSheetBehavior.setStateInternal(stateSettlingTracker.targetState)
                }
            }
            4 -> {
                // The resume request is recorded in any stage, but the process advances right away
                // only when its stage is 2.
                val documentSource = (target as DocumentSource).value as StagedProcess
                documentSource.resumeRequested = true
                if (documentSource.stage == 2) {
                    documentSource.advance()
                }
            }
            5 -> {
                (target as SplashScreenPlugin).g = false
            }
            6 -> SurfaceProcessorNode.c(target as SurfaceProcessorNode)
            7 -> (target as TaggedCallback2).dispatch()
            8 -> {
                // Second half of kind 9: the session reports its own finish, passing itself as the
                // argument.
                val session = target as CaptureSessionBase
                session.onSessionFinished(session)
            }
            9 -> {
                val session = target as CaptureSession
                session.debugLog("Session call super.close()")
                // Fails before any state is changed if no capture session has been opened.
                Checks.requireNotNull(session.sessionCompat, "Need to call openCaptureSession before using this API.")
                val repository = session.repository
                // The session joins the repository's closing set under the repository lock, before
                // the camera session itself is closed.
                synchronized(repository.lock) {
                    (repository.closingSessions as LinkedHashSet<Any?>).add(session)
                }
                ((session.sessionCompat.impl as DocumentSource).value as CameraCaptureSession).close()
                // The finish callback runs later on the session's executor as a kind 8 instance,
                // not inline on this thread.
                session.executor.execute(DispatchRunnable3(session, 8))
            }
            10 -> {
                val detachable = target as DetachableView
                val view = detachable.view
                // The view is detached only when its parent is a ViewGroup; a null or other parent
                // leaves it in place.
                val parent: ViewParent? = view.getParent()
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            11 -> {
                val session = target as TextInputServiceBridge
                val view = session.inputMethods
                session.frameCallback = null
                val formalRequest = session.commandQueue
                val hostView = session.hostView
                // If another view in the same window holds focus and edits text, the whole queued
                // batch is discarded without touching the input method.
                if (!hostView.isFocused()) {
                    val focused = hostView.getRootView().findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        formalRequest.clear()
                        return
                    }
                }
                // The two holders fold the queued commands into one net outcome: result tracks
                // whether input was last started or stopped, eq the last wanted keyboard
                // visibility. Example: start then hide sets both true, then eq false, so input
                // restarts once and the keyboard is hidden.
                val result = ValueHolder(0)
                val eq = ValueHolder(0)
                val items = formalRequest.content
                val size = formalRequest.size
                var i = 0
                while (i < size) {
                    val item = items[i] as TextInputCommand
                    // 0 starts input, 1 stops it, 2 and 3 change keyboard visibility
                    when (item.ordinal) {
                        0 -> {
                            result.value = true
                            eq.value = true
                        }
                        1 -> {
                            result.value = false
                            eq.value = false
                        }
                        2, 3 -> {
                            // Visibility commands count only while input is not stopped; after a
                            // stop they are ignored until a later start.
                            if (result.value != false) {
                                eq.value = item == TextInputCommand.ShowKeyboard
                            }
                        }
                        else -> {
                            WhenErrors.noBranchMatched()
                            return
                        }
                    }
                    i++
                }
                // The queue is emptied before acting on it, so each command is applied at most
                // once.
                formalRequest.clear()
                // A start restarts input before the keyboard is shown or hidden, a stop only
                // after; both checks cannot hold together, so at most one restart happens per
                // batch.
                if (result.value == true) {
                    ((view.inputMethodManager as LazyValue).value as InputMethodManager).restartInput(view.view as View)
                }
                val showKeyboard = eq.value as Boolean?
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((view.keyboard as KeyboardControllerHolder).controller as SoftKeyboardController).show()
                    } else {
                        ((view.keyboard as KeyboardControllerHolder).controller as SoftKeyboardController).hide()
                    }
                }
                if (result.value == false) {
                    ((view.inputMethodManager as LazyValue).value as InputMethodManager).restartInput(view.view as View)
                }
            }
            12 -> (target as TrustlyActivity).finish()
            13 -> (target as OurSurface).notifyReset()
            14 -> {
                (target as PendingSurface).completer.complete(null)
            }
            15 -> {
                // The task is not run here; it is reposted to its own queue wrapped as a
                // SwitchRunnable of kind 9.
                val task = target as QueuedTask
                (task.queue as WorkQueue).post(SwitchRunnable(task, 9))
            }
            16 -> AFLogger.k(target as Function1<*, *>)
            17 -> SNSApplicantDataFieldView.i(target as SNSApplicantDataFieldView)
            18 -> SNSCommonBottomSheetView.m(target as SNSCommonBottomSheetView)
            19 -> SNSErrorBottomSheetView.m(target as SNSErrorBottomSheetView)
            20 -> K.d(target as K)
            21 -> com.ixrevan.sns.internal.features.presentation.preview.selfie.g.a(
                target as com.ixrevan.sns.internal.features.presentation.preview.selfie.g
            )
            22 -> {
                val integration = target as ShutdownHookIntegration
                integration.a.removeShutdownHook(integration.b)
            }
            23 -> {
                val watchdog = target as io.sentry.android.core.a
                watchdog.h = SystemClock.uptimeMillis()
                watchdog.i.set(false)
            }
            24 -> {
                val tracker = ((target as io.sentry.android.core.d).a.a() as FrameMetricsAggregator).a
                val activities = tracker.activities as ArrayList<*>
                // Walking from the end means removeAt(i) never shifts an entry not yet visited.
                for (i in activities.size - 1 downTo 0) {
                    val reference: Reference<*> = activities[i] as WeakReference<*>
                    val activity = reference.get() as Activity?
                    if (reference.get() != null) {
                        activity!!.getWindow().removeOnFrameMetricsAvailableListener(tracker.listener as FrameMetricsListener)
                        activities.removeAt(i)
                    }
                }
            }
            25 -> (target as io.sentry.android.core.g).h(true)
            26 -> {
                (target as io.sentry.android.core.s).a(null, true)
            }
            27 -> {
                val observer = target as io.sentry.android.core.e0?
                if (observer != null) {
                    ProcessLifecycleOwner.h.f.d(observer)
                }
            }
            28 -> {
                val nodes = (target as io.sentry.android.core.p1).g
                // Nodes are popped from the head one at a time and pushed onto the front of the
                // pool's chain, after which the list is reset to empty with zero size and total.
                while (true) {
                    val node = nodes.head as io.sentry.android.core.o1? ?: break
                    nodes.head = node.c
                    val pool = nodes.pool as io.sentry.k2
                    node.c = pool.b as io.sentry.android.core.o1?
                    pool.b = node
                }
                nodes.tail = null
                nodes.size = 0
                nodes.total = 0
            }
            else -> {
                // Any kind not matched above lands here and is treated as the breadcrumbs
                // integration.
                val integration = target as SystemEventsBreadcrumbsIntegration
                integration.h(integration.c)
            }
        }
    }
}
