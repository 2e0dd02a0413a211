/*
 * Builds the option rows of a settings screen from four inputs and picks one of four variants by
 * mode. Modes 0 and 2 build account pickers for two view-model types, mode 1 builds chart time
 * frame and chart type rows, and the last builds theme and debug appearance rows. invoke copies
 * its inputs into a fresh instance of the same mode and at once calls invokeSuspend, which never
 * suspends and returns one option or a list of options. owner is cast to a different view-model
 * type per mode, so the mode must match the owner passed in.
 */
package unnamed;

import com.velrilio.trading.R;
import com.velrilio.widgets.lib.domain.model.WidgetChartFrame;
import com.velrilio.widgets.lib.domain.model.WidgetChartType;
import com.velrilio.widgets.lib.domain.model.WidgetColor;
import com.velrilio.widgets.lib.domain.model.WidgetConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Suspend lambda that combines the inputs of a widget settings screen into its option items.
public final class WidgetConfigItemsLambda extends SuspendLambda implements SuspendInvoker4 {
    /**
     * Read by both invoke and invokeSuspend to pick the variant. Any value other than 0, 1 or 2
     * takes the theme and appearance path.
     */
    public final byte mode;
    public final WidgetSettingsViewModel owner;
    /**
     * invoke sets these on the new instance before invokeSuspend reads them. By mode, input holds
     * the account, widget config or display state, and selection holds the UI state, preselected
     * option or chosen color.
     */
    public List items;
    public Object input, selection;

    /**
     * The arity 4 passed to the base matches invoke's three inputs plus the continuation.
     */
    public WidgetConfigItemsLambda(WidgetSettingsViewModel vm, Continuation cont, byte mode) {
        super(4, cont);
        this.mode = mode;
        this.owner = vm;
    }

