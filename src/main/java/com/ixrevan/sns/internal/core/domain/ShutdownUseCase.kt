/*
 * Stops a session's background work when the SDK goes down.
 */
package com.ixrevan.sns.internal.core.domain

import kotlinx.coroutines.cancel

/** The SDK going down with a crash: its session's background work stops; the answer names the state it was in. */
class ShutdownUseCase(private val locator: CameraUseCases) {
    suspend fun execute(): String? {
        // After cancel, the scope starts no new work.
        locator.scope.cancel()
        return "SDK state ${locator.sdk.state}"
    }
}
