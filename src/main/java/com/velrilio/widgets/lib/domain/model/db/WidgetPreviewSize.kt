/*
 * Pairs a widget size type with its starting width and height.
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.domain.model.WidgetSizeType

data class WidgetPreviewSize(
    val sizeType: WidgetSizeType,
    val initialWidth: Int,
    val initialHeight: Int,
)
