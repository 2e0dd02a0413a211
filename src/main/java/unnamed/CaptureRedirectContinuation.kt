/*
 * Runs the redirect-capture step for a Capacitor plugin call. It reads the call's options, builds
 * a Lean instance from them and passes everything to the SDK, which settles the call later through
 * a listener. A throwable raised during this setup rejects the call at once instead.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.velrilio.lean.LeanPlugin
import me.jallafen.link.android.Lean

/**
 * The body of LeanPlugin.captureRedirect, run on the plugin's scope: opens the SDK's
 * captureRedirect page; its response resolves the call through LeanResponseListener.
 */
class CaptureRedirectContinuation(
    val plugin: LeanPlugin,
    val storage: PluginCall,
) {
    /**
     * The $result argument is never read; the body runs inside with(plugin) and returns Unit once
     * the SDK call has been started or the call rejected.
     */
    fun invokeSuspend(`$result`: Any?): Any? = with(plugin) {
        try {
            // When the call has no sandbox value, it defaults to false.
            val lean: Lean = plugin.buildLean(
                storage.load("app_token"),
                storage.getBoolean("sandbox", null) ?: false,
            )
            // The optional ids fall back to empty strings, while app_token and access_token are
            // read with load rather than loadNullable.
            lean.captureRedirect(
                plugin.activity,
                storage.loadNullable("customer_id") ?: "",
                storage.load("access_token"),
                storage.loadNullable("consent_attempt_id") ?: "",
                storage.loadNullable("granular_status_code") ?: "",
                storage.loadNullable("status_additional_info") ?: "",
                null,
                LeanResponseListener(
                    plugin,
                    storage,
                ),
            )
        } catch (e: Throwable) {
            // The message embeds the caught throwable's toString; the other three arguments are
            // passed as null.
            storage.reject(
                "captureRedirect() error=$e",
                null,
                null,
                null,
            )
        }
        Unit
    }
}
