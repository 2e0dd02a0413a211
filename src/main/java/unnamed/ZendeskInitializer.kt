package unnamed

import com.getcapacitor.PluginCall

import android.content.Context

import com.velrilio.zendesk.ZendeskPlugin

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

class ZendeskInitializer(
    plugin: ZendeskPlugin,
    logger: PluginLogger,
) {
    /**
     * context and channelKey may be null here; the non-null asserts below throw if they are.
     */
    val context: Context? = plugin.context
    val channelKey: String? = ConfigReader.getString(plugin.config.a, "androidChannelKey", null)
    val maxAttempts = ConfigReader.getInt(plugin.config.a, "reconnectMaxAttemptsCount", 4)
    val clientHolder = AtomicReference<ZendeskConfig?>()
    /**
     * Built eagerly, so a null plugin context fails when this object is constructed.
     */
    val connector = ZendeskConnector(context!!, logger)

    suspend fun initialize(call: PluginCall) {
        try {
            // A stored config means an earlier call connected, so the call resolves without
            // reconnecting.
            if (clientHolder.get() != null) {
                return call.resolve()
            }
            // The config is stored only after connect returns; a failure leaves the holder empty
            // so a later call can try again.
            ZendeskRetrier.connect(
                context = context!!,
                channelKey = channelKey!!,
                maxAttempts = maxAttempts,
                retryDelayMs = 1000L,
                logTag = "ZendeskInit",
            ).also { clientHolder.set(it) }
            call.resolve()
        } catch (e: Throwable) {
            call.reject(
                when (e) {
                    is CancellationException -> "Init cancelled"
                    else -> e.message ?: "Init failed"
                },
                null,
                null,
                null,
            )
        }
    }
}
