/*
 * Shared state of one login; the flags are volatile, so a write from one thread is seen by reads
 * on others.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

/**
 * A login waiting for its redirect to [expectedRedirect]; [callback] completes with the response.
 * [inAuthTab] is cleared when the login falls back to a Custom Tab, and [paused] then tells that the
 * app was left for the tab.
 */
class PendingLogin(
    val expectedRedirect: String,
    val callback: CompletableDeferred<AuthorizationResponse>,
) {
    @Volatile
    var inAuthTab = true

    @Volatile
    var paused = false
}
