/*
 * Room database base class whose only member supplies the widget DAO.
 */
package com.velrilio.widgets.lib.domain.database

import androidx.room.RoomDatabase
import com.velrilio.widgets.lib.domain.repository.RoomRepository

abstract class EditWidgetDatabase : RoomDatabase() {
    abstract fun widgetDao(): RoomRepository
}
