package com.velrilio.widgets.lib.domain.model

import unnamed.ConfigJsonMapper

/**
 * Configuration of a widget, where every setting is optional.
 */
public data class WidgetConfig(
    val showChart: Boolean? = null,
    val chartType: WidgetChartType? = null,
    val chartTimeFrame: WidgetChartFrame? = null,
    val privacySetting: Boolean? = null,
    val epic: String? = null,
) : StableSerializedModel {

    public companion object {
        /**
         * A single mapper is shared by every instance instead of being created on each call.
         */
        private val configTypeConverter: ConfigJsonMapper = ConfigJsonMapper()
    }

    /**
     * Converts this widget configuration into a string of tracking parameters
     */
    fun toTrackingParametersString(): String {
        // Fields left null are handled by the mapper, since every setting is optional.
        return configTypeConverter.toTrackingParameters(this)
    }
}
