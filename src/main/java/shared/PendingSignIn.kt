/*
 * Ties a caller's CallbackContext to a fresh Job, and its Cancellation cancels exactly that job.
 * The fields are JvmField so Java reads them directly.
 */
package shared

import kotlinx.coroutines.Job
import org.apache.cordova.CallbackContext

/** The one sign-in a Cordova GoogleSignIn plugin is running, and its caller. */
class PendingSignIn(@JvmField val callback: CallbackContext) {
    @JvmField
    val job = Job()

    @JvmField
    val cancellation = Cancellation(job)

    class Cancellation(private val job: Job) {
        fun cancel() = job.cancel()
    }
}
