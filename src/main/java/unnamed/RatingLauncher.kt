/*
 * Runs the store's in-app review flow from a coroutine. await bridges a Play Task to suspension.
 * launch requests review info and then shows the flow with it. startRatingFlow reports REQUESTED
 * before launch and DISMISSED once the flow completes.
 */
package unnamed

import android.app.Activity
import com.getcapacitor.PluginCall
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** The states of one rating flow, reported to the web side in lower case. */
enum class RatingState { REQUESTED, SHOWN, DISMISSED }

/** Runs the store's in-app review flow; [onState] hears each state of a rating flow. */
class RatingLauncher(private val onState: (RatingState) -> Any?) {

    /** Requests a review flow and shows it over [activity]. */
    suspend fun launch(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val info = manager.requestReviewFlow().await()
        manager.launchReviewFlow(activity, info).await()
    }

    /** Runs the flow, handing each state to [onState]; a failure rejects [call]. */
    suspend fun startRatingFlow(call: PluginCall, activity: Activity) {
        try {
            onState(RatingState.REQUESTED)
            launch(activity)
            // DISMISSED follows completion of the flow; SHOWN is not reported by this code.
            onState(RatingState.DISMISSED)
        } catch (e: Exception) {
            // After a failure no DISMISSED is sent, and the rejection carries the exception's
            // message.
            call.reject("Rating flow failed: " + e.message, null, e, null)
        }
    }

    /**
     * Resumes with the task's exception if it failed, otherwise with its result.
     */
    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
        addOnCompleteListener { task ->
            val error = task.exception
            if (error != null) cont.resumeWithException(error) else cont.resume(task.result)
        }
    }
}
