/*
 * Terminal failure reported as NeedLogin tagged EMPTY_CREDENTIALS, with the default userId and
 * tokenCode.
 */
package com.velrilio.widgets.lib.domain.errors

import com.velrilio.widgets.lib.domain.model.FetchResults

class EmptyCredentialsException: TerminalException() {
    override fun getResult(): FetchResults.NeedLogin {
        return FetchResults.NeedLogin(
            errorType = WidgetErrorTypes.EMPTY_CREDENTIALS
        )
    }
}
