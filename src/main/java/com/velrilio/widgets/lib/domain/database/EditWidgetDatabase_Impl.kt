/*
 * Room database implementation that builds the widget DAO lazily, hands schema opening to a
 * separate open helper, and names the tables its invalidation tracker watches. It declares no
 * auto-migrations and reports the type converters the DAO requires.
 */
package com.velrilio.widgets.lib.domain.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import com.velrilio.widgets.lib.domain.repository.RoomRepository
import com.velrilio.widgets.lib.domain.repository.RoomRepository_Impl
import unnamed.WidgetDatabaseOpenHelper

public class EditWidgetDatabase_Impl : EditWidgetDatabase() {
  /**
   * The DAO is built on the first widgetDao() call, so every later call returns that same instance
   * bound to this database.
   */
  private val daoLazy: Lazy<RoomRepository> = lazy {
    RoomRepository_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
    val _openCallback: RoomOpenDelegateMarker = WidgetDatabaseOpenHelper(this)
    return _openCallback
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only the five tables named here are tracked for change notifications, and no shadow tables
    // or views are mapped.
    return InvalidationTracker(
        this,
        _shadowTablesMap,
        _viewTables,
        "widget_entity",
        "widget_preview_size",
        "update_entity",
        "icons_entity",
        "chart_entity",
    )
  }

  /**
   * An empty list means no auto-migrations run.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Room checks that these converter classes are supplied to the DAO before the
       * DAO is used.
       */
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO's converter classes are turned into KClass values and keyed by the DAO type.
    _typeConvertersMap.put(RoomRepository::class, RoomRepository_Impl.getRequiredConverters().map { it.kotlin })
    return _typeConvertersMap
  }

  public override fun widgetDao(): RoomRepository = daoLazy.value
}
