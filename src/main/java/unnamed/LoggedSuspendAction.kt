/*
 * Wraps a suspend plugin handler so that one invocation logs the call, runs the block with the
 * PluginCall, and settles that call exactly once. A non-null result resolves with data, null
 * resolves empty, and failures reject.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject as PluginData

import com.velrilio.core.CapitalPlugin
import java.util.concurrent.CancellationException

class LoggedSuspendAction(
    val verbose: Boolean,
    val plugin: CapitalPlugin,
    val tag: String,
    val callback: PluginCall,
    val block: suspend (PluginCall) -> PluginData?
) {
    /**
     * Verbose mode logs the whole call through PluginLogger; otherwise only the tag is written to
     * the plugin's logger.
     */
    suspend operator fun invoke() {
        if (verbose) {
            PluginLogger.logCall(plugin.getLogger(), callback, tag)
        } else {
            (plugin.getLogger() as AppLogger).logMessage(3, tag)
        }

        try {
            val result = block(callback)

            if (result != null) {
                callback.resolve(result)
            } else {
                callback.resolveEmpty()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: BiometricException) {
            PluginLogger.logFailure(plugin.getLogger(), tag, e)
            // Biometric failures keep their own reason and code; every other exception is rejected
            // with its toString text and the exception itself.
            callback.reject(e.reason, e.code, null, null)
        } catch (e: Exception) {
            PluginLogger.logFailure(plugin.getLogger(), tag, e)
            callback.reject(e.toString(), null, e, null)
        }
    }
}
