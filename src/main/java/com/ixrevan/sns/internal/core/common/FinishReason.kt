/*
 * Tells the host why a screen closed. The singleton reasons carry no data, while the data classes
 * carry a flag, a completion result or a result code. The host tells them apart by type, and the
 * singletons compare by identity.
 */
package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.data.model.SNSCompletionResult

/** Why a screen of the flow closes; the host decides what comes next from it. */
open class FinishReason {

    /**
     * Prints names such as "Completed" in logs; the data classes generate their own toString
     * instead, for example "FinishReasonWithCode(code=1)".
     */
    override fun toString(): String = javaClass.simpleName

    /** The screen's work is done: the flow goes on. */
    object Completed : FinishReason()

    /** The applicant left the screen. */
    object Cancelled : FinishReason()

    /** The applicant closed the flow from the screen. */
    object Close : FinishReason()

    /** The screen asks for its step to run again. */
    object Retry : FinishReason()

    /** The applicant went back from the screen. */
    object ScreenBack : FinishReason()
}

/** The screen closes; [flag] says whether the flow closes with it. */
data class FinishReasonWithFlag(val flag: Boolean) : FinishReason()

/** The flow closes with this result. */
data class FinishReasonWithResult(val result: SNSCompletionResult) : FinishReason()

/** The screen closes with a result code for the screen that opened it. */
data class FinishReasonWithCode(val code: Int) : FinishReason()

/** An email or phone verification step is done: the flow goes on. */
class VerificationFinished : FinishReason()
