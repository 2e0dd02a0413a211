/*
 * Creates and drops the widget database's five tables for Room. They hold widgets with their watch
 * list, account and balance columns, preview sizes keyed by sizeType, update times, and icon and
 * chart rows keyed by epic. createAllTables and dropAllTables must name the same tables, and the
 * schema version comes from DBVersions.CURRENT.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velrilio.widgets.lib.domain.database.DBVersions

/**
 * The schema of EditWidgetDatabase (version DBVersions.CURRENT): one table per entity, with the
 * columns RoomRepository_Impl writes and reads.
 */
class WidgetDatabaseOpenHelper(private val database: RoomDatabase) : RoomOpenDelegateMarker {
  override val version: Int = DBVersions.CURRENT

  override fun createAllTables(db: SupportSQLiteDatabase) {
    // Every column is NOT NULL, and only config has a default, '{}', so a row inserted without
    // config still holds the text of an empty JSON object.
    db.execSQL("CREATE TABLE IF NOT EXISTS `widget_entity` (`widgetId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `tokenCode` TEXT NOT NULL, `env` TEXT NOT NULL, `widgetType` TEXT NOT NULL, `currentWidth` INTEGER NOT NULL, `currentHeight` INTEGER NOT NULL, `sized` INTEGER NOT NULL, `appearance` TEXT NOT NULL, `color` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `validData` INTEGER NOT NULL, `items` TEXT NOT NULL, `validWatchList` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `watchListType` TEXT NOT NULL, `validAccount` INTEGER NOT NULL, `accountId` TEXT NOT NULL, `accountName` TEXT NOT NULL, `accountType` TEXT NOT NULL, `currency` TEXT NOT NULL, `symbol` TEXT NOT NULL, `preferred` INTEGER NOT NULL, `mode` TEXT NOT NULL, `validBalance` INTEGER NOT NULL, `balance` REAL NOT NULL, `deposit` REAL NOT NULL, `profitLoss` REAL NOT NULL, `available` REAL NOT NULL, `config` TEXT NOT NULL DEFAULT '{}', PRIMARY KEY(`widgetId`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `widget_preview_size` (`sizeType` TEXT NOT NULL, `initialWidth` INTEGER NOT NULL, `initialHeight` INTEGER NOT NULL, PRIMARY KEY(`sizeType`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `update_entity` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    // Icon images are stored as BLOB bytes beside an integer expiry; chart values are stored as
    // text under the same kind of epic key.
    db.execSQL("CREATE TABLE IF NOT EXISTS `icons_entity` (`epic` TEXT NOT NULL, `expiry` INTEGER NOT NULL, `image` BLOB NOT NULL, PRIMARY KEY(`epic`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `chart_entity` (`epic` TEXT NOT NULL, `expiry` INTEGER NOT NULL, `values` TEXT NOT NULL, PRIMARY KEY(`epic`))")
  }

  override fun dropAllTables(db: SupportSQLiteDatabase) {
    // IF EXISTS lets the drop run on a database that lacks some tables without throwing, just as
    // IF NOT EXISTS lets creation run twice.
    for (table in listOf("widget_entity", "widget_preview_size", "update_entity", "icons_entity", "chart_entity")) {
      db.execSQL("DROP TABLE IF EXISTS `$table`")
    }
  }
}
