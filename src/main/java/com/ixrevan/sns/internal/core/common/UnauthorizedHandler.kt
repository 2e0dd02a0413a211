/*
 * Ends the SDK's flow with an abnormal result that carries the authorization error.
 */
package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity

/** With no valid token the flow cannot go on: its screen closes. */
object UnauthorizedHandler {
    @JvmStatic
    fun onUnauthorized(exception: SNSException) {
        // With no current activity, the call does nothing.
        val activity = SNSAppActivity.current ?: return
        // Closing runs on the UI thread, whichever thread reports the error.
        activity.runOnUiThread { activity.close(SNSCompletionResult.AbnormalTermination(exception)) }
    }
}
