/*
 * Kinds of widget refresh; progress is true only for SCHEDULED, FROM_WIDGET and MANUAL.
 */
package com.velrilio.widgets.lib.domain.model

enum class WidgetUpdateType(
    val progress: Boolean,
) {
    SCHEDULED(progress = true),
    FROM_WIDGET(progress = true),
    FROM_APP(progress = false),
    MANUAL(progress = true),
    AFTER_CONFIGURE(progress = false),
    DEBUG(progress = false)
}
