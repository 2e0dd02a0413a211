package com.velrilio.widgets.lib.domain.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Companion object to keep the db current value and the list of migrations
 */
class DBVersions {
    companion object {
        private const val INITIAL_RELEASE = 1

        /** The chart and P&L widgets: each widget keeps its settings (instrument, chart) as JSON. */
        private const val WIDGET_CONFIG = 2

        /**
         * Current used DB version
         */
        const val CURRENT: Int = WIDGET_CONFIG

        private val MIGRATION_1_2 = object : Migration(INITIAL_RELEASE, WIDGET_CONFIG) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE widget_entity ADD COLUMN config TEXT NOT NULL DEFAULT '{}'")
            }
        }

        /**
         * Array containing all the sequential migrations done on the database
         */
        fun getMigrations(): Array<Migration> = arrayOf(MIGRATION_1_2)
    }
}
