// Stand-in for androidx.room.migration (Room runtime, AAR only): a migration between two versions.
package androidx.room.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: SupportSQLiteDatabase)
}

interface AutoMigrationSpec
