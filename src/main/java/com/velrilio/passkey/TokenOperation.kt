/*
 * Bridges one suspending passkey prompt to a Capacitor call, mapping each outcome to exactly one
 * resolve or reject.
 */
package com.velrilio.passkey

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.PasskeyException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one passkey prompt under [mutex] and answers [call] with the credential JSON it returns; a
 * still running [handle] is cancelled first. Failures reject with the passkey error's code.
 */
internal suspend fun tokenOperation(
    call: PluginCall,
    mutex: Mutex,
    handle: Deferred<String>?,
    operation: suspend () -> String,
) {
    // The older prompt is cancelled first so it can give up the lock, instead of this one waiting
    // behind it.
    handle?.cancel()
    try {
        val json = mutex.withLock { operation() }
        // Text that isn't a JSON object makes JSObject throw, and the generic branch turns that
        // into a rejection.
        call.resolve(JSObject(json))
    } catch (e: PasskeyException) {
        call.reject(e.message, e.errorCode)
    } catch (e: CancellationException) {
        val canceled = PasskeyException(0)
        call.reject(canceled.message, canceled.errorCode)
        // The exception is rethrown after rejecting, so the caller's coroutine still ends as
        // cancelled.
        throw e
    } catch (e: Exception) {
        call.reject(e.message ?: e.toString(), null, e)
    }
}
