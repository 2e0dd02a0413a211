/*
 * Bridges the SDK's token expiration to the web layer. awaitToken opens a pending request, calls
 * onExpired and suspends until deliver completes it or the timeout passes. TokenController.update
 * is the web side's entry and TokenExpirationBlock the SDK side's, and both share one TokenState.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation

/**
 * Hands the SDK a new access token: when the server refuses the current one the web layer is told
 * (onTokenExpired) and the SDK waits until setAccessToken brings the next one.
 */
class TokenController(onExpired: () -> Unit) {

    @JvmField
    val state = TokenState(onExpired)

    /** setAccessToken's token; null tells the waiting SDK that there is none. */
    suspend fun update(token: String?) {
        state.deliver(token)
    }
}

class TokenState(private val onExpired: () -> Unit) {
    private var pending: CompletableDeferred<String?>? = null

    /** Tells the web layer and waits for its token, at most [TIMEOUT_MS]; null when none came. */
    suspend fun awaitToken(): String? {
        val request = CompletableDeferred<String?>()
        // pending is set before onExpired, so a token delivered at once, even from inside
        // onExpired, completes this request.
        synchronized(this) { pending = request }
        onExpired()
        return try {
            // After 60000 ms with no token the result is null, the same as an explicit null token.
            withTimeoutOrNull(TIMEOUT_MS) { request.await() }
        } finally {
            // Clears pending only while it is still this request, so a newer wait started
            // meanwhile keeps its own.
            synchronized(this) { if (pending === request) pending = null }
        }
    }

    fun deliver(token: String?) {
        // With nothing pending the token is dropped; a second delivery to an already completed
        // request is ignored by complete.
        synchronized(this) { pending }?.complete(token)
    }

    companion object {
        const val TIMEOUT_MS = 60_000L
    }
}

/** The block the token expiration handler runs to a result: waits for the next token. */
class TokenExpirationBlock(
    private val state: TokenState,
    private val completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = state.awaitToken()
}
