package unnamed

import android.app.Activity
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** The states of one rating flow, reported to the web side in lower case. */
enum class RatingState { REQUESTED, SHOWN, DISMISSED }

/** Runs the store's in-app review flow. */
class RatingLauncher {

    /** Requests a review flow and shows it over [activity]. */
    suspend fun launch(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val info = manager.requestReviewFlow().await()
        manager.launchReviewFlow(activity, info).await()
    }

    /**
     * Runs the flow and answers [call] with each state (the call is the state listener); a failure
     * rejects it.
     */
    suspend fun startRatingFlow(call: PluginCall, activity: Activity) {
        try {
            call.resolve(state(RatingState.REQUESTED))
            launch(activity)
            call.resolve(state(RatingState.DISMISSED))
        } catch (e: Exception) {
            call.reject("Rating flow failed: " + e.message, null, e, null)
        }
    }

    private fun state(state: RatingState) = JSObject().apply { put("state", state.name.lowercase(Locale.ENGLISH)) }

    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
        addOnCompleteListener { task ->
            val error = task.exception
            if (error != null) cont.resumeWithException(error) else cont.resume(task.result)
        }
    }
}
