/*
 * Insert adapter for two tables, chosen by a kind byte. Kind 0 binds a widget item into the 37
 * placeholders of the widget_entity insert, and any other kind binds a chart entity into the four
 * placeholders of chart_entity. Enum fields are stored as fixed names and booleans as 0 or 1,
 * while nested objects and lists become JSON text from converters on the shared converter object.
 * getTableName returns the matching INSERT statement, and its column order must match the bind
 * indices used in bindEntity.
 */
package unnamed;

import com.velrilio.widgets.lib.domain.database.WidgetDataItemConverter$fromWidgetDataItemList$listType$1;
import com.velrilio.widgets.lib.domain.model.WidgetConfig;
import com.velrilio.widgets.lib.domain.model.WidgetDataItem;
import com.velrilio.widgets.lib.widget.type.WidgetType;

import java.lang.reflect.Type;
import java.util.List;

public final class WidgetAndChartInsertionAdapter extends EntityInsertAdapter {
   public final byte kind;
   public final WidgetConfigConverters converters;

   public WidgetAndChartInsertionAdapter(WidgetConfigConverters converters, byte kind) {
      super();
      this.kind = kind;
      this.converters = converters;
   }

   @Override
   public final void bindEntity(DatabaseCursor cursor, Object entity) {
      byte kind = this.kind;
      // Default for both branches: a null item list or value list is stored as an empty JSON
      // array.
      String json = "[]";
      WidgetConfigConverters converters = this.converters;
      switch (kind) {
         case 0:
            WidgetItem widget = (WidgetItem)entity;
            // These getClass calls only raise NullPointerException on a null cursor or entity
            // before anything is bound.
            cursor.getClass();
            widget.getClass();
            cursor.bindLong(1, widget.getWidgetId());
            cursor.bindText(2, widget.getUserId());
            cursor.bindText(3, widget.getTokenCode());
            int envOrdinal = widget.getEnv().ordinal();
            String env;
            // Env ordinals 0, 1 and 2 map to PROD, TEST and EMPTY, so the stored text depends on
            // the enum's declaration order.
            if (envOrdinal != 0) {
               if (envOrdinal != 1) {
                  if (envOrdinal != 2) {
                     // Any other ordinal calls the unexpected-branch helper and returns, so
                     // parameters from 4 onward are not bound.
                     SuperCallHelper.unexpectedBranch();
                     return;
                  }

                  env = "EMPTY";
               } else {
                  env = "TEST";
               }
            } else {
               env = "PROD";
            }

            cursor.bindText(4, env);
            // The type parser is only fetched and null-checked; the widget type is stored by its
            // enum name.
            WidgetTypeParser typeParser = (WidgetTypeParser)converters.lazyFrameCache.getValue();
            WidgetType widgetType = widget.getWidgetType();
            typeParser.getClass();
            widgetType.getClass();
            cursor.bindText(5, widgetType.name());
            cursor.bindText(6, WidgetConfigConverters.widgetColorToString(widget.getColor()));
            cursor.bindLong(7, widget.getCurrentWidth());
            cursor.bindLong(8, widget.getCurrentHeight());
            // Booleans are stored as 0/1
            cursor.bindLong(9, (long)(widget.getSized() ? 1 : 0));
            LazyParserHolder appearanceHolder = (LazyParserHolder)converters.lazyColorCache.getValue();
            AppearanceType appearance = widget.getAppearance();
            appearanceHolder.getClass();
            cursor.bindText(10, AppearanceParser.serialize(appearance));
            ConfigJsonMapper configMapper = (ConfigJsonMapper)converters.lazyPreviewCache.getValue();
            WidgetConfig config = widget.getWidgetConfig();
            configMapper.getClass();
            // The whole config is serialized into a single text column.
            cursor.bindText(11, ConfigJsonMapper.toJson(config));
            cursor.bindLong(12, widget.getUpdateTime());
            WidgetItems dataList = widget.getDataList();
            // Each nested group gets a validity flag column ahead of its fields: 13 for the data
            // list, 15 for the watchlist, 20 for the account, 28 for the balance and 33 for the
            // options.
            cursor.bindLong(13, (long)(dataList.isValid() ? 1 : 0));
            JsonConverterHolder itemsConverter = converters.getNavState();
            List items = dataList.getItems();
            itemsConverter.getClass();
            if (items != null) {
               // The list type object supplies the generic element type, so the serializer writes
               // the items as a list of data items.
               Type listType = (new WidgetDataItemConverter$fromWidgetDataItemList$listType$1()).getType();
               json = itemsConverter.serializer.toJson(items, listType);
            }

            cursor.bindText(14, json);
            WatchListData watchlist = widget.getWatchlist();
            cursor.bindLong(15, (long)(watchlist.isValid() ? 1 : 0));
            cursor.bindText(16, watchlist.getId());
            cursor.bindText(17, watchlist.getName());
            cursor.bindText(18, watchlist.getPath());
            int watchListOrdinal = watchlist.getWatchListType().ordinal();
            String watchListType;
            // Watchlist ordinal 0 is stored as WATCHLIST and 1 as MARKET_NAV.
            if (watchListOrdinal != 0) {
               if (watchListOrdinal != 1) {
                  SuperCallHelper.unexpectedBranch();
                  return;
               }

               watchListType = "MARKET_NAV";
            } else {
               watchListType = "WATCHLIST";
            }

            cursor.bindText(19, watchListType);
            TradingAccount account = widget.getAccount();
            cursor.bindLong(20, (long)(account.isValid() ? 1 : 0));
            cursor.bindText(21, account.getAccountId());
            cursor.bindText(22, account.getAccountName());
            cursor.bindText(23, account.getAccountType());
            cursor.bindText(24, account.getCurrency());
            cursor.bindText(25, account.getSymbol());
            cursor.bindLong(26, (long)(account.isPreferred() ? 1 : 0));
            // Account mode ordinal 0 is stored as LIVE and 1 as DEMO.
            int modeOrdinal = account.getMode().ordinal();
            String mode;
            if (modeOrdinal != 0) {
               if (modeOrdinal != 1) {
                  SuperCallHelper.unexpectedBranch();
                  return;
               }

               mode = "DEMO";
            } else {
               mode = "LIVE";
            }

            cursor.bindText(27, mode);
            BalanceData balance = widget.getBalance();
            cursor.bindLong(28, (long)(balance.isValid() ? 1 : 0));
            // bindDouble takes the value first and the index second, the reverse of bindLong and
            // bindText.
            cursor.bindDouble(balance.getBalance(), 29);
            cursor.bindDouble(balance.getDeposit(), 30);
            cursor.bindDouble(balance.getProfitLoss(), 31);
            cursor.bindDouble(balance.getAvailable(), 32);
            WidgetMarketData options = widget.getOptions();
            cursor.bindLong(33, (long)(options.isValid() ? 1 : 0));
            JsonConverterHolder dataConverter = converters.getNavState();
            WidgetDataItem data = options.getData();
            dataConverter.getClass();
            String dataJson;
            if (data != null) {
               WidgetDataItem.Companion.getClass();
               // A null data item and one equal to the empty default are both stored as "{}", so
               // the two cannot be told apart in the row.
               if (!data.equals(WidgetDataItemDefaults.empty())) {
                  dataJson = dataConverter.serializer.toJson(data);
               } else {
                  dataJson = "{}";
               }
            } else {
               dataJson = "{}";
            }

            cursor.bindText(34, dataJson);
            cursor.bindDouble(options.getBuySize(), 35);
            cursor.bindDouble(options.getSellSize(), 36);
            cursor.bindDouble(options.getSummary(), 37);
            return;
         default:
            ChartEntity chart = (ChartEntity)entity;
            cursor.getClass();
            chart.getClass();
            cursor.bindText(1, chart.getEpic());
            // The timeframe is stored in the string form produced by the shared converter.
            cursor.bindText(2, WidgetConfigConverters.chartFrameToString(chart.getTimeframe()));
            cursor.bindLong(3, chart.getExpiry());
            ChartValuesConverter valuesConverter = (ChartValuesConverter)converters.lazyMarketCache.getValue();
            List values = chart.getValues();
            // When values is null, json stays "[]" and the converter is only null-checked.
            if (values == null) {
               valuesConverter.getClass();
            } else {
               json = valuesConverter.serializer.toJson(values, valuesConverter.listType);
            }

            cursor.bindText(4, json);
            return;
      }
   }

   @Override
   public final String getTableName() {
      // Kind 0 lists 37 columns in bind order, from widgetId at 1 to pnl_summary at 37; other
      // kinds list epic, timeframe, expiry and values at positions 1 to 4.
      switch (this.kind) {
         case 0:
            return "INSERT INTO `widget_entity` (`widgetId`,`userId`,`tokenCode`,`env`,`widgetType`,`color`,`currentWidth`,`currentHeight`,`sized`,`appearance`,`config`,`updateTime`,`validData`,`items`,`validWatchList`,`id`,`name`,`path`,`watchListType`,`validAccount`,`accountId`,`accountName`,`accountType`,`currency`,`symbol`,`preferred`,`mode`,`validBalance`,`balance`,`deposit`,`profitLoss`,`available`,`pnl_valid`,`pnl_data`,`pnl_buySize`,`pnl_sellSize`,`pnl_summary`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         default:
            return "INSERT INTO `chart_entity` (`epic`,`timeframe`,`expiry`,`values`) VALUES (?,?,?,?)";
      }
   }
}
