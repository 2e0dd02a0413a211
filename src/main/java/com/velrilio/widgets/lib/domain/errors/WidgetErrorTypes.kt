/*
 * Error categories carried by NeedLogin, FatalError, NonTerminalException and UpdateError, so one
 * tag passes from exception to result.
 */
package com.velrilio.widgets.lib.domain.errors

enum class WidgetErrorTypes {
    UNDER_MAINTENANCE,
    EMPTY_CREDENTIALS,
    EXPIRED_DATA,
    NO_TRADING_ACCOUNT,
    NO_REQUIRED_HEADERS,
    NOT_JSON_RESPONSE,
    TOO_MANY_REQUESTS,
    INVALID_ACCOUNT_ID,
    INVALID_WATCHLIST_ID,
    INVALID_PRICE_RESOLUTION,
    EPIC_NOT_FOUND,
    UNKNOWN,
}
