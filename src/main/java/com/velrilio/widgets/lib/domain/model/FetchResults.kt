/*
 * Outcome of a data fetch: NeedLogin and FatalError carry an error tag and user details, while the
 * three singletons mark maintenance, success and connection failure. TerminalException subclasses
 * build the login, fatal and maintenance cases through getResult.
 */
package com.velrilio.widgets.lib.domain.model

import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes

sealed class FetchResults {
    /**
     * Plain class, so two NeedLogin values compare by identity, not by their fields.
     */
    class NeedLogin(
        val errorType: WidgetErrorTypes,
        val userId: String = "0",
        val tokenCode: String = "",
    ): FetchResults() {
        override fun toString(): String {
            return "NeedLogin(userId='$userId',\n" +
                    " tokenCode='$tokenCode',\n" +
                    " errorType=$errorType)"
        }
    }
    class FatalError(
        val userId: String,
        val errorType: WidgetErrorTypes,
        val message: String?
    ): FetchResults() {
        override fun toString(): String {
            return "FetchResults.FatalError(" +
                    "userId='$userId',\n" +
                    " errorType=$errorType,\n" +
                    " message=$message)"
        }
    }
    data object ServerMaintenance: FetchResults()
    data object SuccessLoaded: FetchResults()
    data object ConnectionError: FetchResults()
}
