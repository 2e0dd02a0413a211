/*
 * Recursive watchlist tree in which each node keeps its level and children.
 */
package com.velrilio.widgets.lib.domain.model.capital

data class CapitalMarketTreeNode(
    val watchlist: CapitalWatchList,
    val level: Int,
    val nodes: List<CapitalMarketTreeNode>,
)
