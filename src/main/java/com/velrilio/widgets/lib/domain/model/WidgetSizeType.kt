package com.velrilio.widgets.lib.domain.model

import androidx.annotation.DimenRes
import com.velrilio.widgets.lib.R

/** Размеры превью виджетов. */
enum class WidgetSizeType constructor(
    @DimenRes val previewWidth: Int,
    @DimenRes val previewHeight: Int,
) {
    /** Широкий вертикальный список. */
    WIDE_VERTICAL_LIST(
        previewWidth = R.dimen.template_wide_list_preview_width,
        previewHeight = R.dimen.template_wide_list_preview_height,
    ),
    /** Элементы, размещённые друг под другом. */
    VERTICAL_ITEMS(
        previewWidth = R.dimen.template_vertical_items_preview_width,
        previewHeight = R.dimen.template_vertical_items_preview_height,
    ),
    /** Элементы, размещённые рядом. */
    HORIZONTAL_ITEMS(
        previewWidth = R.dimen.template_horizontal_items_preview_width,
        previewHeight = R.dimen.template_horizontal_items_preview_height,
    )
}
