/*
 * Implements one Kotlin one-argument function whose behaviour depends on the kind byte fixed at
 * construction. The payload field holds the captured object that the chosen branch needs, and each
 * branch casts both the payload and the invoke argument to its own types. The branches do the
 * following: register the application context in a component registry, forward plugin events,
 * close a resource, assign a list, run stored actions, read every widget row from the database
 * into WidgetItem objects, report a widget connection, and launch a coroutine for a messaging
 * event. Any throwable raised inside escapes unchanged and unwrapped, so callers can receive
 * checked exceptions too.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import android.app.Application;
import android.content.Context;

import com.velrilio.network.NetworkPlugin;
import com.velrilio.tmx.TmxPlugin;
import com.velrilio.widgets.lib.analytics.WidgetTrackingSession;
import com.velrilio.widgets.lib.domain.database.WidgetDataItemConverter$toWidgetDataItemList$1;
import com.velrilio.widgets.lib.domain.model.WidgetColor;
import com.velrilio.widgets.lib.domain.model.WidgetConfig;
import com.velrilio.widgets.lib.domain.model.WidgetDataItem;
import com.velrilio.widgets.lib.widget.type.WidgetType;
import com.velrilio.zendesk.ZendeskPlugin;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The payload and argument types must agree with kind. If they do not, the first cast in the
 * chosen branch fails with ClassCastException before any work is done.
 */
