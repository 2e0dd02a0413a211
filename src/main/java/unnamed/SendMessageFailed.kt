package unnamed

/**
 * @property cause The cause of the message failure.
 */
data class SendMessageFailed(val cause: Exception) : PostbackResult()
