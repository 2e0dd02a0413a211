/*
 * Registers a Koin module with one Room EditWidgetDatabase built from the application and one
 * RoomRepository taken from that database's widgetDao(). Because of this, the DAO single depends
 * on the database single through get().
 */
package com.velrilio.widgets.lib.modules

import android.app.Application
import androidx.room.Room
import com.velrilio.widgets.lib.domain.database.AppearanceConverter
import com.velrilio.widgets.lib.domain.database.DBVersions
import com.velrilio.widgets.lib.domain.database.DataItemConverter
import com.velrilio.widgets.lib.domain.database.EditWidgetDatabase
import com.velrilio.widgets.lib.domain.database.FloatConverter
import com.velrilio.widgets.lib.domain.repository.RoomRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Модуль БД bottomDrawer: створює [androidx.room.RoomDatabase], регіструє конвертери типів
 * та список міграцій [DBVersions].
 */
val databaseModule = module {

    // Room uses the DBVersions migrations when they cover the version step. Otherwise
    // fallbackToDestructiveMigration recreates the tables and stored data is lost.
    // allowMainThreadQueries stops Room from throwing when callers query on the UI thread.
    fun provideDataBase(application: Application): EditWidgetDatabase =
        Room.databaseBuilder(application, EditWidgetDatabase::class.java, "EditWidgetDatabase")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .addTypeConverter(AppearanceConverter())
            .addTypeConverter(DataItemConverter())
            .addTypeConverter(FloatConverter())
            .addMigrations(*DBVersions.getMigrations())
            .build()

    fun provideDao(database: EditWidgetDatabase): RoomRepository = database.widgetDao()

    single { provideDataBase(androidApplication()) }
    // Both are singles, so every consumer shares one database instance and one DAO.
    single { provideDao(get()) }
}
