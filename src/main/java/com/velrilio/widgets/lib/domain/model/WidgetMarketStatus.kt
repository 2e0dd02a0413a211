package com.velrilio.widgets.lib.domain.model

/**
 * Market status widget data
 */
enum class WidgetMarketStatus : StableSerializedModel {
    /**
     * Constant names and order are part of the stable serialized form.
     */
    UI_NORMAL,

    UI_RESTRICTED,

    UI_CLOSED;

    companion object
}
