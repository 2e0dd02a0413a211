/*
 * Reads the widget settings from SharedPreferences once, during construction, and exposes each one
 * as a StateFlow: locale, theme mode, device id, update period and an optional mock appearance.
 * Where a stored value is present and readable it replaces the default taken from the config or
 * the system. nextEventIndex keeps one counter per analytics event, seeded from the stored long
 * and written back after each use, so indices keep rising across restarts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.velrilio.widgets.lib.analytics.AnalyticsEvents;
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.StringsKt;

public final class WidgetSettings {
    public final SharedPreferences preferences;
    public final HashMap eventCounters;
    public final StateFlowImpl locale;
    public final StateFlowImpl theme;
    public final StateFlowImpl deviceId;
    public final StateFlowImpl updatePeriod;
    public final StateFlowImpl mockAppearance;

    /**
     * widgetConfig must be a DefaultAppConfig, since it is cast to one for its context and locale;
     * null arguments fail at the getClass calls.
     */
    public WidgetSettings(SharedPreferences preferences, AppConfig widgetConfig) {
        preferences.getClass();
        widgetConfig.getClass();
        this.preferences = preferences;
        this.eventCounters = new HashMap();
        DefaultAppConfig defaultConfig = (DefaultAppConfig) widgetConfig;
        Context context = defaultConfig.context;
        Locale locale = defaultConfig.getLocale();
        // The stored tag is parsed only when the key exists; a null value or an exception while
        // parsing leaves the config locale in place.
        if (preferences.contains("app_locale")) {
            String string = preferences.getString("app_locale", locale.getLanguage());
            try {
                if (string == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                Locale forLanguageTag = Locale.forLanguageTag(string);
                locale = forLanguageTag;
            } catch (Exception ignored) {
            }
            locale.getClass();
        }
        this.locale = StateFlows.of(locale);
        SharedPreferences sharedPreferences = this.preferences;
        // The default comes from WidgetUtils.isDarkTheme; a stored value is checked through
        // StringsKt.A against dark and black for DARK and against light and white for LIGHT, and
        // other values keep the default.
        ThemeMode themeMode = WidgetUtils.isDarkTheme(context) ? ThemeMode.DARK : ThemeMode.LIGHT;
        if (sharedPreferences.contains("app_theme")) {
            String string2 = sharedPreferences.getString("app_theme", themeMode.name());
            if (string2 != null) {
                if (StringsKt.A(string2, "dark", true) || StringsKt.A(string2, "black", true)) {
                    themeMode = ThemeMode.DARK;
                } else if (StringsKt.A(string2, "light", true) || StringsKt.A(string2, "white", true)) {
                    themeMode = ThemeMode.LIGHT;
                }
            }
        }
        this.theme = StateFlows.of(themeMode);
        // A stored deviceId wins. Otherwise the id is derived from the Android ID via StringsKt.M,
        // falling back to kotlin.text.b.l(16, "0") when that gives null, the Android ID is null,
        // or the lookup throws. The derived id is not saved here.
        String id = this.preferences.getString("deviceId", null);
        if (id == null) {
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (androidId != null) {
                    id = StringsKt.M(16, androidId);
                    if (id == null) {
                        id = kotlin.text.b.l(16, "0");
                    }
                } else {
                    id = kotlin.text.b.l(16, "0");
                }
            } catch (Exception ignored) {
                id = kotlin.text.b.l(16, "0");
            }
        }
        this.deviceId = StateFlows.of(id);
        SharedPreferences periodPreferences = this.preferences;
        // MEDIUM is the default. A stored name goes through valueOf and normalized, and an unknown
        // name makes valueOf throw, which keeps MEDIUM.
        WidgetUpdatePeriod period = WidgetUpdatePeriod.MEDIUM;
        if (periodPreferences.contains("update_frequency")) {
            try {
                String frequency = periodPreferences.getString("update_frequency", "MEDIUM");
                if (frequency != null) {
                    period = WidgetUpdatePeriod.valueOf(frequency).normalized();
                }
            } catch (Exception ignored) {
            }
        }
        this.updatePeriod = StateFlows.of(period);
        SharedPreferences sharedPreferences2 = this.preferences;
        // Stays null unless the key exists; in that case the stored string, which may be null,
        // goes to AppearanceParser.parse.
        MockAppearance appearance = null;
        if (sharedPreferences2.contains("mock_appearance")) {
            String name = sharedPreferences2.getString("mock_appearance", null);
            MockAppearance.Companion.getClass();
            appearance = AppearanceParser.parse(name);
        }
        this.mockAppearance = StateFlows.of(appearance);
    }

    public final String getDeviceId() {
        return (String) deviceId.getValue();
    }

    /**
     * Returns the event's current index and advances it. The lock guards only creating the
     * counter, and the increment itself is atomic. Example: with 5 stored and no counter yet, the
     * counter starts at 5, this call returns 5 and saves 6.
     */
    public final long nextEventIndex(AnalyticsEvents events) {
        events.getClass();
        AtomicLong counter;
        synchronized (this) {
            HashMap counters = this.eventCounters;
            String key = events.name();
            Object value = counters.get(key);
            if (value == null) {
                // The first use of an event name seeds its counter from the long stored under that
                // same name, or 0 if none is stored.
                value = new AtomicLong(preferences.getLong(events.name(), 0L));
                counters.put(key, value);
            }
            counter = (AtomicLong) value;
        }
        long andIncrement = counter.getAndIncrement();
        SharedPreferences.Editor editor = preferences.edit();
        // persist the next value so a restart does not hand out the same index again
        editor.putLong(events.name(), andIncrement + 1);
        editor.apply();
        return andIncrement;
    }
}
