package com.velrilio.widgets.lib.analytics

import unnamed.EnvironmentType

/**
 * The defaults describe an unidentified widget: widget id "0" and type "unknown".
 */
data class TrackingBundle(
    val environment: EnvironmentType = EnvironmentType.EMPTY,
    val userId: Long? = null,
    val editMode: Boolean = false,
    val widgetId: String = "0",
    val widgetType: String = "unknown",
    val widgetSubType: String = "unknown"
)
