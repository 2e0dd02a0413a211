// Stand-in for the messaging SDK's errors.
package zendesk.android.internal

sealed class ZendeskError(message: String, cause: Throwable? = null) : Throwable(message, cause) {
    class FailedToInitialize(cause: Throwable?) : ZendeskError("Zendesk failed to initialize", cause)
    object NotInitialized : ZendeskError("Zendesk is not initialized")
}
