/*
 * Sealed outcome of the SDK's screen: a clean close, or an abnormal one carrying an exception that
 * may be null.
 */
package com.ixrevan.sns.core.data.model

/** How the SDK's screen closed. */
sealed class SNSCompletionResult {
    /** Closed by the user or the host. */
    object SuccessTermination : SNSCompletionResult()

    class AbnormalTermination(val exception: Exception? = null) : SNSCompletionResult()
}
