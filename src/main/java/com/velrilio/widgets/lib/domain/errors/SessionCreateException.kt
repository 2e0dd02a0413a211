/*
 * Terminal failure reported as FatalError with its userId, the error type chosen by the caller,
 * and msg as the message; msg defaults to empty.
 */
package com.velrilio.widgets.lib.domain.errors

import com.velrilio.widgets.lib.domain.model.FetchResults

class SessionCreateException(
    val userId: String,
    val tokenCode: String,
    val error: WidgetErrorTypes,
    msg: String = ""
): TerminalException(msg) {
    override fun getResult(): FetchResults.FatalError {
        return FetchResults.FatalError(
            userId = userId,
            errorType = error,
            message = message
        )
    }
}
