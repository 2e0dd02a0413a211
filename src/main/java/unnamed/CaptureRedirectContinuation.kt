package unnamed

import com.getcapacitor.PluginCall

import com.velrilio.lean.LeanPlugin
import kotlin.coroutines.Continuation
import me.jallafen.link.android.Lean

internal class CaptureRedirectContinuation(
    val plugin: LeanPlugin,
    val storage: PluginCall,
    continuation: Continuation<Unit?>,
) : SuspendBlock(2, continuation), Function2<TaskScope, Continuation<Unit?>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> =
        CaptureRedirectContinuation(plugin, storage, continuation as Continuation<Unit?>)

    override fun invoke(p1: TaskScope, p2: Continuation<Unit?>): Any? =
        (create(p1, p2) as CaptureRedirectContinuation).invokeSuspend(Unit)

    override fun invokeSuspend(`$result`: Any?): Any? {
        try {
            val lean: Lean = plugin.buildLean(
                plugin.load(storage, "app_token"),
                storage.getBoolean("sandbox", null) ?: false,
            )
            lean.captureRedirect(
                plugin.activity,
                plugin.loadNullable(storage, "customer_id") ?: "",
                plugin.load(storage, "access_token"),
                plugin.loadNullable(storage, "consent_attempt_id") ?: "",
                plugin.loadNullable(storage, "granular_status_code") ?: "",
                plugin.loadNullable(storage, "status_additional_info") ?: "",
                null,
                CaptureRedirectCallback(
                    plugin,
                    storage,
                ),
            )
        } catch (e: Throwable) {
            storage.reject(
                "captureRedirect() error=$e",
                null,
                null,
                null,
            )
        }
        return Unit
    }
}
