package com.velrilio.widgets.lib.domain.database

import androidx.room.migration.Migration

/**
 * Companion object to keep the db current value and the list of migrations
 */
class DBVersions {
    companion object {
        private const val INITIAL_RELEASE = 1

        /**
         * Current used DB version
         */
        const val CURRENT: Int = INITIAL_RELEASE

        /**
         * Array containing all the sequential migrations done on the database
         */
        fun getMigrations(): Array<Migration> = arrayOf()
    }
}
