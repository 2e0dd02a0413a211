/*
 * Switches for the library's logging of app, API and tracking events.
 */
package com.velrilio.widgets.lib.domain.model

data class WidgetsLibConfig constructor(
    val logAppEvents: Boolean,
    val logApiEvents: Boolean,
    val logTrackingEvents: Boolean
)
