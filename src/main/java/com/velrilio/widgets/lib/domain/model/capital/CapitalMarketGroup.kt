/*
 * Pairs a watchlist with its depth level and whether it is selectable.
 */
package com.velrilio.widgets.lib.domain.model.capital

data class CapitalMarketGroup(
    val watchlist: CapitalWatchList,
    val selectable: Boolean,
    val level: Int,
)
