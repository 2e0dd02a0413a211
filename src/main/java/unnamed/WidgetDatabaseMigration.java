/*
 * Upgrades the widget database between the two version numbers passed to the constructor, all
 * inside one transaction. migrate renames old widget type codes to WATCHLIST or PORTFOLIO and adds
 * a config column and five pnl columns with defaults. It then rewrites chart_entity, fills config
 * with each type's default, clears widget_preview_size and reparses every widget's items. The
 * order matters because the config step reads the renamed types. Any failure ends the transaction
 * without marking it successful and reaches the caller unwrapped.
 */
package unnamed;

import android.database.Cursor;

import com.velrilio.widgets.lib.domain.database.ChartPriceDataItemConverter$type$1;
import com.velrilio.widgets.lib.domain.database.MigrationV1V2$Companion$stableListType$1;
import com.velrilio.widgets.lib.domain.model.ChartPriceDataItem;
import com.velrilio.widgets.lib.domain.model.WidgetConfig;
import com.velrilio.widgets.lib.widget.type.WidgetType;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;

public final class WidgetDatabaseMigration extends DatabaseMigration {
    public static final Gson gson;
    public static final Type type;
    public static final Set shortKeys;
    public static final Set longKeys;

    static {
        GsonBuilder builder = new GsonBuilder();
        // With serializeNulls set, this Gson writes null fields into the JSON instead of leaving
        // them out.
        builder.serializeNulls = true;
        gson = new Gson(builder);
        type = new MigrationV1V2$Companion$stableListType$1().getType();
        // Each key set holds fifteen entries: single letters here and field names in longKeys.
        shortKeys = ArrayUtils.toSet(new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o"});
        longKeys = ArrayUtils.toSet(new String[]{"id", "epic", "symbol", "name", "time", "direction", "percentageChange", "netChange", "value", "stack", "upl", "status", "profitLevel", "stopLevel", "decimalPlaces"});
    }

    // Converts stored chart values to price items and rebuilds chart_entity with a timeframe key
    public static void migrateChartEntity(MigrationDatabase migrationDatabase) throws IOException {
        try {
            // Reads the epic and the stored values text of every chart row.
            Cursor cursor = migrationDatabase.query("SELECT epic, `values` FROM chart_entity");
            Throwable failure;
            // Labelled block: any failure before the final return is stored in failure and breaks
            // out, so the cursor is then closed with that failure attached. A normal run returns
            // from inside the block.
            body: {
                MigrationStatement statement;
                try {
                    // Compiled once and rebound for each row, with clearBindings run between rows.
                    statement = migrationDatabase.compileStatement("UPDATE chart_entity SET `values` = ? WHERE epic = ?");
                } catch (Throwable th) {
                    failure = th;
                    break body;
                }
                try {
                    Gson chartGson = new Gson();
                    Type chartType = new ChartPriceDataItemConverter$type$1().getType();
                    while (cursor.moveToNext()) {
                        String epic = cursor.getString(0);
                        String values = cursor.getString(1);
                        // Non-blank text is converted to price items. Null or blank values skip
                        // parsing and are written as the JSON of an empty list.
                        if (values != null && !StringsKt.isBlank(values)) {
                            Object parsed;
                            // A parse failure is caught and replaced by null, so malformed text
                            // turns into an empty list instead of aborting the migration.
                            try {
                                OutcomeCompanion companion = Outcome.Companion;
                                parsed = NumberListParser.parseNumbers(values);
                            } catch (Throwable th) {
                                OutcomeCompanion companion = Outcome.Companion;
                                parsed = new OutcomeFailure(th);
                            }
                            if (parsed instanceof OutcomeFailure) {
                                parsed = null;
                            }
                            List numbers = (List) parsed;
                            if (numbers == null) {
                                numbers = EmptyList.INSTANCE;
                            }
                            Iterable iterable = (Iterable) numbers;
                            // The capacity is taken from the input's size, with 10 used when the
                            // size is unknown.
                            ArrayList prices = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                            for (Number number : (Iterable<Number>) iterable) {
                                float floatValue = number.floatValue();
                                // Each number becomes one item whose four price fields all equal
                                // its float value and whose trailing long is 0. For example, 2.5
                                // gives an item of (2.5, 2.5, 2.5, 2.5, 0). Narrowing a double to
                                // float can lose precision.
                                prices.add(new ChartPriceDataItem(floatValue, floatValue, floatValue, floatValue, 0L));
                            }
                            statement.bindString(1, chartGson.toJson(prices, chartType));
                            // A null epic throws NullPointerException here and aborts the whole
                            // migration instead of skipping the row.
                            epic.getClass();
                            statement.bindString(2, epic);
                            statement.execute();
                            statement.clearBindings();
                            continue;
                        }
                        EmptyList emptyList = EmptyList.INSTANCE;
                        statement.bindString(1, emptyList == null ? "[]" : chartGson.toJson(emptyList, chartType));
                        epic.getClass();
                        statement.bindString(2, epic);
                        statement.execute();
                        statement.clearBindings();
                    }
                } catch (Throwable th) {
                    // On failure the statement is closed with the original error attached. That
                    // error, or one raised while closing, is then stored in failure.
                    try {
                        throw th;
                    } catch (Throwable rethrown) {
                        try {
                            CloseableKt.closeFinally(statement, th);
                            throw rethrown;
                        } catch (Throwable closeFailure) {
                            failure = closeFailure;
                            break body;
                        }
                    }
                }
                try {
                    statement.close();
                } catch (Throwable th) {
                    failure = th;
                    break body;
                }
                // The cursor is closed before the table it reads from is dropped.
                cursor.close();
                // The new table keys rows by epic and timeframe. Because the copy below omits
                // timeframe, each copied row takes the column default, and its values column now
                // holds the rewritten JSON.
                migrationDatabase.execSQL("CREATE TABLE IF NOT EXISTS chart_entity_new (\n    epic TEXT NOT NULL,\n    timeframe TEXT NOT NULL DEFAULT 'MINUTE_30',\n    expiry INTEGER NOT NULL,\n    `values` TEXT NOT NULL,\n    PRIMARY KEY(epic, timeframe)\n)");
                migrationDatabase.execSQL("INSERT INTO chart_entity_new (epic, expiry, `values`)\nSELECT epic,\n       expiry,\n       `values`\nFROM chart_entity");
                // Dropping the old table and renaming the new one puts the rebuilt table under the
                // original name.
                migrationDatabase.execSQL("DROP TABLE chart_entity");
                migrationDatabase.execSQL("ALTER TABLE chart_entity_new RENAME TO chart_entity");
                return;
            }
            try {
                // Rethrows the stored failure after the finally block has closed the cursor with
                // that failure attached.
                throw failure;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rewrites items and validData for each row of the given cursor. The caller owns the cursor
     * and closes it.
     */
    public static void migrateWidgetItems(Cursor cursor, MigrationDatabase migrationDatabase) {
        int columnIndex = cursor.getColumnIndex("widgetId");
        int columnIndex2 = cursor.getColumnIndex("widgetType");
        int columnIndex3 = cursor.getColumnIndex("items");
        int columnIndex4 = cursor.getColumnIndex("validData");
        // If any of the four columns is missing, which getColumnIndex reports as -1, no row is
        // touched.
        if (!(columnIndex == -1 || columnIndex2 == -1 || columnIndex3 == -1 || columnIndex4 == -1)) {
            while (cursor.moveToNext()) {
                int widgetId = cursor.getInt(columnIndex);
                String widgetType = cursor.getString(columnIndex2);
                String itemsJson = cursor.getString(columnIndex3);
                // Only a stored 1 counts as valid here, so values such as 2 read as false.
                boolean valid = cursor.getInt(columnIndex4) == 1;
                try {
                    widgetType.getClass();
                    Object[] args = new Object[3];
                    // Parses the old items for this widget type. The three arguments fill the
                    // placeholders in order: items JSON, validity flag, then id.
                    WidgetItems widgetItems = AppUtils.parseWidgetData(itemsJson, widgetType, valid);
                    int validFlag = widgetItems.isValid() ? 1 : 0;
                    args[0] = AppUtils.toJsonString(widgetItems.getItems());
                    args[1] = validFlag;
                    args[2] = widgetId;
                    migrationDatabase.execSQL("UPDATE widget_entity SET items = ?, validData = ? WHERE widgetId = ?", args);
                } catch (Exception e) {
                    migrationDatabase.execSQL("UPDATE widget_entity SET items = ?, validData = ? WHERE widgetId = ?", new Object[]{"[]", 0, widgetId});
                }
            }
        }
    }

    // Writes the default config of each widget's type into the new config column
    public static void migrateWidgetConfig(MigrationDatabase migrationDatabase) throws IOException {
        try {
            Cursor cursor = migrationDatabase.query("SELECT widgetId, widgetType FROM widget_entity");
            Throwable failure;
            body: {
                MigrationStatement statement;
                try {
                    statement = migrationDatabase.compileStatement("UPDATE widget_entity SET config = ? WHERE widgetId = ?");
                } catch (Throwable th) {
                    failure = th;
                    break body;
                }
                try {
                    // The config depends only on the widget type, so all widgets of the same type
                    // get the same config JSON.
                    while (cursor.moveToNext()) {
                        long widgetId = cursor.getLong(0);
                        String widgetTypeName = cursor.getString(1);
                        WidgetConfigFactory configFactory = WidgetConfig.Companion;
                        WidgetTypeResolver typeResolver = WidgetType.Companion;
                        // A null type name throws NullPointerException. That is not handled per
                        // row, so the whole migration fails.
                        widgetTypeName.getClass();
                        typeResolver.getClass();
                        WidgetType widgetType = WidgetTypeResolver.fromName(widgetTypeName);
                        configFactory.getClass();
                        WidgetConfig config = WidgetConfigFactory.defaultFor(widgetType);
                        Object mapper = ConfigJsonMapper.INSTANCE;
                        statement.bindString(1, ConfigJsonMapper.serializeConfig(config));
                        statement.bindLong(2, widgetId);
                        statement.execute();
                        statement.clearBindings();
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable rethrown) {
                        try {
                            CloseableKt.closeFinally(statement, th);
                            throw rethrown;
                        } catch (Throwable closeFailure) {
                            failure = closeFailure;
                            break body;
                        }
                    }
                }
                try {
                    statement.close();
                } catch (Throwable th) {
                    failure = th;
                    break body;
                }
                // On success both the statement and the cursor are closed before returning.
                cursor.close();
                return;
            }
            try {
                throw failure;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The two values are passed to the base migration as its start and end version numbers.
     */
    public WidgetDatabaseMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(MigrationDatabase migrationDatabase) {
        try {
            migrationDatabase.getClass();
            // Every step below runs inside this one transaction.
            migrationDatabase.beginTransaction();
            try {
                // Type codes are merged first because migrateWidgetConfig reads widgetType to
                // choose each default config.
                migrationDatabase.execSQL("UPDATE widget_entity SET widgetType = 'WATCHLIST' WHERE widgetType IN ('WL1','WL2')");
                migrationDatabase.execSQL("UPDATE widget_entity SET widgetType = 'PORTFOLIO' WHERE widgetType IN ('W1','W2','W3','W4')");
                // Each new column has a default so that existing rows satisfy NOT NULL when it is
                // added.
                migrationDatabase.execSQL("ALTER TABLE widget_entity ADD COLUMN config TEXT NOT NULL DEFAULT '{}'");
                migrationDatabase.execSQL("ALTER TABLE widget_entity ADD COLUMN pnl_valid INTEGER NOT NULL DEFAULT 0");
                migrationDatabase.execSQL("ALTER TABLE widget_entity ADD COLUMN pnl_data TEXT NOT NULL DEFAULT '{}'");
                migrationDatabase.execSQL("ALTER TABLE widget_entity ADD COLUMN pnl_buySize REAL NOT NULL DEFAULT 0.0");
                migrationDatabase.execSQL("ALTER TABLE widget_entity ADD COLUMN pnl_sellSize REAL NOT NULL DEFAULT 0.0");
                migrationDatabase.execSQL("ALTER TABLE widget_entity ADD COLUMN pnl_summary REAL NOT NULL DEFAULT 0.0");
                migrateChartEntity(migrationDatabase);
                migrateWidgetConfig(migrationDatabase);
                migrationDatabase.execSQL("DELETE FROM widget_preview_size");
                // This cursor is closed on both the success and the failure path before the
                // transaction ends.
                Cursor query = migrationDatabase.query("SELECT widgetId, widgetType, items, validData FROM widget_entity");
                try {
                    migrateWidgetItems(query, migrationDatabase);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(query, th);
                    throw th;
                }
                query.close();
                // The transaction is marked successful only after every step has finished.
                migrationDatabase.setTransactionSuccessful();
            } catch (Throwable th2) {
                // On failure the transaction is ended without being marked successful, and the
                // original throwable is rethrown.
                migrationDatabase.endTransaction();
                throw th2;
            }
            migrationDatabase.endTransaction();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