public final class ModuleInitLambda implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 9 have their own case, and every other byte value,
     * including negatives, runs the default case.
     */
    public final byte kind;
    /**
     * Captured object for the chosen branch, for example a Context for kind 0 or a PluginCall for
     * kind 7. It is final and set only by the constructor.
     */
    public final Object payload;

    /**
     * The payload comes first and the kind byte second, so a call such as new
     * ModuleInitLambda(call, (byte) 7) builds the TmxPlugin reject branch.
     */
    public ModuleInitLambda(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    Context context = (Context) this.payload;
                    ComponentRegistry componentRegistry = (ComponentRegistry) obj;
                    // The getClass() call serves only as a null check. A null registry throws
                    // NullPointerException before anything is registered.
                    componentRegistry.getClass();
                    // An Application is registered as a singleton whose primary type is
                    // Application and is then also exposed as Context. Any other Context is
                    // registered under Context only.
                    if (context instanceof Application) {
                        ContextSelector contextSelector = new ContextSelector(context, (byte) 0);
                        Scope scope = Scope.Singleton;
                        EmptyList emptyList = EmptyList.INSTANCE;
                        KClass applicationClass = Reflection.kClassOf(Application.class);
                        ScopeQualifier rootTag = ServiceFactory.rootTag;
                        // The definition uses the root qualifier and no extra qualifier. A
                        // selector returns the captured context, the scope is singleton, and it
                        // starts with an empty secondary-type list.
                        BeanDefinition beanDefinition = new BeanDefinition(rootTag, applicationClass, null, contextSelector, scope, emptyList);
                        InstanceFactory instanceFactory = new InstanceFactory(beanDefinition);
                        componentRegistry.addFactory(instanceFactory);
                        KClass kClassOf = Reflection.kClassOf(Context.class);
                        // Context is added as a secondary type of this same definition, and the
                        // factory is stored under the Context key. As a result, a lookup for
                        // Context resolves to the one Application singleton rather than creating a
                        // second instance.
                        beanDefinition.types.add(kClassOf);
                        String valueOf = KeyFactory2.keyOf(kClassOf);
                        // The lookup key joins the Context type key and the root qualifier with
                        // ':' separators. It is put straight into factoryMap so the factory
                        // registered above is shared under this key.
                        StringBuilder stringBuilder = new StringBuilder(valueOf);
                        stringBuilder.append(':');
                        stringBuilder.append("");
                        stringBuilder.append(':');
                        stringBuilder.append(rootTag);
                        componentRegistry.factoryMap.put(stringBuilder.toString(), instanceFactory);
                    } else {
                        // Selector variant 1 wraps a context that is not an Application, and only
                        // the Context type is registered for it.
                        componentRegistry.addFactory(new InstanceFactory(new BeanDefinition(ServiceFactory.rootTag, Reflection.kClassOf(Context.class), null, new ContextSelector(context, (byte) 1), Scope.Singleton, EmptyList.INSTANCE)));
                    }
                    // Unit is returned because the function contract requires a value even when a
                    // branch produces nothing.
                    return Unit.INSTANCE;
                }
                case 1:
                    // Passes the changed-network data to the NetworkPlugin handler and returns
                    // whatever that handler returns.
                    return NetworkPlugin.onNetworkChanged((NetworkPlugin) this.payload, (JSObject) obj);
                case 2: {
                    ClosableHolder closableHolder = (ClosableHolder) this.payload;
                    Throwable cause = (Throwable) obj;
                    // The holder's closeable is closed whatever throwable is passed, null
                    // included. If close itself throws, that exception propagates unwrapped
                    // through the outer catch.
                    closableHolder.closeable.close();
                    return Unit.INSTANCE;
                }
                case 3: {
                    ListHolder listHolder = (ListHolder) this.payload;
                    ElementRegistry elementRegistry = (ElementRegistry) obj;
                    elementRegistry.getClass();
                    List list = listHolder.list;
                    list.getClass();
                    // The list is null-checked first, so a null list throws instead of being
                    // stored. The registry then holds the same list reference as the holder, not a
                    // copy.
                    elementRegistry.items = list;
                    return Unit.INSTANCE;
                }
                case 4: {
                    Function0 function0 = (Function0) this.payload;
                    ((SupportDatabase) obj).getClass();
                    // The database argument is only null-checked. The result is whatever the
                    // stored zero-argument function returns.
                    return function0.invoke();
                }
                case 5: {
                    WidgetConfigConverters widgetConfigConverters = (WidgetConfigConverters) this.payload;
                    SupportDatabase supportDatabase = (SupportDatabase) obj;
                    supportDatabase.getClass();
                    // Reads every row of widget_entity. The finally block below closes this cursor
                    // even when a row fails to parse, so the cursor is never left open.
                    DatabaseCursor query = supportDatabase.query("SELECT * From widget_entity");
                    ArrayList widgetItems;
                    try {
                        // Column positions are resolved once by name before the loop, and the same
                        // indexes are then used to read every row.
                        int widgetIdColumn = WidgetUtils.getColumnIndex(query, "widgetId");
                        int userIdColumn = WidgetUtils.getColumnIndex(query, "userId");
                        int tokenCodeColumn = WidgetUtils.getColumnIndex(query, "tokenCode");
                        int envColumn = WidgetUtils.getColumnIndex(query, "env");
                        int widgetTypeColumn = WidgetUtils.getColumnIndex(query, "widgetType");
                        int colorColumn = WidgetUtils.getColumnIndex(query, "color");
                        int currentWidthColumn = WidgetUtils.getColumnIndex(query, "currentWidth");
                        int currentHeightColumn = WidgetUtils.getColumnIndex(query, "currentHeight");
                        int sizedColumn = WidgetUtils.getColumnIndex(query, "sized");
                        int appearanceColumn = WidgetUtils.getColumnIndex(query, "appearance");
                        int configColumn = WidgetUtils.getColumnIndex(query, "config");
                        int updateTimeColumn = WidgetUtils.getColumnIndex(query, "updateTime");
                        int validDataColumn = WidgetUtils.getColumnIndex(query, "validData");
                        int itemsColumn = WidgetUtils.getColumnIndex(query, "items");
                        int validWatchListColumn = WidgetUtils.getColumnIndex(query, "validWatchList");
                        int watchListIdColumn = WidgetUtils.getColumnIndex(query, "id");
                        int watchListNameColumn = WidgetUtils.getColumnIndex(query, "name");
                        int watchListPathColumn = WidgetUtils.getColumnIndex(query, "path");
                        int watchListTypeColumn = WidgetUtils.getColumnIndex(query, "watchListType");
                        int validAccountColumn = WidgetUtils.getColumnIndex(query, "validAccount");
                        int accountIdColumn = WidgetUtils.getColumnIndex(query, "accountId");
                        int accountNameColumn = WidgetUtils.getColumnIndex(query, "accountName");
                        int accountTypeColumn = WidgetUtils.getColumnIndex(query, "accountType");
                        int currencyColumn = WidgetUtils.getColumnIndex(query, "currency");
                        int symbolColumn = WidgetUtils.getColumnIndex(query, "symbol");
                        int preferredColumn = WidgetUtils.getColumnIndex(query, "preferred");
                        int modeColumn = WidgetUtils.getColumnIndex(query, "mode");
                        int validBalanceColumn = WidgetUtils.getColumnIndex(query, "validBalance");
                        int balanceColumn = WidgetUtils.getColumnIndex(query, "balance");
                        int depositColumn = WidgetUtils.getColumnIndex(query, "deposit");
                        int profitLossColumn = WidgetUtils.getColumnIndex(query, "profitLoss");
                        int availableColumn = WidgetUtils.getColumnIndex(query, "available");
                        int pnlValidColumn = WidgetUtils.getColumnIndex(query, "pnl_valid");
                        int pnlDataColumn = WidgetUtils.getColumnIndex(query, "pnl_data");
                        int pnlBuySizeColumn = WidgetUtils.getColumnIndex(query, "pnl_buySize");
                        int pnlSellSizeColumn = WidgetUtils.getColumnIndex(query, "pnl_sellSize");
                        int pnlSummaryColumn = WidgetUtils.getColumnIndex(query, "pnl_summary");
                        widgetItems = new ArrayList<>();
                        while (query.moveToNext()) {
                            // widgetId is read as a 64-bit value and narrowed to int, so a stored
                            // value above Integer.MAX_VALUE wraps to a negative id.
                            int widgetId = (int) query.getLong(widgetIdColumn);
                            String userId = query.getString(userIdColumn);
                            String tokenCode = query.getString(tokenCodeColumn);
                            String env = query.getString(envColumn);
                            widgetConfigConverters.getClass();
                            // The env text goes through a static parser. The getClass() call just
                            // before it only checks that the converters object is not null.
                            EnvironmentType parseEnvironment = WidgetConfigConverters.parseEnvironment(env);
                            String widgetTypeName = query.getString(widgetTypeColumn);
                            ((WidgetTypeParser) widgetConfigConverters.lazyFrameCache.getValue()).getClass();
                            WidgetType parseWidgetType = WidgetTypeParser.parseWidgetType(widgetTypeName);
                            WidgetColor parseWidgetColor = WidgetConfigConverters.parseWidgetColor(query.getString(colorColumn));
                            int currentWidth = (int) query.getLong(currentWidthColumn);
                            int currentHeight = (int) query.getLong(currentHeightColumn);
                            // Booleans are stored as integers, and any non-zero value reads as
                            // true. For example, 1 or 2 gives true and 0 gives false. The same
                            // rule applies to validData, validWatchList, validAccount, preferred,
                            // validBalance and pnl_valid.
                            boolean sized = ((int) query.getLong(sizedColumn)) != 0;
                            String appearanceJson = query.getString(appearanceColumn);
                            ((LazyParserHolder) widgetConfigConverters.lazyColorCache.getValue()).getClass();
                            WidgetAppearance appearance = AppearanceParser.parseAppearance(appearanceJson);
                            String configJson = query.getString(configColumn);
                            ((ConfigJsonMapper) widgetConfigConverters.lazyConfigMapper.getValue()).getClass();
                            WidgetConfig config = ConfigJsonMapper.parseConfig(configJson);
                            long updateTime = query.getLong(updateTimeColumn);
                            boolean validData = ((int) query.getLong(validDataColumn)) != 0;
                            String itemsJson = query.getString(itemsColumn);
                            WidgetItemsConverter itemsConverter = widgetConfigConverters.getNavState();
                            List dataItems;
                            // A null items column yields the shared empty list without parsing.
                            // Otherwise Gson parses the JSON using the list element type captured
                            // by the converter's type-token subclass.
                            if (itemsJson == null) {
                                itemsConverter.getClass();
                                dataItems = EmptyList.INSTANCE;
                            } else {
                                Object parsedItems = itemsConverter.gson.fromJson(itemsJson,
                                        TypeToken.get(new WidgetDataItemConverter$toWidgetDataItemList$1().getType()));
                                // A null parse result throws NullPointerException here rather than
                                // being stored as the list.
                                parsedItems.getClass();
                                dataItems = (List) parsedItems;
                            }
                            // The parsed items and the validData flag travel together in one
                            // object.
                            WidgetItems items = new WidgetItems(dataItems, validData);
                            boolean validWatchList = ((int) query.getLong(validWatchListColumn)) != 0;
                            String watchListId = query.getString(watchListIdColumn);
                            String watchListName = query.getString(watchListNameColumn);
                            String watchListPath = query.getString(watchListPathColumn);
                            WatchListType watchListType = WidgetConfigConverters.parseNavTab(query.getString(watchListTypeColumn));
                            // The five flattened watch-list columns are regrouped into one object,
                            // with the type parsed from its stored text.
                            WatchListData watchList = new WatchListData(validWatchList, watchListId, watchListName, watchListPath, watchListType);
                            boolean validAccount = ((int) query.getLong(validAccountColumn)) != 0;
                            String accountId = query.getString(accountIdColumn);
                            String accountName = query.getString(accountNameColumn);
                            String accountType = query.getString(accountTypeColumn);
                            String currency = query.getString(currencyColumn);
                            String symbol = query.getString(symbolColumn);
                            boolean preferred = ((int) query.getLong(preferredColumn)) != 0;
                            TradingMode mode = WidgetConfigConverters.parseTradingMode(query.getString(modeColumn));
                            // The account columns, including the parsed trading mode, are
                            // regrouped into one object in the same order they are read.
                            CapitalAccount account = new CapitalAccount(validAccount, accountId, accountName, accountType, currency, symbol, preferred, mode);
                            boolean validBalance = ((int) query.getLong(validBalanceColumn)) != 0;
                            double balance = query.getDouble(balanceColumn);
                            double deposit = query.getDouble(depositColumn);
                            double profitLoss = query.getDouble(profitLossColumn);
                            double available = query.getDouble(availableColumn);
                            // Balance figures are read as doubles. For a NULL column the Android
                            // cursor's getDouble gives 0.0.
                            BalanceData balanceData = new BalanceData(validBalance, balance, deposit, profitLoss, available);
                            boolean pnlValid = ((int) query.getLong(pnlValidColumn)) != 0;
                            String pnlDataJson = query.getString(pnlDataColumn);
                            // The pnl_data column holds JSON for a single data item, parsed by the
                            // same converter that handles the items list.
                            WidgetDataItem pnlItem = widgetConfigConverters.getNavState().parseDataItem(pnlDataJson);
                            double pnlBuySize = query.getDouble(pnlBuySizeColumn);
                            double pnlSellSize = query.getDouble(pnlSellSizeColumn);
                            double pnlSummary = query.getDouble(pnlSummaryColumn);
                            // The pnl columns are regrouped into market data: the validity flag,
                            // the parsed item, then buy size, sell size and summary.
                            WidgetMarketData marketData = new WidgetMarketData(pnlValid, pnlItem, pnlBuySize, pnlSellSize, pnlSummary);
                            // The constructor arguments follow the column order read above.
                            // Swapping any two of the int or double arguments would still compile
                            // but would mix up the fields.
                            widgetItems.add(new WidgetItem(widgetId, userId, tokenCode, parseEnvironment, parseWidgetType, parseWidgetColor, currentWidth, currentHeight, sized, appearance, config, updateTime, items, watchList, account, balanceData, marketData));
                        }
                    } finally {
                        // Closing here also runs when a parse or cast throws, and the exception
                        // then continues to the outer catch.
                        query.close();
                    }
                    // Rows appear in the order the query returned them. When the table has no
                    // rows, the result is an empty ArrayList.
                    return widgetItems;
                }
                case 6: {
                    ActionFunction actionFunction = (ActionFunction) this.payload;
                    // The argument is only null-checked. The action runs without it and its result
                    // is returned.
                    obj.getClass();
                    return actionFunction.invoke();
                }
                case 7:
                    // Passes the captured PluginCall and the string argument to
                    // TmxPlugin.configureReject and returns its result.
                    return TmxPlugin.configureReject((PluginCall) this.payload, (String) obj);
                case 8: {
                    TrackingHolder trackingHolder = (TrackingHolder) this.payload;
                    WidgetItem widgetItem = (WidgetItem) obj;
                    widgetItem.getClass();
                    WidgetTrackingSession widgetTrackingSession = trackingHolder.session;
                    // The tracking session may be null. In that case nothing is recorded, but the
                    // widget is still null-checked and Unit is returned.
                    if (widgetTrackingSession != null) {
                        widgetTrackingSession.trackSuccessfulWidgetsConnection(widgetItem);
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    ComposeRegistry composeRegistry = (ComposeRegistry) this.payload;
                    MessagingEvent messagingEvent = (MessagingEvent) obj;
                    messagingEvent.getClass();
                    // Starts a suspend task on the scope supplied by the registry's provider and
                    // hands it the registry and the event. invoke returns at once without waiting
                    // for the task.
                    CoroutineLauncher.launch((CoroutineScope) ((Provider3) composeRegistry.scopeProvider).get(), null, null, new SuspendTask3(composeRegistry, messagingEvent, null, (byte) 17), 3);
                    return Unit.INSTANCE;
                }
                default:
                    // Every kind outside 0 to 9 ends here and casts its payload to ZendeskPlugin,
                    // so a wrong kind fails with ClassCastException.
                    return ZendeskPlugin.handleZendeskEvent((ZendeskPlugin) this.payload, (ZendeskEvent) obj);
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged so callers can catch its real type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
