package com.velrilio.widgets.lib.domain.model

enum class WidgetDataType(
    val isBalance: Boolean,
    val isPositions: Boolean,
    val isWatchList: Boolean,
    /** One instrument, the one the widget's configuration names, with its price chart. */
    val isInstrument: Boolean = false
) {
    BALANCE(true, false, false),
    /**
     * POSITIONS also sets isBalance, so it refreshes the balance as well as the positions.
     */
    POSITIONS(true, true, false),
    WATCHLIST(false, false, true),
    INSTRUMENT(false, false, false, true);
}
