/*
 * Groups environment, user, edit flag and widget identity; every property has a default, so a
 * bundle can be built with no arguments.
 */
package com.velrilio.widgets.lib.analytics

import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment

data class TrackingBundle(
    val environment: CapitalEnvironment = CapitalEnvironment.EMPTY,
    val userId: Long? = null,
    val editMode: Boolean = false,
    val widgetId: String = "0",
    val widgetType: String = "unknown",
    val widgetSubType: String = "unknown"
)
