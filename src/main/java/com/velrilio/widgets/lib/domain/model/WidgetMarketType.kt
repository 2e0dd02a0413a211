/*
 * Maps each market category to two string resources: a display label and a position-size label.
 * Several categories share a size label.
 */
package com.velrilio.widgets.lib.domain.model

import com.velrilio.trading.R

/**
 * Market type widget data
 */
enum class WidgetMarketType(val labelResId: Int, val sizeLabelResId: Int) : StableSerializedModel {
    SHARES(R.string.com_intent_shares_title, R.string.com_intent_shares_title),
    /**
     * Commodities pair their own title with the options string as the size label.
     */
    COMMODITIES(R.string.com_intent_commodities_title, R.string.com_intent_options_title),
    CURRENCIES(R.string.com_intent_currencies_title, R.string.com_intent_currencies_title),
    INDICES(R.string.com_intent_indices_title, R.string.com_intent_contracts_title),
    CRYPTOCURRENCIES(R.string.com_intent_cryptocurrencies_title, R.string.com_intent_quantity_title),
    UNKNOWN(R.string.com_intent_unknown_title, R.string.com_intent_quantity_title);

    companion object
}
