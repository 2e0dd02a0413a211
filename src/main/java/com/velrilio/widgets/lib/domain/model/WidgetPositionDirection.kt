/*
 * Gives each position side, NONE included, the drawable resource shown as its icon.
 */
package com.velrilio.widgets.lib.domain.model

import com.velrilio.trading.R

/**
 * Position direction widget data
 */
enum class WidgetPositionDirection(val iconResId: Int) : StableSerializedModel {
    BUY(R.drawable.ic_position_buy),
    SELL(R.drawable.ic_position_sell),
    NONE(R.drawable.ic_position_none);

    companion object
}