    /**
     * The receiving instance acts only as a template. Each call creates a new lambda carrying this
     * call's arguments and runs it synchronously with Unit as the resume value, so the template's
     * own fields stay unset.
     */
    @Override
    public Object invoke(Object a, Object b, Object c, Object d) {
        // The first argument is always the list. How the second and third are cast depends on
        // mode, and a mismatch fails with ClassCastException.
        List items = (List) a;
        switch (mode) {
            case 0:
                CapitalAccount acc = (CapitalAccount) b;
                UiState state = (UiState) c;
                Continuation cont = (Continuation) d;
                // Case 0 needs owner to be a PortfolioViewModel at runtime. Cases 1 and 2 likewise
                // need an InstrumentHost and an InstrumentPnlViewModel.
                WidgetConfigItemsLambda lambda2 = new WidgetConfigItemsLambda((PortfolioViewModel) owner, cont, (byte) 0);
                lambda2.items = items;
                lambda2.input = acc;
                lambda2.selection = state;
                return lambda2.invokeSuspend(Unit.INSTANCE);
            case 1:
                WidgetConfig config = (WidgetConfig) b;
                OptionItem optionItem = (OptionItem) c;
                Continuation cont2 = (Continuation) d;
                WidgetConfigItemsLambda lambda3 = new WidgetConfigItemsLambda((InstrumentHost) owner, cont2, (byte) 1);
                lambda3.items = items;
                lambda3.input = config;
                lambda3.selection = optionItem;
                return lambda3.invokeSuspend(Unit.INSTANCE);
            case 2:
                CapitalAccount acc2 = (CapitalAccount) b;
                UiState state2 = (UiState) c;
                Continuation cont3 = (Continuation) d;
                WidgetConfigItemsLambda lambda4 = new WidgetConfigItemsLambda((InstrumentPnlViewModel) owner, cont3, (byte) 2);
                lambda4.items = items;
                lambda4.input = acc2;
                lambda4.selection = state2;
                return lambda4.invokeSuspend(Unit.INSTANCE);
            default:
                WidgetDisplayState state3 = (WidgetDisplayState) b;
                WidgetColor color = (WidgetColor) c;
                Continuation cont4 = (Continuation) d;
                WidgetConfigItemsLambda lambda = new WidgetConfigItemsLambda(owner, cont4, (byte) 3);
                lambda.items = items;
                lambda.input = state3;
                lambda.selection = color;
                return lambda.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0: {
                PortfolioViewModel vm = (PortfolioViewModel) owner;
                AccountLabelFormatter formatter = vm.accountArgs;
                List items = this.items;
                CapitalAccount account = (CapitalAccount) input;
                UiState state = (UiState) selection;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value is a failed Result. The Unit passed by invoke goes
                // through.
                ResultKt.throwOnFailure(obj);
                // A non-empty entry list yields a selectable option list. An empty one falls back
                // to a read-only row or a title-only row further down.
                if (!items.isEmpty()) {
                    UiText content = EmptyText.INSTANCE;
                    AccountEntry entry = null;
                    // Stops at the first selected entry, so with two selected the first one sets
                    // the summary text, while both stay marked in the list. With none selected,
                    // the summary stays EmptyText.
                    for (Iterator it = items.iterator(); it.hasNext(); ) {
                        AccountEntry candidate = (AccountEntry) it.next();
                        if (candidate.selected) {
                            entry = candidate;
                            break;
                        }
                    }
                    if (entry != null) {
                        String text = formatter.resolve(state.settings.context, entry.account);
                        content = new TextValue(text);
                    }
                    InstrumentType type = InstrumentType.ACCOUNT;
                    StringResource title = new StringResource(R.string.com_intent_account_title);
                    ArrayList accountItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                    // Each entry becomes a row labeled by the same formatter, keyed by account id
                    // and marked with the entry's own selected flag. For entries A unselected and
                    // B selected, the list has two rows with only B checked, and the summary shows
                    // B's label.
                    for (Iterator it = items.iterator(); it.hasNext(); ) {
                        AccountEntry accountEntry = (AccountEntry) it.next();
                        String label = formatter.resolve(state.settings.context, accountEntry.account);
                        TextValue labelText = new TextValue(label);
                        accountItems.add(new SelectableItem(labelText, accountEntry.selected, accountEntry.account.id, 44));
                    }
                    ItemList transformed = ListBuilder.build(accountItems);
                    InstrumentType type2 = InstrumentType.ACCOUNT;
                    StringResource title2 = new StringResource(R.string.com_intent_account_title);
                    RendererInitializer initializer = vm.contactListener;
                    Navigator navigator = vm.navigator;
                    CaseDispatchFunction functionWrapper = vm.accountListener;
                    // contactListener, navigator and accountListener are taken from the
                    // PortfolioViewModel and passed into the option list unchanged.
                    return new OptionList(type, title, content, transformed, title2, initializer, navigator, functionWrapper);
                }
                // With no entries, a known account is shown as a single labeled row, built from
                // input rather than from the list.
                if (state.hasAccount) {
                    InstrumentType type = InstrumentType.ACCOUNT;
                    StringResource title = new StringResource(R.string.com_intent_account_title);
                    String text = formatter.resolve(state.settings.context, account);
                    TextValue content = new TextValue(text);
                    return new EmptyContent(type, title, content);
                }
                // With no entries and no account, only the title is returned.
                InstrumentType type = InstrumentType.ACCOUNT;
                StringResource title = new StringResource(R.string.com_intent_account_title);
                return new OptionTextItem(type, title);
            }

            case 1: {
                List items2 = this.items;
                WidgetConfig config = (WidgetConfig) input;
                OptionItem itemOption = (OptionItem) selection;
                CoroutineSingletons s1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Walks the requested types in order, so the result keeps input order and repeats
                // a type as often as the input does. Types without a row are skipped.
                Iterable iterable = items2;
                InstrumentHost host = (InstrumentHost) owner;
                ArrayList result = new ArrayList();
                for (Iterator it = iterable.iterator(); it.hasNext(); ) {
                    InstrumentType current = (InstrumentType) it.next();
                    int pos = current.ordinal();
                    OptionItem option = null;
                    // Dispatch is by ordinal, so reordering InstrumentType constants changes which
                    // branch a type takes.
                    switch (pos) {
                        // The row is added only if itemOption is non-null, because of the null
                        // check after the switch.
                        case 4: // the preselected item is used as is
                            option = itemOption;
                            break;
                        case 5: // CHART_TIME_FRAME
                            int imm = InstrumentHost.STABLE;
                            WidgetChartFrame timeFrame = config.getChartTimeFrame();
                            // A config with no time frame yields no row for this type, rather than
                            // a row with nothing selected.
                            if (timeFrame != null) {
                                InstrumentType type2 = InstrumentType.CHART_TIME_FRAME;
                                StringResource header = new StringResource(R.string.com_intent_chart_timeframe_title);
                                int text2 = timeFrame.getText();
                                StringResource textStr2 = new StringResource(text2);
                                Iterable iterable2 = WidgetChartFrame.getEntries();
                                List frameList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                                for (Iterator it12 = iterable2.iterator(); it12.hasNext(); ) {
                                    WidgetChartFrame frame = (WidgetChartFrame) it12.next();
                                    int t = frame.getText();
                                    StringResource textR = new StringResource(t);
                                    String name = frame.name();
                                    // Enum constants compare by identity, so exactly the
                                    // configured frame is marked as selected.
                                    frameList.add(new SelectableItem(textR, timeFrame == frame, name, 44));
                                }
                                ItemList items3 = ListBuilder.build(frameList);
                                InstrumentType type3 = InstrumentType.ACCOUNT;
                                StringResource popText = new StringResource(R.string.com_intent_chart_timeframe_title);
                                ViewDeps deps = host.chartTimeFrameDeps;
                                Navigator navigator2 = host.navigator;
                                SettingsActionHandler handler2 = host.chartTimeFrameHandler;
                                option = new OptionList(type2, header, textStr2, items3, popText, deps, navigator2, handler2);
                                break;
                            } else {
                                break;
                            }
                        case 6: // CHART_TYPE
                            int imm2 = InstrumentHost.STABLE;
                            WidgetChartType chartType = config.getChartType();
                            // Same shape as the time-frame branch: no configured chart type means
                            // no row.
                            if (chartType != null) {
                                InstrumentType type4 = InstrumentType.CHART_TYPE;
                                StringResource header2 = new StringResource(R.string.com_intent_chart_type_title);
                                int label = chartType.getLabelResId();
                                StringResource textStr3 = new StringResource(label);
                                Iterable iterable3 = WidgetChartType.getEntries();
                                List typeList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                                for (Iterator it2 = iterable3.iterator(); it2.hasNext(); ) {
                                    WidgetChartType t3 = (WidgetChartType) it2.next();
                                    int l2 = t3.getLabelResId();
                                    StringResource labelStr = new StringResource(l2);
                                    String name2 = t3.name();
                                    typeList.add(new SelectableItem(labelStr, chartType == t3, name2, 44));
                                }
                                ItemList items4 = ListBuilder.build(typeList);
                                InstrumentType type5 = InstrumentType.ACCOUNT;
                                StringResource popText2 = new StringResource(R.string.com_intent_chart_type_title);
                                ViewDeps deps2 = host.chartTypeDeps;
                                Navigator navigator3 = host.navigator;
                                SettingsActionHandler handler3 = host.chartTypeHandler;
                                option = new OptionList(type4, header2, textStr3, items4, popText2, deps2, navigator3, handler3);
                                break;
                            } else {
                                break;
                            }
                        default:
                            break;
                    }
                    if (option != null) {
                        result.add(option);
                    }
                }
                // Empty when no requested type produces a row.
                return result;
            }

            // Same flow as case 0, but labels come from the InstrumentPnlViewModel's
            // instrumentStore, and the list gets its accountHandler, navigator and pnlHandler.
            case 2: {
                InstrumentPnlViewModel pnlVm = (InstrumentPnlViewModel) owner;
                AccountLabelFormatter formatter2 = pnlVm.instrumentStore;
                List items5 = this.items;
                CapitalAccount account2 = (CapitalAccount) input;
                UiState state2 = (UiState) selection;
                CoroutineSingletons s2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                if (!items5.isEmpty()) {
                    UiText content2 = EmptyText.INSTANCE;
                    AccountEntry selectedEntry = null;
                    for (Iterator it = items5.iterator(); it.hasNext(); ) {
                        AccountEntry candidate = (AccountEntry) it.next();
                        if (candidate.selected) {
                            selectedEntry = candidate;
                            break;
                        }
                    }
                    if (selectedEntry != null) {
                        String text3 = formatter2.resolve(state2.settings.context, selectedEntry.account);
                        content2 = new TextValue(text3);
                    }
                    InstrumentType type6 = InstrumentType.ACCOUNT;
                    StringResource title3 = new StringResource(R.string.com_intent_account_title);
                    ArrayList accountItems2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(items5, 10));
                    for (Iterator it = items5.iterator(); it.hasNext(); ) {
                        AccountEntry accountEntry = (AccountEntry) it.next();
                        String label = formatter2.resolve(state2.settings.context, accountEntry.account);
                        TextValue labelText = new TextValue(label);
                        accountItems2.add(new SelectableItem(labelText, accountEntry.selected, accountEntry.account.id, 44));
                    }
                    ItemList transformed2 = ListBuilder.build(accountItems2);
                    InstrumentType type7 = InstrumentType.ACCOUNT;
                    StringResource title4 = new StringResource(R.string.com_intent_account_title);
                    AccountHandler accountHandler2 = pnlVm.accountHandler;
                    Navigator navigator4 = pnlVm.navigator;
                    PnlHandler pnlHander = pnlVm.pnlHandler;
                    return new OptionList(type6, title3, content2, transformed2, title4, accountHandler2, navigator4, pnlHander);
                }
                // As in case 0, an empty list with an account gives a read-only row showing
                // input's label, and otherwise only the title.
                if (state2.hasAccount) {
                    InstrumentType type6 = InstrumentType.ACCOUNT;
                    StringResource title3 = new StringResource(R.string.com_intent_account_title);
                    String text3 = formatter2.resolve(state2.settings.context, account2);
                    TextValue content2 = new TextValue(text3);
                    return new EmptyContent(type6, title3, content2);
                }
                InstrumentType type6 = InstrumentType.ACCOUNT;
                StringResource title3 = new StringResource(R.string.com_intent_account_title);
                return new OptionTextItem(type6, title3);
            }

            default: {
                List items6 = this.items;
                WidgetDisplayState displayState = (WidgetDisplayState) input;
                WidgetColor colorOption = (WidgetColor) selection;
                CoroutineSingletons s3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Iterable filteredItems = items6;
                ArrayList mapped = new ArrayList();
                // Builds theme and debug appearance rows for the requested types in input order
                // and skips all other types.
                for (Iterator it3 = filteredItems.iterator(); it3.hasNext(); ) {
                    InstrumentType current = (InstrumentType) it3.next();
                    OptionList optionList = null;
                    Navigator navigator5 = owner.navigator;
                    // These getClass calls throw NullPointerException for a null type, display
                    // state or color on every iteration, even for types that produce no row.
                    current.getClass();
                    displayState.getClass();
                    MockAppearance appearance = displayState.appearance;
                    colorOption.getClass();
                    int id = current.ordinal();
                    // Ordinal 2 builds the color scheme picker and ordinal 7 the debug appearance
                    // picker. Both pass the shared owner.navigator as the seventh argument, after
                    // their own navigator.
                    switch (id) {
                        case 2: // THEME / schema
                            InstrumentType t6 = InstrumentType.THEME;
                            StringResource title5 = new StringResource(R.string.com_intent_schema_title);
                            int text4 = colorOption.getText();
                            StringResource textStr4 = new StringResource(text4);
                            Iterable iterable4 = WidgetColor.getEntries();
                            List list3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable4, 10));
                            for (Iterator it4 = iterable4.iterator(); it4.hasNext(); ) {
                                WidgetColor cv = (WidgetColor) it4.next();
                                int cl = cv.getText();
                                StringResource colorName = new StringResource(cl);
                                String colorKey = cv.name();
                                // The current color's row is found by identity with colorOption,
                                // so exactly one row is checked when colorOption is one of the
                                // WidgetColor entries.
                                list3.add(new SelectableItem(colorName, colorOption == cv, colorKey, 44));
                            }
                            ItemList items7 = ListBuilder.build(list3);
                            InstrumentType type8 = InstrumentType.ACCOUNT;
                            StringResource popText3 = new StringResource(R.string.com_intent_schema_title);
                            Navigator navigator6 = owner.themeNavigator;
                            AppearanceHandler appearanceHandler3 = owner.themeHandler;
                            optionList = new OptionList(t6, title5, textStr4, items7, popText3, navigator6, navigator5, appearanceHandler3);
                            break;
                        case 7: // DEBUG_APPEARANCE
                            // Title and popup text in this branch are literal strings rather than
                            // string resources.
                            TextValue debugText = new TextValue("DebugView");
                            InstrumentType t7 = InstrumentType.DEBUG_APPEARANCE;
                            String appearanceName = appearance.label;
                            TextValue appearanceStr = new TextValue(appearanceName);
                            AppearanceValues all = MockAppearance.ALL;
                            Iterable iterable5 = all;
                            List appearanceList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable5, 10));
                            for (Iterator it5 = iterable5.iterator(); it5.hasNext(); ) {
                                MockAppearance ap = (MockAppearance) it5.next();
                                String apLabel = ap.label;
                                TextValue apText = new TextValue(apLabel);
                                String apName = ap.name();
                                // Marks the row for the appearance held in the display state. The
                                // choices come from MockAppearance.ALL rather than an enum entries
                                // list.
                                appearanceList.add(new SelectableItem(apText, appearance == ap, apName, 44));
                            }
                            ItemList items8 = ListBuilder.build(appearanceList);
                            TextValue popText4 = new TextValue("Appearance");
                            Navigator navigator7 = owner.appearanceNavigator;
                            AppearanceHandler appearanceHandler4 = owner.appearanceHandler;
                            optionList = new OptionList(t7, debugText, appearanceStr, items8, popText4, navigator7, navigator5, appearanceHandler4);
                            break;
                        default:
                            break;
                    }
                    if (optionList != null) {
                        mapped.add(optionList);
                    }
                }
                return mapped;
            }
        }
    }
}
