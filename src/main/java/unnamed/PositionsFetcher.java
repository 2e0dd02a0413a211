/*
 * Coroutine body that loads account positions in one of two modes chosen by kind. Kind 0 hands the
 * whole request to the client helper's fetch. Kind 1 requests the positions endpoint itself,
 * builds a WidgetDataItem per JSON entry and sums their upl. It then groups items by epic, merges
 * items that share epic and direction, records the request time on the MarketDataClient, and
 * returns the groups, the sorted merged list and the total. invoke and create copy the captured
 * client, config and account mode into a fresh instance with the same kind before running it.
 */
package unnamed;

import android.os.SystemClock;

import com.velrilio.widgets.lib.domain.model.WidgetDataItem;
import com.velrilio.widgets.lib.domain.model.WidgetMarketStatus;
import com.velrilio.widgets.lib.domain.model.WidgetMarketType;
import com.velrilio.widgets.lib.domain.model.WidgetPositionDirection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PositionsFetcher extends SuspendLambda implements Function2 {
    /**
     * Only 0 is special; every other value selects the inline parsing branch in invokeSuspend.
     */
    public final byte kind;
    public final ClientContext client;
    public final MarketDataClient config;
    public final AccountMode credentials;

    public PositionsFetcher(ClientContext clientContext, MarketDataClient marketDataClient, AccountMode accountMode, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.client = clientContext;
        this.config = marketDataClient;
        this.credentials = accountMode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Both branches do the same work: build a fresh instance bound to the given
                // continuation, then start it with Unit.
                return ((PositionsFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PositionsFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The copy keeps kind 0, and any other kind maps to 1, which runs the same branch of
        // invokeSuspend.
        switch (this.kind) {
            case 0:
                PositionsFetcher positionsFetcher = new PositionsFetcher(this.client, this.config, this.credentials, continuation, (byte) 0);
                return positionsFetcher;
            default:
                PositionsFetcher positionsFetcher2 = new PositionsFetcher(this.client, this.config, this.credentials, continuation, (byte) 1);
                return positionsFetcher2;
        }
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        try {
            final MarketDataClient marketDataClient = this.config;
            final ClientContext clientContext = this.client;
            final AccountMode accountMode = this.credentials;
            switch (this.kind) {
                case 0:
                    // Rethrows a failure carried by the resume value before any request is made.
                    ResultUtils.throwOnFailure(object);
                    return CapitalComClient.fetch(clientContext.networkClient, marketDataClient, accountMode);
                default: {
                    ResultUtils.throwOnFailure(object);
                    NetworkClient networkClient = clientContext.networkClient;
                    // The base URL depends on the account mode, and the positions path is appended
                    // to it.
                    String baseUrl = marketDataClient.endpoints.baseUrl(accountMode);
                    // Taken before the request is sent, so the stored fetch time marks when the
                    // request started, not when parsing finished.
                    long requestTime = SystemClock.elapsedRealtimeNanos();
                    JSONObject response = CapitalComClient.parseResponse(marketDataClient,
                            CapitalComClient.executeGet(networkClient, marketDataClient, baseUrl.concat("/api/v1/positions")),
                            "positions");
                    List<WidgetDataItem> positions = new ArrayList<>();
                    JSONArray positionsJson = response.getJSONArray("positions");
                    int length = positionsJson.length();
                    double totalUpl = 0.0;
                    for (int i = 0; i < length; i++) {
                        JSONObject entry = positionsJson.getJSONObject(i);
                        JSONObject position = entry.getJSONObject("position");
                        JSONObject market = entry.getJSONObject("market");
                        // valueOf throws IllegalArgumentException when the direction string
                        // matches no constant, and that aborts the whole fetch.
                        WidgetPositionDirection direction = WidgetPositionDirection.valueOf(position.getString("direction"));
                        String dealId = position.getString("dealId");
                        String epic = market.getString("epic");
                        String symbol = market.getString("symbol");
                        String instrumentName = market.getString("instrumentName");
                        long createdDate = WidgetUtils.parseDateMillis("createdDateUTC", position);
                        // optDouble falls back to NaN when the field is absent or not numeric, so
                        // missing figures stay distinct from zero.
                        double percentageChange = market.optDouble("percentageChange", Double.NaN);
                        double netChange = market.optDouble("netChange", Double.NaN);
                        double upl = position.getDouble("upl");
                        double size = position.getDouble("size");
                        // optString yields an empty string when marketStatus is absent, and
                        // optJSONArray yields null for missing marketModes. Both go to the parser
                        // as they are.
                        String marketStatus = market.optString("marketStatus");
                        JSONArray marketModes = market.optJSONArray("marketModes");
                        WidgetMarketStatus status = MarketStatusParser.parse(marketStatus, marketModes);
                        // Only whether profitLevel and stopLevel exist is kept, not their values.
                        boolean hasProfitLevel = position.has("profitLevel");
                        boolean hasStopLevel = position.has("stopLevel");
                        // tickSize falls back to 0.01 when absent. decimals is whatever
                        // countLeadingDecimals derives from it.
                        int decimals = WidgetUtils.countLeadingDecimals(market.optDouble("tickSize", 0.01));
                        double offer = market.optDouble("offer", Double.NaN);
                        WidgetMarketType type = MarketTypeParser.parse(market.optString("instrumentType"));
                        WidgetDataItem widgetDataItem = new WidgetDataItem(dealId, epic, symbol, instrumentName, createdDate, direction,
                                percentageChange, netChange, upl, size, false, status, hasProfitLevel, hasStopLevel, decimals, offer, type);
                        positions.add(widgetDataItem);
                        // The total is taken over every raw position before any merging; items
                        // with upl 5.0 and -2.0 add 3.0.
                        totalUpl += widgetDataItem.getUpl();
                    }
                    // Keeps every unmerged item grouped by epic, in first-seen order, because
                    // LinkedHashMap preserves insertion order.
                    Map<String, List<WidgetDataItem>> byEpic = new LinkedHashMap<>();
                    for (WidgetDataItem item : positions) {
                        String key = item.getEpic();
                        List<WidgetDataItem> group = byEpic.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            byEpic.put(key, group);
                        }
                        group.add(item);
                    }
                    Map<String, List<WidgetDataItem>> byEpicAndDirection = new LinkedHashMap<>();
                    for (WidgetDataItem item : positions) {
                        // The key joins the epic and the direction name, so opposite directions on
                        // one epic stay in separate groups.
                        String key = StringUtils.concat(item.getEpic(), item.getDirection().name());
                        List<WidgetDataItem> group = byEpicAndDirection.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            byEpicAndDirection.put(key, group);
                        }
                        group.add(item);
                    }
                    // Positions with the same epic and direction are merged into one.
                    List<Object> stackedPositions = new ArrayList<>();
                    for (List<WidgetDataItem> group : byEpicAndDirection.values()) {
                        Iterator<WidgetDataItem> iterator = group.iterator();
                        // Each group gets an item as soon as it is created, so every group holds
                        // at least one item and this branch is not reached.
                        if (!iterator.hasNext()) {
                            Errors.unsupported("Empty collection can't be reduced.");
                            return null;
                        }
                        // Folds the group into its first item. Each step calls stackPositions with
                        // the next item's value, upl and time, and keeps the returned item, so
                        // three items give first.stackPositions(second).stackPositions(third).
                        Object stacked = iterator.next();
                        while (iterator.hasNext()) {
                            WidgetDataItem item = iterator.next();
                            stacked = ((WidgetDataItem) stacked).stackPositions(item.getValue(), item.getUpl(), item.getTime());
                        }
                        stackedPositions.add(stacked);
                    }
                    // Set only after every entry has parsed, so a failure anywhere above leaves
                    // the previous fetch time in place.
                    marketDataClient.lastFetchTime.set(requestTime);
                    List sorted = CollectionsKt.X(stackedPositions, new OrderComparator((byte) 9));
                    return new StackedPositionsResult(byEpic, sorted, totalUpl);
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves through rethrow unchanged rather than
            // wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the type parameter T lets a checked exception be thrown without declaring it.
        // The method never returns normally.
        throw (T) thrown;
    }
}
