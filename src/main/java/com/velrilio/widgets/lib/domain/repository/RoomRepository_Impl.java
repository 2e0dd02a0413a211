/*
 * Stores and reads widget state, preview sizes, cached icons, chart series and update timestamps
 * in a SQLite database, through the RoomRepository interface. Each public method is a suspending
 * call. It wraps its SQL work in a Callable and passes it to CoroutinesRoom.execute with the
 * caller's Continuation, so the result reaches the coroutine instead of being returned directly.
 * Writes use insertion adapters and shared statements built once in the constructor, each inside
 * its own begin, mark-successful and end transaction. Reads acquire a pooled query, bind its
 * arguments first, walk a cursor to rebuild the model objects, and release both cursor and query
 * in finally. Enums are stored as their constant names through private switch helpers, while
 * appearance, data items and float lists go through three type converters fetched lazily from the
 * database and cached.
 */
package com.velrilio.widgets.lib.domain.repository;

import unnamed.ConfigJsonMapper;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrilio.widgets.lib.domain.database.AppearanceConverter;
import com.velrilio.widgets.lib.domain.database.DataItemConverter;
import com.velrilio.widgets.lib.domain.database.FloatConverter;
import com.velrilio.widgets.lib.domain.model.WidgetColor;
import com.velrilio.widgets.lib.domain.model.WidgetDataItem;
import com.velrilio.widgets.lib.domain.model.WidgetDataList;
import com.velrilio.widgets.lib.domain.model.WidgetSizeType;
import com.velrilio.widgets.lib.domain.model.WidgetWatchListType;
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount;
import com.velrilio.widgets.lib.domain.model.capital.CapitalBalance;
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment;
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode;
import com.velrilio.widgets.lib.domain.model.capital.CapitalWatchList;
import com.velrilio.widgets.lib.domain.model.db.ChartItem;
import com.velrilio.widgets.lib.domain.model.db.IconItem;
import com.velrilio.widgets.lib.domain.model.db.WidgetAppearance;
import com.velrilio.widgets.lib.domain.model.db.WidgetItem;
import com.velrilio.widgets.lib.domain.model.db.WidgetPreviewSize;
import com.velrilio.widgets.lib.domain.model.db.WidgetUpdate;
import com.velrilio.widgets.lib.widget.type.WidgetType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomRepository_Impl implements RoomRepository {
  // The database that every adapter, shared statement and query in this class runs against; it
  // also supplies the three type converters on first use.
  private final RoomDatabase db;

  // Writes a whole WidgetItem, with its four nested groups flattened, as one row of widget_entity.
  // The config column is not among its 31 columns, so insertWidgetItem fills it with a separate
  // UPDATE.
  private final EntityInsertionAdapter<WidgetItem> __insertionAdapterOfWidgetItem;

  // Upserts one row of widget_preview_size; only insertWidgetSize uses it.
  private final EntityInsertionAdapter<WidgetPreviewSize> __insertionAdapterOfWidgetPreviewSize;

  // Upserts one cached icon with its image bytes stored as a blob; only insertIconItem uses it.
  private final EntityInsertionAdapter<IconItem> __insertionAdapterOfIconItem;

  // Upserts one chart series, with its float values turned into text by FloatConverter; only
  // insertChartItem uses it.
  private final EntityInsertionAdapter<ChartItem> __insertionAdapterOfChartItem;

  // Upserts one update record of id and time; getLastUpdate later takes the maximum of the time
  // column.
  private final EntityInsertionAdapter<WidgetUpdate> __insertionAdapterOfWidgetUpdate;

  // Parameterised delete of one widget row. acquire hands out the compiled statement and release
  // returns it for reuse, so each caller releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWidgetById;

  // Parameterless delete that empties icons_entity; it follows the same acquire and release
  // contract as the other shared statements.
  private final SharedSQLiteStatement __preparedStmtOfClearIcons;

  // Writes the JSON form of a widget's config into the row matched by widgetId; only
  // insertWidgetItem runs it, right after the row is inserted.
  private final SharedSQLiteStatement __preparedStmtOfUpdateWidgetConfig;

  // Stays null until the first call to __appearanceConverter, which fetches it from the database
  // and caches it here.
  private AppearanceConverter __appearanceConverter;

  // Stays null until the first call to __dataItemConverter, which fetches and caches it.
  private DataItemConverter __dataItemConverter;

  // Stays null until the first call to __floatConverter, which fetches and caches it.
  private FloatConverter __floatConverter;

  // Builds every writer up front against the given database and executes nothing here. Each bind
  // below must fill the ? slots in exactly the column order of its createQuery SQL.
  public RoomRepository_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfWidgetItem = new EntityInsertionAdapter<WidgetItem>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing key or unique constraint
        // replaces the old row instead of failing. The 31 placeholders map one to one to bind
        // indexes 1 to 31 below, so adding a column means adding it here and shifting every later
        // index.
        return "INSERT OR REPLACE INTO `widget_entity` (`widgetId`,`userId`,`tokenCode`,`env`,`widgetType`,`currentWidth`,`currentHeight`,`sized`,`appearance`,`color`,`updateTime`,`validData`,`items`,`validWatchList`,`id`,`name`,`path`,`watchListType`,`validAccount`,`accountId`,`accountName`,`accountType`,`currency`,`symbol`,`preferred`,`mode`,`validBalance`,`balance`,`deposit`,`profitLoss`,`available`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final WidgetItem entity) {
        // Nullable strings are split into bindNull and bindString so that a null field is stored
        // as SQL NULL; widgetId, width, height and updateTime are bound directly as longs.
        statement.bindLong(1, entity.getWidgetId());
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getTokenCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTokenCode());
        }
        // Enums are written as their constant names, so CapitalEnvironment.TEST is stored as the
        // text TEST. A null enum fails inside the helper's switch, so env, widgetType, color,
        // watchListType and mode must be set before insert.
        statement.bindString(4, __CapitalEnvironment_enumToString(entity.getEnv()));
        statement.bindString(5, __WidgetType_enumToString(entity.getWidgetType()));
        statement.bindLong(6, entity.getCurrentWidth());
        statement.bindLong(7, entity.getCurrentHeight());
        // Booleans are stored as integers, true as 1 and false as 0; the readers turn them back
        // with != 0.
        final int _tmp = entity.getSized() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // AppearanceConverter flattens the appearance object to a single text value; if the
        // converter returns null, column 9 is stored as NULL.
        final String _tmp_1 = __appearanceConverter().fromAppearance(entity.getAppearance());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        statement.bindString(10, __WidgetColor_enumToString(entity.getColor()));
        statement.bindLong(11, entity.getUpdateTime());
        // The nested objects are dereferenced without a null check, so getDataList, getWatchlist,
        // getAccount and getBalance must return non-null values or binding throws. The data list's
        // flag goes to column 12 and its items, turned into one string by DataItemConverter, go to
        // column 13.
        final WidgetDataList _tmpDataList = entity.getDataList();
        final int _tmp_2 = _tmpDataList.getValidData() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final String _tmp_3 = __dataItemConverter().fromDataItemList(_tmpDataList.getItems());
        if (_tmp_3 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_3);
        }
        // Watch-list fields take columns 14 to 18; its id, name and path may be null and its type
        // is stored by name.
        final CapitalWatchList _tmpWatchlist = entity.getWatchlist();
        final int _tmp_4 = _tmpWatchlist.getValidWatchList() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        if (_tmpWatchlist.getId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmpWatchlist.getId());
        }
        if (_tmpWatchlist.getName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmpWatchlist.getName());
        }
        if (_tmpWatchlist.getPath() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmpWatchlist.getPath());
        }
        statement.bindString(18, __WidgetWatchListType_enumToString(_tmpWatchlist.getWatchListType()));
        // Account fields take columns 19 to 26, with five nullable strings, preferred as 1 or 0,
        // and mode stored by name.
        final CapitalAccount _tmpAccount = entity.getAccount();
        final int _tmp_5 = _tmpAccount.getValidAccount() ? 1 : 0;
        statement.bindLong(19, _tmp_5);
        if (_tmpAccount.getAccountId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmpAccount.getAccountId());
        }
        if (_tmpAccount.getAccountName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmpAccount.getAccountName());
        }
        if (_tmpAccount.getAccountType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmpAccount.getAccountType());
        }
        if (_tmpAccount.getCurrency() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmpAccount.getCurrency());
        }
        if (_tmpAccount.getSymbol() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmpAccount.getSymbol());
        }
        final int _tmp_6 = _tmpAccount.getPreferred() ? 1 : 0;
        statement.bindLong(25, _tmp_6);
        statement.bindString(26, __CapitalMode_enumToString(_tmpAccount.getMode()));
        // Balance fields take columns 27 to 31 and are bound directly as doubles, with no null
        // branch.
        final CapitalBalance _tmpBalance = entity.getBalance();
        final int _tmp_7 = _tmpBalance.getValidBalance() ? 1 : 0;
        statement.bindLong(27, _tmp_7);
        statement.bindDouble(28, _tmpBalance.getBalance());
        statement.bindDouble(29, _tmpBalance.getDeposit());
        statement.bindDouble(30, _tmpBalance.getProfitLoss());
        statement.bindDouble(31, _tmpBalance.getAvailable());
      }
    };
    this.__insertionAdapterOfWidgetPreviewSize = new EntityInsertionAdapter<WidgetPreviewSize>(__db) {
      @Override
      protected String createQuery() {
        // A preview size row holds its size type as text and the two initial dimensions as
        // integers.
        return "INSERT OR REPLACE INTO `widget_preview_size` (`sizeType`,`initialWidth`,`initialHeight`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final WidgetPreviewSize entity) {
        // getWidgetSize later matches on this text, so both sides must go through
        // __WidgetSizeType_enumToString to agree.
        statement.bindString(1, __WidgetSizeType_enumToString(entity.getSizeType()));
        statement.bindLong(2, entity.getInitialWidth());
        statement.bindLong(3, entity.getInitialHeight());
      }
    };
    this.__insertionAdapterOfIconItem = new EntityInsertionAdapter<IconItem>(__db) {
      @Override
      protected String createQuery() {
        // Icons are looked up by epic in getIconByEpic; expiry is stored as a long beside the
        // image.
        return "INSERT OR REPLACE INTO `icons_entity` (`epic`,`expiry`,`image`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final IconItem entity) {
        // A null epic is stored as NULL, and such a row can never be found by getIconByEpic,
        // because epic = NULL is never true in SQL.
        if (entity.getEpic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEpic());
        }
        statement.bindLong(2, entity.getExpiry());
        if (entity.getImage() == null) {
          statement.bindNull(3);
        } else {
          // The byte array goes in as a blob, stored byte for byte with no text encoding.
          statement.bindBlob(3, entity.getImage());
        }
      }
    };
    this.__insertionAdapterOfChartItem = new EntityInsertionAdapter<ChartItem>(__db) {
      @Override
      protected String createQuery() {
        // The values column name is quoted because VALUES is an SQL keyword; unquoted it would
        // break the statement.
        return "INSERT OR REPLACE INTO `chart_entity` (`epic`,`expiry`,`values`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ChartItem entity) {
        if (entity.getEpic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEpic());
        }
        statement.bindLong(2, entity.getExpiry());
        // FloatConverter turns the float list into one text value; getChartByEpic reverses this
        // with toFloats.
        final String _tmp = __floatConverter().fromFloats(entity.getValues());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfWidgetUpdate = new EntityInsertionAdapter<WidgetUpdate>(__db) {
      @Override
      protected String createQuery() {
        // Each update record is an id and a timestamp, both bound as longs.
        return "INSERT OR REPLACE INTO `update_entity` (`id`,`time`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final WidgetUpdate entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTime());
      }
    };
    this.__preparedStmtOfDeleteWidgetById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // deleteWidgetById binds the widget id here; deleting an id that has no row changes
        // nothing and raises no error.
        final String _query = "DELETE FROM widget_entity WHERE widgetId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWidgetConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The insertion adapter never writes config, so a row written by INSERT OR REPLACE holds
        // the column's default until this statement runs.
        return "UPDATE widget_entity SET config = ? WHERE widgetId = ?";
      }
    };
    this.__preparedStmtOfClearIcons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every cached icon with no condition; widgets, charts and update records are left
        // untouched.
        final String _query = "DELETE FROM icons_entity";
        return _query;
      }
    };
  }

  // Inserts or replaces the widget row, then writes its config JSON, both in one transaction, and
  // completes the coroutine with the row id from insertAndReturnId.
  @Override
  public Object insertWidgetItem(final WidgetItem data, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction begins before the insert. If the config update throws, endTransaction
        // runs without setTransactionSuccessful and the insert is rolled back as well, so no row
        // is left without its config.
        db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWidgetItem.insertAndReturnId(data);
          // The row just written takes the widget's settings in its config column.
          final SupportSQLiteStatement _config = __preparedStmtOfUpdateWidgetConfig.acquire();
          try {
            // ConfigJsonMapper.toJson serialises the config, and the WHERE clause matches on
            // widgetId. For example, inserting widget 42 binds 42 here and changes only that row.
            _config.bindString(1, ConfigJsonMapper.toJson(data.getWidgetConfig()));
            _config.bindLong(2, data.getWidgetId());
            _config.executeUpdateDelete();
          } finally {
            // The shared statement is returned even if binding or executing fails, so the next
            // insert can acquire it again.
            __preparedStmtOfUpdateWidgetConfig.release(_config);
          }
          // Success is marked only after both statements have run; endTransaction in the finally
          // block commits on this path and rolls back if anything threw earlier.
          db.setTransactionSuccessful();
          // The value returned is the rowid from the insert; the later update does not change it.
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  // Upserts one preview size and completes with the inserted row id. The single statement still
  // runs in its own transaction, so a failure leaves nothing written.
  @Override
  public Object insertWidgetSize(final WidgetPreviewSize data,
      final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWidgetPreviewSize.insertAndReturnId(data);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  // Upserts one icon inside its own transaction and completes with the row id.
  @Override
  public Object insertIconItem(final IconItem item, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfIconItem.insertAndReturnId(item);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  // Upserts one chart series inside its own transaction and completes with the row id.
  @Override
  public Object insertChartItem(final ChartItem item, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfChartItem.insertAndReturnId(item);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  // Records one update time in its own transaction and completes with the row id; getLastUpdate
  // later reads the largest time stored.
  @Override
  public Object insertUpdate(final WidgetUpdate update, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWidgetUpdate.insertAndReturnId(update);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  // Deletes the widget row with the given id and completes with Unit. The statement is acquired
  // and bound before the transaction begins and released only after it ends.
  @Override
  public Object deleteWidgetById(final int widgetId, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWidgetById.acquire();
        int _argIndex = 1;
        // The id is bound before entering the try block, yet the outer finally still releases the
        // statement if the transaction or the delete throws.
        _stmt.bindLong(_argIndex, widgetId);
        try {
          db.beginTransaction();
          try {
            // The count of deleted rows is discarded, so the caller cannot tell a missing id from
            // a real delete.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWidgetById.release(_stmt);
        }
      }
    }, p1);
  }

  // Empties the icon cache and completes with Unit, using the same acquire, transaction and
  // release nesting as deleteWidgetById, with no argument to bind.
  @Override
  public Object clearIcons(final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearIcons.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearIcons.release(_stmt);
        }
      }
    }, p1);
  }

  // Looks up one widget by id and completes with it, or with null when no row matches.
  @Override
  public Object getWidgetByID(final int id, final Continuation<? super WidgetItem> p1) {
    // SELECT * is read by column name through getColumnIndexOrThrow, not by position. The table's
    // column order therefore does not matter, but every named column, config included, must exist
    // or the read throws.
    final String _sql = "SELECT * From widget_entity WHERE widgetId = ?";
    // The pooled query and its argument are prepared on the calling thread before execution
    // starts; the Callable returns the query to the pool in its finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal lets cancellation of the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that needs no transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<WidgetItem>() {
      @Override
      public WidgetItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTokenCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenCode");
          final int _cursorIndexOfEnv = CursorUtil.getColumnIndexOrThrow(_cursor, "env");
          final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetType");
          final int _cursorIndexOfCurrentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWidth");
          final int _cursorIndexOfCurrentHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHeight");
          final int _cursorIndexOfSized = CursorUtil.getColumnIndexOrThrow(_cursor, "sized");
          final int _cursorIndexOfAppearance = CursorUtil.getColumnIndexOrThrow(_cursor, "appearance");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfValidData = CursorUtil.getColumnIndexOrThrow(_cursor, "validData");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfValidWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "validWatchList");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfWatchListType = CursorUtil.getColumnIndexOrThrow(_cursor, "watchListType");
          final int _cursorIndexOfValidAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "validAccount");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfValidBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "validBalance");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "deposit");
          final int _cursorIndexOfProfitLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "profitLoss");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          final WidgetItem _result;
          // Only the first matching row is used; any further row with the same widgetId is
          // ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpWidgetId;
            _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpTokenCode;
            if (_cursor.isNull(_cursorIndexOfTokenCode)) {
              _tmpTokenCode = null;
            } else {
              _tmpTokenCode = _cursor.getString(_cursorIndexOfTokenCode);
            }
            final CapitalEnvironment _tmpEnv;
            // Enum columns are read with getString without a null check and matched by name. Text
            // that matches no constant throws IllegalArgumentException and fails the whole read.
            _tmpEnv = __CapitalEnvironment_stringToEnum(_cursor.getString(_cursorIndexOfEnv));
            final WidgetType _tmpWidgetType;
            _tmpWidgetType = __WidgetType_stringToEnum(_cursor.getString(_cursorIndexOfWidgetType));
            final int _tmpCurrentWidth;
            _tmpCurrentWidth = _cursor.getInt(_cursorIndexOfCurrentWidth);
            final int _tmpCurrentHeight;
            _tmpCurrentHeight = _cursor.getInt(_cursorIndexOfCurrentHeight);
            final boolean _tmpSized;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSized);
            // Any nonzero value counts as true: a stored 1, or even 2, gives true, and only 0
            // gives false.
            _tmpSized = _tmp != 0;
            final WidgetAppearance _tmpAppearance;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAppearance)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAppearance);
            }
            // The appearance text, or null when the column is NULL, goes to
            // AppearanceConverter.toAppearance to rebuild the object.
            _tmpAppearance = __appearanceConverter().toAppearance(_tmp_1);
            final WidgetColor _tmpColor;
            _tmpColor = __WidgetColor_stringToEnum(_cursor.getString(_cursorIndexOfColor));
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final WidgetDataList _tmpDataList;
            final boolean _tmpValidData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfValidData);
            _tmpValidData = _tmp_2 != 0;
            final List<WidgetDataItem> _tmpItems;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfItems)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfItems);
            }
            _tmpItems = __dataItemConverter().toDataItemList(_tmp_3);
            // The flat columns are regrouped into nested objects in the order bind wrote them: the
            // data list from columns 12 and 13, then the watch list, account and balance.
            _tmpDataList = new WidgetDataList(_tmpValidData,_tmpItems);
            final CapitalWatchList _tmpWatchlist;
            final boolean _tmpValidWatchList;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfValidWatchList);
            _tmpValidWatchList = _tmp_4 != 0;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final WidgetWatchListType _tmpWatchListType;
            _tmpWatchListType = __WidgetWatchListType_stringToEnum(_cursor.getString(_cursorIndexOfWatchListType));
            // The watch list is rebuilt from columns 14 to 18, with its three strings left null
            // where the column is NULL.
            _tmpWatchlist = new CapitalWatchList(_tmpValidWatchList,_tmpId,_tmpName,_tmpPath,_tmpWatchListType);
            final CapitalAccount _tmpAccount;
            final boolean _tmpValidAccount;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfValidAccount);
            _tmpValidAccount = _tmp_5 != 0;
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final String _tmpAccountType;
            if (_cursor.isNull(_cursorIndexOfAccountType)) {
              _tmpAccountType = null;
            } else {
              _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            final boolean _tmpPreferred;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp_6 != 0;
            final CapitalMode _tmpMode;
            _tmpMode = __CapitalMode_stringToEnum(_cursor.getString(_cursorIndexOfMode));
            // The account is rebuilt from columns 19 to 26, with preferred decoded by the same !=
            // 0 rule.
            _tmpAccount = new CapitalAccount(_tmpValidAccount,_tmpAccountId,_tmpAccountName,_tmpAccountType,_tmpCurrency,_tmpSymbol,_tmpPreferred,_tmpMode);
            final CapitalBalance _tmpBalance;
            final boolean _tmpValidBalance;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfValidBalance);
            _tmpValidBalance = _tmp_7 != 0;
            final double _tmpBalance_1;
            _tmpBalance_1 = _cursor.getDouble(_cursorIndexOfBalance);
            final double _tmpDeposit;
            _tmpDeposit = _cursor.getDouble(_cursorIndexOfDeposit);
            final double _tmpProfitLoss;
            _tmpProfitLoss = _cursor.getDouble(_cursorIndexOfProfitLoss);
            final double _tmpAvailable;
            _tmpAvailable = _cursor.getDouble(_cursorIndexOfAvailable);
            // The balance doubles come back as stored, and its valid flag is decoded like the
            // other booleans.
            _tmpBalance = new CapitalBalance(_tmpValidBalance,_tmpBalance_1,_tmpDeposit,_tmpProfitLoss,_tmpAvailable);
            // The config column is read with getString and parsed by ConfigJsonMapper.parseConfig
            // as the last constructor argument, the counterpart of the toJson write in
            // insertWidgetItem.
            _result = new WidgetItem(_tmpWidgetId,_tmpUserId,_tmpTokenCode,_tmpEnv,_tmpWidgetType,_tmpCurrentWidth,_tmpCurrentHeight,_tmpSized,_tmpAppearance,_tmpColor,_tmpUpdateTime,_tmpDataList,_tmpWatchlist,_tmpAccount,_tmpBalance,ConfigJsonMapper.parseConfig(_cursor.getString(_cursorIndexOfConfig)));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, whether a row was found, none was,
          // or an exception was thrown.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Reads every widget row into a list. An empty table gives an empty list, not null.
  @Override
  public Object getWidgetsList(final Continuation<? super List<WidgetItem>> p0) {
    // There is no ORDER BY, so the list comes in whatever order SQLite returns the rows.
    final String _sql = "SELECT * From widget_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<WidgetItem>>() {
      @Override
      public List<WidgetItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTokenCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenCode");
          final int _cursorIndexOfEnv = CursorUtil.getColumnIndexOrThrow(_cursor, "env");
          final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetType");
          final int _cursorIndexOfCurrentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "currentWidth");
          final int _cursorIndexOfCurrentHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHeight");
          final int _cursorIndexOfSized = CursorUtil.getColumnIndexOrThrow(_cursor, "sized");
          final int _cursorIndexOfAppearance = CursorUtil.getColumnIndexOrThrow(_cursor, "appearance");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfValidData = CursorUtil.getColumnIndexOrThrow(_cursor, "validData");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfValidWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "validWatchList");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfWatchListType = CursorUtil.getColumnIndexOrThrow(_cursor, "watchListType");
          final int _cursorIndexOfValidAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "validAccount");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfValidBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "validBalance");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "deposit");
          final int _cursorIndexOfProfitLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "profitLoss");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          // The list is presized to the row count; three rows, for example, give an initial
          // capacity of 3.
          final List<WidgetItem> _result = new ArrayList<WidgetItem>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and returns
          // false after the last.
          while (_cursor.moveToNext()) {
            final WidgetItem _item;
            final int _tmpWidgetId;
            _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpTokenCode;
            if (_cursor.isNull(_cursorIndexOfTokenCode)) {
              _tmpTokenCode = null;
            } else {
              _tmpTokenCode = _cursor.getString(_cursorIndexOfTokenCode);
            }
            final CapitalEnvironment _tmpEnv;
            // Each row is mapped exactly as in getWidgetByID, with the same enum, boolean and
            // converter handling and the same exceptions on unknown enum text.
            _tmpEnv = __CapitalEnvironment_stringToEnum(_cursor.getString(_cursorIndexOfEnv));
            final WidgetType _tmpWidgetType;
            _tmpWidgetType = __WidgetType_stringToEnum(_cursor.getString(_cursorIndexOfWidgetType));
            final int _tmpCurrentWidth;
            _tmpCurrentWidth = _cursor.getInt(_cursorIndexOfCurrentWidth);
            final int _tmpCurrentHeight;
            _tmpCurrentHeight = _cursor.getInt(_cursorIndexOfCurrentHeight);
            final boolean _tmpSized;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSized);
            _tmpSized = _tmp != 0;
            final WidgetAppearance _tmpAppearance;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAppearance)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAppearance);
            }
            _tmpAppearance = __appearanceConverter().toAppearance(_tmp_1);
            final WidgetColor _tmpColor;
            _tmpColor = __WidgetColor_stringToEnum(_cursor.getString(_cursorIndexOfColor));
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final WidgetDataList _tmpDataList;
            final boolean _tmpValidData;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfValidData);
            _tmpValidData = _tmp_2 != 0;
            final List<WidgetDataItem> _tmpItems;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfItems)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfItems);
            }
            _tmpItems = __dataItemConverter().toDataItemList(_tmp_3);
            _tmpDataList = new WidgetDataList(_tmpValidData,_tmpItems);
            final CapitalWatchList _tmpWatchlist;
            final boolean _tmpValidWatchList;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfValidWatchList);
            _tmpValidWatchList = _tmp_4 != 0;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final WidgetWatchListType _tmpWatchListType;
            _tmpWatchListType = __WidgetWatchListType_stringToEnum(_cursor.getString(_cursorIndexOfWatchListType));
            _tmpWatchlist = new CapitalWatchList(_tmpValidWatchList,_tmpId,_tmpName,_tmpPath,_tmpWatchListType);
            final CapitalAccount _tmpAccount;
            final boolean _tmpValidAccount;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfValidAccount);
            _tmpValidAccount = _tmp_5 != 0;
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final String _tmpAccountName;
            if (_cursor.isNull(_cursorIndexOfAccountName)) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final String _tmpAccountType;
            if (_cursor.isNull(_cursorIndexOfAccountType)) {
              _tmpAccountType = null;
            } else {
              _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            final boolean _tmpPreferred;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPreferred);
            _tmpPreferred = _tmp_6 != 0;
            final CapitalMode _tmpMode;
            _tmpMode = __CapitalMode_stringToEnum(_cursor.getString(_cursorIndexOfMode));
            _tmpAccount = new CapitalAccount(_tmpValidAccount,_tmpAccountId,_tmpAccountName,_tmpAccountType,_tmpCurrency,_tmpSymbol,_tmpPreferred,_tmpMode);
            final CapitalBalance _tmpBalance;
            final boolean _tmpValidBalance;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfValidBalance);
            _tmpValidBalance = _tmp_7 != 0;
            final double _tmpBalance_1;
            _tmpBalance_1 = _cursor.getDouble(_cursorIndexOfBalance);
            final double _tmpDeposit;
            _tmpDeposit = _cursor.getDouble(_cursorIndexOfDeposit);
            final double _tmpProfitLoss;
            _tmpProfitLoss = _cursor.getDouble(_cursorIndexOfProfitLoss);
            final double _tmpAvailable;
            _tmpAvailable = _cursor.getDouble(_cursorIndexOfAvailable);
            _tmpBalance = new CapitalBalance(_tmpValidBalance,_tmpBalance_1,_tmpDeposit,_tmpProfitLoss,_tmpAvailable);
            // Each row's config is parsed separately, and the finished item is appended, so the
            // list keeps the cursor order.
            _item = new WidgetItem(_tmpWidgetId,_tmpUserId,_tmpTokenCode,_tmpEnv,_tmpWidgetType,_tmpCurrentWidth,_tmpCurrentHeight,_tmpSized,_tmpAppearance,_tmpColor,_tmpUpdateTime,_tmpDataList,_tmpWatchlist,_tmpAccount,_tmpBalance,ConfigJsonMapper.parseConfig(_cursor.getString(_cursorIndexOfConfig)));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed on every exit path, including a mapping failure
          // partway through the rows.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Reports whether widget_entity has any rows without loading them.
  @Override
  public Object isWidgetsAvailable(final Continuation<? super Boolean> p0) {
    // The outer SELECT returns exactly one row holding 1 or 0. With three widgets, COUNT(*) is 3
    // and 3 > 0 gives 1; with none, it gives 0.
    final String _sql = "SELECT (SELECT COUNT(*) FROM widget_entity) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // 1 becomes true and 0 becomes false; the null results apply only if that single value
            // were NULL or no row came back.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Looks up the stored preview size for a size type and completes with null if none exists.
  @Override
  public Object getWidgetSize(final WidgetSizeType type,
      final Continuation<? super WidgetPreviewSize> p1) {
    final String _sql = "SELECT * From widget_preview_size WHERE sizeType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The enum is turned into the same text insertWidgetSize stored, so VERTICAL_ITEMS is matched
    // against the text VERTICAL_ITEMS; a null type fails in the helper's switch.
    final String _tmp = __WidgetSizeType_enumToString(type);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<WidgetPreviewSize>() {
      @Override
      public WidgetPreviewSize call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeType");
          final int _cursorIndexOfInitialWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "initialWidth");
          final int _cursorIndexOfInitialHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHeight");
          final WidgetPreviewSize _result;
          if (_cursor.moveToFirst()) {
            final WidgetSizeType _tmpSizeType;
            _tmpSizeType = __WidgetSizeType_stringToEnum(_cursor.getString(_cursorIndexOfSizeType));
            final int _tmpInitialWidth;
            _tmpInitialWidth = _cursor.getInt(_cursorIndexOfInitialWidth);
            final int _tmpInitialHeight;
            _tmpInitialHeight = _cursor.getInt(_cursorIndexOfInitialHeight);
            // Only the first matching row is returned; its size type is decoded back through
            // __WidgetSizeType_stringToEnum.
            _result = new WidgetPreviewSize(_tmpSizeType,_tmpInitialWidth,_tmpInitialHeight);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Looks up a cached icon by epic and returns the first match, or null.
  @Override
  public Object getIconByEpic(final String epic, final Continuation<? super IconItem> p1) {
    final String _sql = "SELECT * FROM icons_entity WHERE epic = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null epic binds NULL, and epic = NULL matches no row in SQL, so a null argument gives a
    // null result.
    if (epic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, epic);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<IconItem>() {
      @Override
      public IconItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfEpic = CursorUtil.getColumnIndexOrThrow(_cursor, "epic");
          final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final IconItem _result;
          if (_cursor.moveToFirst()) {
            final String _tmpEpic;
            if (_cursor.isNull(_cursorIndexOfEpic)) {
              _tmpEpic = null;
            } else {
              _tmpEpic = _cursor.getString(_cursorIndexOfEpic);
            }
            final long _tmpExpiry;
            _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
            final byte[] _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              // Image bytes come back as a blob, unchanged from what insertIconItem stored.
              _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
            }
            _result = new IconItem(_tmpEpic,_tmpExpiry,_tmpImage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Returns all cached icons; the list is empty when nothing is cached, for example right after
  // clearIcons.
  @Override
  public Object getIcons(final Continuation<? super List<IconItem>> p0) {
    final String _sql = "SELECT * FROM icons_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<IconItem>>() {
      @Override
      public List<IconItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfEpic = CursorUtil.getColumnIndexOrThrow(_cursor, "epic");
          final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          // Presized to the row count, then filled in cursor order.
          final List<IconItem> _result = new ArrayList<IconItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IconItem _item;
            final String _tmpEpic;
            if (_cursor.isNull(_cursorIndexOfEpic)) {
              _tmpEpic = null;
            } else {
              _tmpEpic = _cursor.getString(_cursorIndexOfEpic);
            }
            final long _tmpExpiry;
            _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
            final byte[] _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
            }
            _item = new IconItem(_tmpEpic,_tmpExpiry,_tmpImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Looks up a chart series by epic and returns the first match or null; a null epic matches
  // nothing, as in getIconByEpic.
  @Override
  public Object getChartByEpic(final String epic, final Continuation<? super ChartItem> p1) {
    final String _sql = "SELECT * FROM chart_entity WHERE epic = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (epic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, epic);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ChartItem>() {
      @Override
      public ChartItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfEpic = CursorUtil.getColumnIndexOrThrow(_cursor, "epic");
          final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
          final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
          final ChartItem _result;
          if (_cursor.moveToFirst()) {
            final String _tmpEpic;
            if (_cursor.isNull(_cursorIndexOfEpic)) {
              _tmpEpic = null;
            } else {
              _tmpEpic = _cursor.getString(_cursorIndexOfEpic);
            }
            final long _tmpExpiry;
            _tmpExpiry = _cursor.getLong(_cursorIndexOfExpiry);
            final List<Float> _tmpValues;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfValues)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfValues);
            }
            // The text of the values column, or null when the column is NULL, goes to
            // FloatConverter.toFloats to rebuild the list.
            _tmpValues = __floatConverter().toFloats(_tmp);
            _result = new ChartItem(_tmpEpic,_tmpExpiry,_tmpValues);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Returns the largest time among all update records.
  @Override
  public Object getLastUpdate(final Continuation<? super Long> p0) {
    // MAX over an empty table still yields one row holding NULL, so the result is null, not 0,
    // when nothing has been recorded. Times 100 and 250, for example, give 250.
    final String _sql = "select MAX(time) from update_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            // Checking isNull first keeps a missing maximum as null instead of reading it as a
            // number.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Names the three converter classes that the lazy getters request from the database through
  // getTypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.<Class<?>>asList(AppearanceConverter.class, DataItemConverter.class, FloatConverter.class);
  }

  // Maps each CapitalEnvironment constant to its own name for storage;
  // __CapitalEnvironment_stringToEnum is the inverse. A null value throws NullPointerException
  // from the switch. A constant added to the enum without a case here reaches default and throws
  // IllegalArgumentException.
  private String __CapitalEnvironment_enumToString(final CapitalEnvironment _value) {
    switch (_value) {
      case PROD: return "PROD";
      case TEST: return "TEST";
      case EMPTY: return "EMPTY";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stores each of the eight WidgetType constants by name. This list and __WidgetType_stringToEnum
  // must stay in step, or stored rows can no longer be read back.
  private String __WidgetType_enumToString(final WidgetType _value) {
    switch (_value) {
      case W1: return "W1";
      case W2: return "W2";
      case W3: return "W3";
      case W4: return "W4";
      case WL1: return "WL1";
      case WL2: return "WL2";
      case CHART: return "CHART";
      case INSTRUMENT_PNL: return "INSTRUMENT_PNL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Fetches AppearanceConverter from the database on the first call and caches it in the field.
  // The method is synchronized, so concurrent first calls from different threads make one fetch
  // and see one instance.
  private synchronized AppearanceConverter __appearanceConverter() {
    if (__appearanceConverter == null) {
      __appearanceConverter = db.getTypeConverter(AppearanceConverter.class);
    }
    return __appearanceConverter;
  }

  // Stores the four WidgetColor constants by name; the reverse mapping is
  // __WidgetColor_stringToEnum.
  private String __WidgetColor_enumToString(final WidgetColor _value) {
    switch (_value) {
      case LIGHT: return "LIGHT";
      case DARK: return "DARK";
      case SYSTEM: return "SYSTEM";
      case APP: return "APP";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Same lazy, synchronized fetch-and-cache as __appearanceConverter, for DataItemConverter.
  private synchronized DataItemConverter __dataItemConverter() {
    if (__dataItemConverter == null) {
      __dataItemConverter = db.getTypeConverter(DataItemConverter.class);
    }
    return __dataItemConverter;
  }

  // Stores the two WidgetWatchListType constants by name; null or an unlisted constant throws, as
  // in the other helpers.
  private String __WidgetWatchListType_enumToString(final WidgetWatchListType _value) {
    switch (_value) {
      case WATCHLIST: return "WATCHLIST";
      case MARKET_NAV: return "MARKET_NAV";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stores the two CapitalMode constants by name for the account's mode column.
  private String __CapitalMode_enumToString(final CapitalMode _value) {
    switch (_value) {
      case LIVE: return "LIVE";
      case DEMO: return "DEMO";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stores the three WidgetSizeType constants by name; the same text is used both as a column
  // value and as the lookup argument in getWidgetSize.
  private String __WidgetSizeType_enumToString(final WidgetSizeType _value) {
    switch (_value) {
      case WIDE_VERTICAL_LIST: return "WIDE_VERTICAL_LIST";
      case VERTICAL_ITEMS: return "VERTICAL_ITEMS";
      case HORIZONTAL_ITEMS: return "HORIZONTAL_ITEMS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Same lazy, synchronized fetch-and-cache, for FloatConverter, used by chart writes and reads.
  private synchronized FloatConverter __floatConverter() {
    if (__floatConverter == null) {
      __floatConverter = db.getTypeConverter(FloatConverter.class);
    }
    return __floatConverter;
  }

  // Turns stored text back into a CapitalEnvironment. Matching is exact and case-sensitive, so the
  // text prod throws IllegalArgumentException, and a null string throws NullPointerException from
  // the switch.
  private CapitalEnvironment __CapitalEnvironment_stringToEnum(final String _value) {
    switch (_value) {
      case "PROD": return CapitalEnvironment.PROD;
      case "TEST": return CapitalEnvironment.TEST;
      case "EMPTY": return CapitalEnvironment.EMPTY;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes the widgetType column. Each case must match the text written by
  // __WidgetType_enumToString exactly.
  private WidgetType __WidgetType_stringToEnum(final String _value) {
    switch (_value) {
      case "W1": return WidgetType.W1;
      case "W2": return WidgetType.W2;
      case "W3": return WidgetType.W3;
      case "W4": return WidgetType.W4;
      case "WL1": return WidgetType.WL1;
      case "WL2": return WidgetType.WL2;
      case "CHART": return WidgetType.CHART;
      case "INSTRUMENT_PNL": return WidgetType.INSTRUMENT_PNL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes the color column; text outside the four names fails the whole row read.
  private WidgetColor __WidgetColor_stringToEnum(final String _value) {
    switch (_value) {
      case "LIGHT": return WidgetColor.LIGHT;
      case "DARK": return WidgetColor.DARK;
      case "SYSTEM": return WidgetColor.SYSTEM;
      case "APP": return WidgetColor.APP;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes the watchListType column; only the two names written by its enumToString counterpart
  // are accepted.
  private WidgetWatchListType __WidgetWatchListType_stringToEnum(final String _value) {
    switch (_value) {
      case "WATCHLIST": return WidgetWatchListType.WATCHLIST;
      case "MARKET_NAV": return WidgetWatchListType.MARKET_NAV;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes the account mode column; any other text, including lower case, throws.
  private CapitalMode __CapitalMode_stringToEnum(final String _value) {
    switch (_value) {
      case "LIVE": return CapitalMode.LIVE;
      case "DEMO": return CapitalMode.DEMO;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // The cases are listed in a different order than in the enumToString helper, but lookup is by
  // text, so order has no effect.
  private WidgetSizeType __WidgetSizeType_stringToEnum(final String _value) {
    switch (_value) {
      case "VERTICAL_ITEMS": return WidgetSizeType.VERTICAL_ITEMS;
      case "HORIZONTAL_ITEMS": return WidgetSizeType.HORIZONTAL_ITEMS;
      case "WIDE_VERTICAL_LIST": return WidgetSizeType.WIDE_VERTICAL_LIST;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
