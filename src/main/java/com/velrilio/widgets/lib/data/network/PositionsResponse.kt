package com.velrilio.widgets.lib.data.network

import com.velrilio.widgets.lib.domain.model.WidgetDataItem

// Answer object for positions request.
data class PositionsResponse(
    // List of positions.
    val positions: List<WidgetDataItem>,
    // Profit/Loss data.
    val profitLoss: Double
)
