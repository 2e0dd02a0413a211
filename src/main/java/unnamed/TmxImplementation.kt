/*
 * Gives every profiling action the SDK singleton and one place to run callbacks. runMethod
 * launches the block on the shared scope and turns a thrown exception into a logged error and a
 * rejection. CancelAction reads profilingHandle, and the register completion in TmxAction reads
 * strongAuthFailureCodes.
 */
package unnamed

import android.util.Log
import com.tortazo.threatmetrix.TMXProfiling
import com.tortazo.threatmetrix.TMXProfilingHandle
import com.tortazo.threatmetrix.TMXStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Tmx plugin's side of the SDK: runs each plugin method's action on the plugin scope and keeps
 * the handle of the last profile, so cancel can reach it.
 */
class TmxImplementation(private val scope: CoroutineScope, @JvmField val config: PluginLogger) {

    @JvmField
    var profilingHandle: TMXProfilingHandle? = null

    fun getProfiling(): TMXProfiling = TMXProfiling.getInstance()

    /**
     * An action that throws before it reports rejects the call with the failure's message.
     */
    fun runMethod(methodName: String, rejectCallback: (String) -> Unit, action: () -> Any?) {
        // Returns as soon as the coroutine is launched; the block runs later on the scope's
        // dispatcher.
        scope.launch {
            try {
                action()
            } catch (e: Exception) {
                config.logError(Log.ERROR, "$methodName failed", e)
                // A null exception message falls back to ErrorMessage.RUNTIME's text.
                rejectCallback(e.message ?: ErrorMessage.RUNTIME.message)
            }
        }
    }

    companion object {
        /** Strong-auth outcomes a register call rejects with. */
        @JvmField
        val strongAuthFailureCodes: Set<TMXStatusCode> = setOf(
            TMXStatusCode.TMX_StrongAuth_Failed,
            TMXStatusCode.TMX_StrongAuth_Cancelled,
            TMXStatusCode.TMX_StrongAuth_Unsupported
        )
    }
}
