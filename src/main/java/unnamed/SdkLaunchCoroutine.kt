/*
 * Runs at most one verification per owner, using owner.holder as a busy marker. The marker is set
 * once the SDK is created and is cleared in finally whatever the outcome.
 */
package unnamed

import java.util.concurrent.CancellationException

suspend fun launchSdk(
    owner: SdkOwner,
    onError: (VerificationResults) -> Unit,
    config: AppContext,
    listener: SdkListener,
    onResult: (String) -> Unit,
) {
    // A second call while one is active reports failure and returns without touching holder.
    if (owner.holder != null) {
        onError(VerificationResults.failure(
            "Failed",
            "Unknown",
            "A verification is already in progress",
            false
        ))
        return
    }

    try {
        val scopeCoroutine = ZendeskFactory.create()
        val sdk = owner.createSdk(config, listener, SdkHandlers(scopeCoroutine))
        owner.holder = ActiveVerification(sdk = sdk, scope = scopeCoroutine)

        sdk.launch()

        val result = scopeCoroutine.awaitResult()
        onError(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: VerificationException) {
        onResult(e.message ?: "")
    } catch (e: Exception) {
        owner.logger.log(6, "launch failed", e)
        onResult("Error:${e.message}")
    } finally {
        owner.holder = null
    }
}
