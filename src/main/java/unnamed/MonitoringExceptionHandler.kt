/*
 * As a context element under the CoroutineExceptionHandler key, it receives uncaught exceptions of
 * root coroutines in its scope; it logs them with their stack trace and does not rethrow.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Logs a failed widgets coroutine instead of letting it crash the app. */
class MonitoringExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("WIDGET_APP", "Widgets coroutine failed", exception)
    }
}
