/*
 * Terminal failure reported as NeedLogin tagged NO_TRADING_ACCOUNT, with the userId and tokenCode
 * it was built with; msg sets only the exception message.
 */
package com.velrilio.widgets.lib.domain.errors

import com.velrilio.widgets.lib.domain.model.FetchResults

class NoTradingAccountException(
    val userId: String,
    val tokenCode: String,
    msg: String = ""
) : TerminalException(msg) {
    override fun getResult(): FetchResults.NeedLogin {
        return FetchResults.NeedLogin(
            errorType = WidgetErrorTypes.NO_TRADING_ACCOUNT,
            userId = userId,
            tokenCode = tokenCode
        )
    }
}
