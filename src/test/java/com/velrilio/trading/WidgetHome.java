/*
 * Lets a test play the home screen for the app's widgets on the emulated AppWidgetManager, driven
 * by text commands from a Host. `command` dispatches to `place`, `show` or `tap`, and `price`
 * moves a market on the test broker server. All of them share the static `placed` map, so widget
 * ids keep growing for the whole process, and `show` and `tap` only see widgets placed earlier.
 * Waiting is done by `settle`, and by the polling loop in `tap`. Both run the main looper, and
 * `settle` also waits while the widgets library's refresh mutex is held.
 */
package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import brokerapi.BrokerApiServer;
import com.getcapacitor.JSObject;
import com.velrilio.widgets.lib.utils.WidgetsHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The home screen's part in the start: the host of the app's widgets. As a launcher does, it places
 * a widget of one of the manifest's providers (binds a new app-widget id, the provider gets its
 * update and the widget's size, its configure activity opens), shows what each placed widget draws
 * and taps its views (their PendingIntents go out as on the home screen). Commands:
 * widget place TYPE [WIDTHxHEIGHT] (TYPE: the provider's name less "Widget", W1, WL1, ChartSmall,
 * PnlMedium...; the size in dp, by default the provider's minimum), widget show, widget N VIEWID [ROW]
 * (a tap on view VIEWID of widget N, in row ROW of its list), price EPIC BID (the broker stand-in's
 * market moves).
 */
final class WidgetHome {

    /**
     * The android XML namespace, needed to read the provider XML's `configure` attribute as raw
     * text, since it names an activity class rather than a dimension.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /** The placed widgets by app-widget id, in the order they were placed. */
    private static final Map<Integer, ComponentName> placed = new LinkedHashMap<>();

    private WidgetHome() {
    }

    /**
     * The words are joined and split again on single spaces, so args[0] is the command word and
     * args[1] picks the action. Anything other than place or show is parsed as a widget id, so an
     * unknown action fails with NumberFormatException. For example, "widget 2 VIEWID 0" taps
     * VIEWID in row 0 of widget 2's list. Without a row, -1 is passed and the whole widget is
     * searched.
     */
    static void command(Host host, String[] words) throws Exception {
        String[] args = String.join(" ", words).split(" ");
        if (args[1].equals("place")) {
            place(args[2], args.length > 3 ? args[3] : null);
        } else if (args[1].equals("show")) {
            show();
        } else {
            tap(host, Integer.parseInt(args[1]), args[2], args.length > 3 ? Integer.parseInt(args[3]) : -1);
        }
    }

    /**
     * args[1] is the market's epic and args[2] the new bid, parsed as a double. The change is
     * echoed as JSON so the output shows when the market moved.
     */
    static void price(String[] words) {
        String[] args = String.join(" ", words).split(" ");
        BrokerApiServer.Companion.getStarted().setPrice(args[1], Double.parseDouble(args[2]));
        System.out.println(new JSObject().put("market", args[1]).put("bid", Double.parseDouble(args[2])));
    }

    private static void place(String type, String size) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo info = provider(app, type);
        // The provider is registered with the manager only once, so placing the same type twice
        // does not add it twice.
        if (!manager.getInstalledProviders().stream().anyMatch(known -> known.provider.equals(info.provider))) {
            shadowOf(manager).addInstalledProvider(info);
        }
        // The new id is one above the highest placed id, starting at 1: with widgets 1 and 2
        // placed, the next is 3. Entries are never removed from `placed`, so ids are not reused.
        int id = placed.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        // Robolectric reapplies an update to the widget's views outside their host view, where a list
        // loses its rows: each update is applied anew.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
        // The id is bound and recorded before the update broadcast, so that the provider's update
        // for this id finds a bound widget and `show` lists it.
        shadowOf(manager).bindAppWidgetId(id, info.provider);
        placed.put(id, info.provider);
        System.out.println(new JSObject().put("widget", id).put("provider", info.provider.getClassName()));
        // The system sends the provider its update for the new id; the launcher then reports its size.
        // (Robolectric hands an explicit broadcast also to each receiver whose filter matches it: the
        // id as its data keeps it to the provider addressed.)
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.fromParts("appwidget", String.valueOf(id), null))
            .setComponent(info.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        // The probe gives null until the update has produced views for the id, then "". The
        // constant "" ends the wait once it has held for 3 s with no refresh running.
        settle(() -> shadowOf(manager).getViewFor(id) == null ? null : "");
        // The size is WIDTHxHEIGHT in dp: "250x110" gives a width of 250 and a height of 110.
        // Without a size, the provider XML's minimum is used. Min and max are set equal, so the
        // provider sees one exact size.
        String[] dp = size == null ? new String[] {String.valueOf(info.minWidth), String.valueOf(info.minHeight)} : size.split("x");
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, Integer.parseInt(dp[0]));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, Integer.parseInt(dp[0]));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, Integer.parseInt(dp[1]));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, Integer.parseInt(dp[1]));
        // The options are stored on the manager first, so the provider reads the new size when it
        // handles the OPTIONS_CHANGED broadcast that follows.
        manager.updateAppWidgetOptions(id, options);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setComponent(info.provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        // A configure activity opens only when the provider XML names one. FLAG_ACTIVITY_NEW_TASK
        // is needed because it is started from the application context.
        if (info.configure != null) {
            app.startActivity(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The provider TYPE of the manifest: a receiver with app-widget meta-data, read as the system reads it (minimum size in dp, configure activity). */
    private static AppWidgetProviderInfo provider(Application app, String type) throws Exception {
        // GET_META_DATA is needed, or each receiver's metaData would be null and no provider would
        // match.
        for (ActivityInfo receiver : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA).receivers) {
            // A receiver qualifies only if it declares app-widget meta-data and its class is
            // exactly Widget+TYPE: "W1" matches a class named WidgetW1 but not WidgetW10. The
            // first match wins.
            if (receiver.metaData == null || !receiver.metaData.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
                    || !receiver.name.endsWith(".Widget" + type)) {
                continue;
            }
            XmlResourceParser parser = app.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            // The parser is advanced to the root element's start tag so that the AttributeSet
            // reads that element's attributes.
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            AttributeSet attrs = Xml.asAttributeSet(parser);
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app.getPackageName(), receiver.name);
            info.providerInfo = receiver;
            // Dimensions go through obtainStyledAttributes, so units and resource references in
            // the XML are resolved as the system resolves them.
            info.minWidth = dp(app, attrs, android.R.attr.minWidth);
            info.minHeight = dp(app, attrs, android.R.attr.minHeight);
            String configure = parser.getAttributeValue(ANDROID, "configure");
            info.configure = configure == null ? null : new ComponentName(app.getPackageName(), configure);
            return info;
        }
        // Reached only when no receiver in the manifest matches TYPE.
        throw new IllegalArgumentException("no widget provider Widget" + type);
    }

    private static int dp(Application app, AttributeSet attrs, int attr) {
        TypedArray values = app.obtainStyledAttributes(attrs, new int[] {attr});
        try {
            // getDimension gives pixels, which are divided by the density and rounded back to dp.
            // For example, 220 px at density 2.0 gives 110 dp. A missing attribute gives 0.
            return Math.round(values.getDimension(0, 0) / app.getResources().getDisplayMetrics().density);
        } finally {
            values.recycle();
        }
    }

    /** Prints each placed widget, then what it draws: its texts and clickable views, its list's rows by number. */
    private static void show() throws InterruptedException {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // The widgets draw in the background: what they show once it stays the same.
        String drawn = settle(() -> {
            List<String> lines = new ArrayList<>();
            placed.forEach((id, provider) -> {
                lines.add(new JSObject().put("widget", id).put("provider", provider.getClassName()).toString());
                // The widget is laid out first, so its list has made its rows before they are
                // read.
                list(laidOut(manager, id), null, lines);
            });
            return String.join("\n", lines);
        });
        System.out.println(drawn);
    }

    /**
     * Walks the tree depth first. An invisible view is skipped together with everything under it.
     * A line is written only for a view with text or a click, and its id is null when the view has
     * none.
     */
    private static void list(View view, Integer row, List<String> lines) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        JSObject line = row == null ? new JSObject() : new JSObject().put("row", row);
        line.put("id", idName(view));
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.put("text", ((TextView) view).getText().toString());
        }
        // A list row's view has no click listener of its own. The fill-in intent it carries marks
        // it as tappable through the list's item click.
        if (view.hasOnClickListeners() || view.getTag(fillInIntentTag()) != null) {
            line.put("click", true);
        }
        if (line.has("text") || line.has("click")) {
            lines.add(line.toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Children of an AdapterView take their index as the row, and every view below them
            // inherits that row: the list's third child and all its descendants print row 2.
            list(((ViewGroup) view).getChildAt(i), view instanceof AdapterView ? (Integer) i : row, lines);
        }
    }

    /**
     * The widget's views, its list laid out at the screen's size so that it makes its rows (the plain
     * layouts here, holding just the views that are bound, don't give a list its real room).
     */
    private static View laidOut(AppWidgetManager manager, int widgetId) {
        View widget = shadowOf(manager).getViewFor(widgetId);
        // When no view has been made for the id, `widget` is null, `find` returns null and the
        // null widget is returned as is.
        View list = find(widget, view -> view instanceof AdapterView);
        if (list != null) {
            android.util.DisplayMetrics screen = list.getResources().getDisplayMetrics();
            // The list is measured and laid out at the full screen size with EXACTLY, so it gets
            // room to create its rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, screen.widthPixels, screen.heightPixels);
        }
        return widget;
    }

    /** A tap on the home screen: the view's click, or the list's item click on row ROW (its fill-in intent). */
    private static void tap(Host host, int widgetId, String viewId, int row) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The widget may still be drawing: the view is looked for until it shows (up to 10 s).
        Runnable tap = null;
        // The loop tries every 50 ms. Each try runs the main looper and lays the widget out again,
        // because every update recreates its views. The loop stops as soon as a tap is found.
        for (long end = System.currentTimeMillis() + 10000; tap == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            View widget = laidOut(manager, widgetId);
            AdapterView<?> list = (AdapterView<?>) find(widget, view -> view instanceof AdapterView);
            // A negative row searches the whole widget. Otherwise only the list's laid-out child
            // at that index is searched, which is null when there is no list or the row was not
            // made.
            View item = row < 0 ? widget : list == null ? null : list.getChildAt(row);
            View found = find(item, view -> view.getVisibility() == View.VISIBLE && viewId.equals(idName(view)));
            if (found != null) {
                // Inside a list, the row is tapped through performItemClick with the adapter's id,
                // so its fill-in intent is used. The matched view only proves that the row holds
                // VIEWID.
                tap = row < 0 ? found::performClick : () -> list.performItemClick(item, row, list.getAdapter().getItemId(row));
            }
        }
        if (tap == null) {
            throw new IllegalArgumentException("no view " + viewId);
        }
        tap.run();
        // The main looper is run so that the tap's PendingIntent is sent and any activity start is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The system hands a deep link of the app's scheme to the running MainActivity.
        Intent started = shadowOf(app).peekNextStartedActivity();
        // Only an implicit intent is checked. An intent naming a component, or one that does not
        // resolve to MainActivity, stays queued as started.
        if (started != null && started.getComponent() == null) {
            ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
            if (target != null && MainActivity.class.getName().equals(target.activityInfo.name)) {
                // The intent is taken off the started queue and delivered as a new intent to the
                // Host's running activity, which is where the deep link arrives.
                shadowOf(app).getNextStartedActivity();
                System.out.println(new JSObject().put("deepLink", started.getDataString()));
                host.controller.newIntent(started);
            }
        }
    }

    /**
     * Searches depth first and returns the first match, which may be the view itself. A null view
     * gives null.
     */
    private static View find(View view, java.util.function.Predicate<View> match) {
        if (view == null || match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            // Gives the id's resource entry name, the name after R.id. A view without an id gives
            // null, so it never matches a VIEWID.
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // An id with no resource entry, such as a generated one, is printed as its number.
            return String.valueOf(view.getId());
        }
    }

    /** The tag under which a list row's view keeps its fill-in intent. */
    private static int fillInIntentTag() {
        try {
            // The fill-in intent tag is an internal platform id, so it is looked up by reflection.
            // If the lookup fails, an IllegalStateException is thrown.
            return Class.forName("com.android.internal.R$id").getField("fillInIntent").getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until [probe] gives a value that stays the same for 3 s while no refresh of
     * the app's runs (up to 30 s); returns the last one.
     */
    private static String settle(java.util.function.Supplier<String> probe) throws InterruptedException {
        // `since` marks when the value last changed. The wait ends 3 s after it, or at the 30 s
        // limit, which returns the last value even if that is null.
        String last = null;
        long since = System.currentTimeMillis();
        for (long end = since + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            String now;
            try {
                now = probe.get();
            } catch (RuntimeException drawing) {
                // A probe that throws, for example while views are being replaced, counts as still
                // drawing. The try is skipped without resetting the 3 s clock.
                continue;
            }
            // A null value, a changed value or a refresh in progress restarts the 3 s count.
            if (now == null || !now.equals(last) || WidgetsHelper.INSTANCE.getRefreshMutex().getMutex().isLocked()) {
                last = now;
                since = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - since >= 3000) {
                break;
            }
        }
        return last;
    }
}
