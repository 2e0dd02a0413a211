package com.velrilio.widgets.lib.domain.model

/**
 * Виды списков котировок виджета:
 * - [WATCHLIST]
 * - [MARKET_NAV]
 * */

enum class WidgetWatchListType {
    /**
     * Stored or passed by name, so renaming changes meaning.
     */
    WATCHLIST,
    MARKET_NAV
}
