package com.velrilio.widgets.lib.domain.model

enum class WidgetDataType(
    val isBalance: Boolean,
    val isPositions: Boolean,
    val isWatchList: Boolean
) {
    BALANCE(true, false, false),
    /**
     * POSITIONS also sets isBalance, so it refreshes the balance as well as the positions.
     */
    POSITIONS(true, true, false),
    WATCHLIST(false, false, true);
}
