/*
 * Declares suspending storage for widgets, update records, preview sizes keyed by size type, and
 * chart and icon items keyed by epic. Every insert returns a Long. Lookups by id, type or epic
 * return non-null items, so a miss is left to the implementation.
 */
package com.velrilio.widgets.lib.domain.repository

import com.velrilio.widgets.lib.domain.model.WidgetSizeType
import com.velrilio.widgets.lib.domain.model.db.ChartItem
import com.velrilio.widgets.lib.domain.model.db.IconItem
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.model.db.WidgetPreviewSize
import com.velrilio.widgets.lib.domain.model.db.WidgetUpdate

interface RoomRepository {

    suspend fun isWidgetsAvailable(): Boolean

    suspend fun getWidgetByID(id: Int): WidgetItem

    suspend fun getWidgetsList(): List<WidgetItem>

    suspend fun insertWidgetItem(data: WidgetItem): Long

    suspend fun deleteWidgetById(widgetId: Int)

    /**
     * Unlike the other lookups, this one may return null.
     */
    suspend fun getLastUpdate(): Long?

    suspend fun insertUpdate(update: WidgetUpdate): Long

    /**
     * Stores a preview size that getWidgetSize later reads back by its size type.
     */
    suspend fun insertWidgetSize(data: WidgetPreviewSize): Long

    suspend fun getWidgetSize(type: WidgetSizeType): WidgetPreviewSize

    suspend fun getChartByEpic(epic: String): ChartItem

    suspend fun insertChartItem(item: ChartItem): Long

    suspend fun getIconByEpic(epic: String): IconItem

    suspend fun insertIconItem(item: IconItem): Long

    suspend fun getIcons(): List<IconItem>

    suspend fun clearIcons()
}
