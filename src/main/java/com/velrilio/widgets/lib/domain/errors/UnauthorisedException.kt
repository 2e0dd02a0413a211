/*
 * Terminal failure reported as NeedLogin tagged EXPIRED_DATA, with the stored userId and
 * tokenCode; msg sets only the exception message.
 */
package com.velrilio.widgets.lib.domain.errors

import com.velrilio.widgets.lib.domain.model.FetchResults

class UnauthorisedException(
    val userId: String,
    val tokenCode: String,
    msg: String = ""
): TerminalException(msg) {
    override fun getResult(): FetchResults.NeedLogin {
        return FetchResults.NeedLogin(
            errorType = WidgetErrorTypes.EXPIRED_DATA,
            userId = userId,
            tokenCode = tokenCode,
        )
    }
}
