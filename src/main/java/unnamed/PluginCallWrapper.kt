/*
 * Wraps a Capacitor PluginCall so that concurrent execute calls resolve it at most once, guarded
 * by an atomic flag.
 */
package unnamed

import com.getcapacitor.PluginCall

import java.util.concurrent.atomic.AtomicBoolean

private data class PluginCallWrapper(
    val call: PluginCall,
    private val resolved: AtomicBoolean = AtomicBoolean(false)
) {
    // Runs at most once; a failed attempt can be retried.
    fun execute(value: String) {
        if (resolved.compareAndSet(false, true)) {
            try {
                call.resolve(value)
            } catch (e: Throwable) {
                // Clearing the flag before rethrowing lets a later execute try again.
                resolved.set(false)
                throw e
            }
        }
    }
}
