package com.velrilio.widgets.lib.domain.database

import androidx.room.RoomDatabase
import unnamed.WidgetConfigConverters

/**
 * Room database for widget data; its DAO is exposed through widgetDao.
 */
abstract class EditWidgetDatabase : RoomDatabase() {
    abstract fun widgetDao(): WidgetConfigConverters
}
