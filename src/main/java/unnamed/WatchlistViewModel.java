/*
 * View model for the watchlist widget: it mirrors a local ItemStore of watchlist bundles into
 * itemsFlow, derives search, header and UI state from widgetState, settingsFlow and queryFlow, and
 * binds the combined UI state through bindUiState. loadData and selectItem decide whether a stored
 * bundle can be shown directly or a refresh must be started.
 */
package unnamed;

import com.velrilio.trading.R;
import com.velrilio.widgets.lib.widget.type.WidgetType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WatchlistViewModel extends WidgetSettingsViewModel {
    public static final int $stable = 0;
    public final ResourceBundle settings;
    public final ItemStore watchlistStore;
    public final hy7 itemsFlow;
    public final au6 searchState;
    public final ah1 onItemClick;
    public final ah1 onItemSelected;
    public final RendererInitializer onItemDrag;
    public final ah1 onItemRemove;
    public final hy7 queryFlow;

    public WatchlistViewModel(EventDispatcher bus, CredentialsRepository credentialsRepository, WidgetRepository widgetRepository, SettingsRepository settingsRepository, WidgetDependency dependency, AppConfig appConfig, BitmapCacheLoader bitmapCacheLoader, WidgetChartUpdater chartUpdater, ResourceBundle resourceBundle, PluginDispatcher farmInfoFetchHandler, PluginDispatcher secondHandler, PluginDispatcher thirdHandler) {
        super(bus, credentialsRepository, appConfig, widgetRepository, settingsRepository, dependency, bitmapCacheLoader, chartUpdater, farmInfoFetchHandler, secondHandler, thirdHandler);
        this.settings = resourceBundle;
        this.watchlistStore = new ItemStore((byte) 4);
        ir2 emptyList = ir2.a;
        this.itemsFlow = iy7.a(emptyList);
        // searchState starts as a new WatchListData until widgetState and settingsFlow produce a
        // value; loadData reads its id.
        this.searchState = ii0.H(et9.u(new ta3(widgetState, settingsFlow, new bh1(this, null, (byte) 1))), hbb.w(this), qs3.h(2), new WatchListData());
        e93 widgetStateFlow = et9.u(new v10(widgetState, (byte) 7));
        this.onItemClick = new ah1(this, (byte) 0);
        this.onItemSelected = new ah1(this, (byte) 1);
        this.onItemDrag = new RendererInitializer(this, (byte) 13);
        this.onItemRemove = new ah1(this, (byte) 2);
        this.queryFlow = iy7.a("");
        e93 debouncedQuery = et9.u(d3a.n(this.queryFlow, 300L));
        e93 filteredFlow = et9.u(new v10(filteredFlowSource, (byte) 8));
        au6 itemsState = ii0.H(new ta3(this.itemsFlow, settingsFlow, new bh1(this, null, (byte) 0)), hbb.w(this), qs3.h(2), emptyList);
        kg1 combineTransform = new kg1(this, null, (byte) 1);
        e93[] sources = {debouncedQuery, itemsState, settingsFlow, this.searchState};
        // The header starts as the watchlist category with its title string until the four
        // sources, including queryFlow after d3a.n with 300L, give a combined value.
        au6 headerState = ii0.H(et9.u(f4b.O(new da3(sources, combineTransform, (byte) 3), farmInfoFetchHandler)), hbb.w(this), qs3.h(2),
                new WidgetHeader(WidgetCategory.WATCHLIST, new StringResource(R.string.com_intent_watchlist_title)));
        au6 uiState = ii0.H(kla.j(widgetDataFlow, headerState, widgetStateFlow, new pg1(this, null, (byte) 1)), hbb.w(this), qs3.h(2), emptyList);
        n3b.s(new u20(new v10(filteredFlow, (byte) 6), new yf(this, null, (byte) 6), (byte) 3), hbb.w(this));
        // Binding comes last, once every flow it depends on exists.
        bindUiState(uiState);
    }

    // Marks the nearest earlier entry one level up as filtered, then continues with its own parent.
    public static void markParents(int startIndex, ArrayList filterList) {
        // Example with levels [0, 1, 2, 2] and startIndex 3: parent level 1 is found at index 1
        // and marked, the call recurses from there, and index 0 with level 0 is marked before
        // returning. The start entry itself is never marked, a level-0 start returns at once, and
        // if no earlier entry has the parent level nothing is marked.
        int level = ((WatchListFilterData) filterList.get(startIndex)).configureBundle.level;
        if (level == 0) {
            return;
        }
        int parentLevel = level - 1;
        // The bound check keeps the scan in range, and the scan stops at the first match, so only
        // the nearest earlier parent is marked.
        for (int index = startIndex - 1; index >= 0 && index < filterList.size(); index--) {
            WatchListFilterData entry = (WatchListFilterData) filterList.get(index);
            if (entry.configureBundle.level == parentLevel) {
                entry.filtered = true;
                if (parentLevel > 0) {
                    markParents(index, filterList);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final WidgetType getWidgetType() {
        return WidgetType.WATCHLIST;
    }

    @Override
    public final void refreshData() {
        ojb.n(hbb.w(this), DocumentListenerHolder.plus(this.errorHandler), null, new zk(this, null, (byte) 8), 2);
    }

    @Override
    public final void loadData() {
        String id = ((WatchListData) searchState.a.getValue()).id;
        WatchListConfigureBundle bundle = this.watchlistStore.find(id);
        // The id comes from searchState's current value; a stored bundle is reused only when
        // session is non-null, otherwise the sheet is shown with SheetState(true) and a refresh
        // starts.
        if (this.session != null && bundle != null) {
            selectItem(bundle.watchList.id);
            return;
        }
        SheetState sheetState = new SheetState(true);
        this.sheetVisibleFlow.m(null, sheetState);
        refreshData();
    }

    public final void selectItem(String id) {
        final WatchListConfigureBundle bundle = this.watchlistStore.find(id);
        if (bundle == null) {
            return;
        }
        resetRefreshing();
        ItemStore store = this.watchlistStore;
        String selectedId = bundle.watchList.id;
        List list;
        // Replacing and copying under the store's monitor means itemsFlow gets the list as it
        // stood right after the replacement, among code that also locks the store.
        synchronized (store) {
            store.items.replaceAll(new t4(selectedId, (byte) 2));
            list = CollectionsKt.d0(store.items);
        }
        this.itemsFlow.l(list);
        Object current;
        // Retries until widgetState.k returns true, rebuilding the copy from a fresh read each
        // time, so the bundle's appearance, dataList and watchList are applied to the latest
        // state; the mask 118271 tells copy$default which arguments come from current.
        do {
            current = this.widgetState.getValue();
        } while (!this.widgetState.k(current,
                WidgetItem.copy$default((WidgetItem) current, 0, null, null, null, null, null, 0, 0, bundle.appearance, null, 0L, bundle.dataList, bundle.watchList, null, null, null, 118271)));

        // The launched work receives the bundle after the store, itemsFlow and widgetState already
        // reflect it.
        ojb.n(hbb.w(this), DocumentListenerHolder.plus(this.errorHandler), null, new zk(this, bundle, null, (byte) 9), 2);
    }
}
