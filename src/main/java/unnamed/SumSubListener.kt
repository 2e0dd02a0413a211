/*
 * Base listener whose three hooks do nothing; SumSubImplementation overrides all of them, and a
 * hook left alone ignores its callback.
 */
package unnamed

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSSDKState

/** Receives what a SumSub session reports; this one drops everything. */
open class SumSubListener {
    open fun onStatusChanged(newState: SNSSDKState, prevState: SNSSDKState) {}

    open fun onEvent(event: SNSEvent) {}

    open fun onCompleted(result: SNSCompletionResult, state: SNSSDKState) {}
}
