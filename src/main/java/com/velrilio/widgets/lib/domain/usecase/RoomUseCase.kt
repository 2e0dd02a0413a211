/*
 * Passes widget storage calls straight to RoomRepository. Only getWidget adds logic: it loads
 * every stored widget and picks the first whose widgetId matches, so each call reads the whole
 * list.
 */
package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.model.WidgetSizeType
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.model.db.WidgetPreviewSize
import com.velrilio.widgets.lib.domain.model.db.WidgetUpdate
import com.velrilio.widgets.lib.domain.repository.RoomRepository

/**
 * Stored widgets, their preview sizes and the time of the last update.
 */
internal class RoomUseCase(private val roomRepository: RoomRepository) {

    suspend fun getWidgets(): List<WidgetItem> = roomRepository.getWidgetsList()

    /**
     * Returns a non-null item, unlike getWidget; WidgetDataService wraps this call in runCatching
     * and treats any failure as no widget.
     */
    suspend fun getWidgetByID(widgetId: Int): WidgetItem = roomRepository.getWidgetByID(widgetId)

    /** Null when no widget of this id is stored. */
    suspend fun getWidget(widgetId: Int): WidgetItem? = getWidgets().firstOrNull { it.widgetId == widgetId }

    suspend fun saveWidgetItem(item: WidgetItem) = roomRepository.insertWidgetItem(item)

    suspend fun deleteWidget(widgetId: Int) = roomRepository.deleteWidgetById(widgetId)

    suspend fun isWidgetsAvailable() = roomRepository.isWidgetsAvailable()

    suspend fun saveWidgetSize(size: WidgetPreviewSize) = roomRepository.insertWidgetSize(size)

    /**
     * Non-null, unlike getLastUpdate; sizes are written by saveWidgetSize and looked up here by
     * their WidgetSizeType.
     */
    suspend fun getWidgetSize(type: WidgetSizeType): WidgetPreviewSize = roomRepository.getWidgetSize(type)

    suspend fun insertUpdate(update: WidgetUpdate) = roomRepository.insertUpdate(update)

    /**
     * Null while no update was ever stored.
     */
    suspend fun getLastUpdate(): Long? = roomRepository.getLastUpdate()
}
