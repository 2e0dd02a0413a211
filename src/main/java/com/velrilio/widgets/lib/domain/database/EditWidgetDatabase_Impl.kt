package com.velrilio.widgets.lib.domain.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import unnamed.ChartPriceDataItemConverter
import unnamed.ConfigJsonMapper
import unnamed.JsonConverterHolder
import unnamed.LazyParserHolder
import unnamed.WidgetConfigConverters
import unnamed.WidgetDatabaseOpenHelper
import unnamed.WidgetTypeConverter
import unnamed.WidgetTypeParser

public class EditWidgetDatabase_Impl : EditWidgetDatabase() {
  /**
   * The DAO is built once, on first access, and reused for every later widgetDao call.
   */
  private val daoLazy: Lazy<WidgetConfigConverters> = lazy {
    WidgetTypeParser(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
    val _openCallback: RoomOpenDelegateMarker = WidgetDatabaseOpenHelper(this)
    return _openCallback
  }

  /**
   * Invalidation is tracked for these five tables, and queries that observe any of them are
   * notified when it changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow tables or views, so both maps stay empty.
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
   * No auto migrations are declared, so the list is always empty.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * No auto migration specs are needed, so the set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Room checks that these converter classes are supplied to WidgetConfigConverters before the
       * DAO is used.
       */
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(WidgetConfigConverters::class, listOf(
        WidgetTypeConverter::class,
        LazyParserHolder::class,
        ConfigJsonMapper::class,
        JsonConverterHolder::class,
        ChartPriceDataItemConverter::class,
    ))
    return _typeConvertersMap
  }

  public override fun widgetDao(): WidgetConfigConverters = daoLazy.value
}
