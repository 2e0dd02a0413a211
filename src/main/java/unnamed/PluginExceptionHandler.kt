/*
 * Catches failures that escape a plugin's coroutines. It logs each at error priority and, when
 * built with a call, rejects that call so it still gets an answer.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.velrilio.core.CapitalPlugin
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Receives the failure of a plugin coroutine: logs it and, when the coroutine ran for a [call],
 * rejects that call with the failure's message.
 */
class PluginExceptionHandler(
    private val plugin: CapitalPlugin,
    private val call: PluginCall? = null
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        plugin.logger.logError(6, "${plugin.pluginTag} coroutine failed", exception)
        // A non-Exception throwable goes as null, but its text still rejects the call.
        call?.reject(exception.message ?: exception.toString(), null, exception as? Exception, null)
    }
}
