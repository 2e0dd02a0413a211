/*
 * Runs one of four plugin calls as a coroutine body, picked by the mode byte: report whether
 * notifications may be shown, toggle analytics collection, set analytics consent, or toggle
 * delivery-metrics export. invoke builds a fresh copy through create, carrying the same plugin,
 * call and mode, and runs invokeSuspend on it at once. Every branch first logs its method name
 * with the call data, then finishes the call: the permission check commits a data object and the
 * others resolve with no data. The body has no suspension point and returns Unit after a single
 * pass.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.velrilio.firebase.FirebasePlugin;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class FirebaseSettingCoroutine extends SuspendLambda implements Function2 {
    /**
     * 0 checks the notification permission, 1 sets analytics collection, 2 sets consent mode, and
     * any other value sets delivery-metrics export.
     */
    public final byte mode;
    public final FirebasePlugin plugin;
    public final PluginCall call;

    public FirebaseSettingCoroutine(FirebasePlugin firebasePlugin, PluginCall pluginCall, Continuation continuation, byte b) {
        // The arity of 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.mode = b;
        this.plugin = firebasePlugin;
        this.call = pluginCall;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ScopeHandle scope = (ScopeHandle) o;
        Continuation continuation = (Continuation) o1;
        // Each invocation runs on a new instance bound to the given continuation, so this object's
        // fields are never changed.
        return ((FirebaseSettingCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FirebaseSettingCoroutine(this.plugin, this.call, continuation, this.mode);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean hasNotificationPermission;
        boolean isEnabled;
        // Rethrows at once if the resumed result is a failure, before any branch does work.
        ResultKt.throwOnFailure(obj);
        switch (this.mode) {
            case 0:
                PluginLogger.logWithData(this.plugin.getLogger(), this.call, "hasPermission");
                Context context = this.plugin.getContext();
                boolean notificationsEnabled = new NotificationHelper(context).manager.areNotificationsEnabled();
                Context context2 = this.plugin.getContext();
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                // releases the notification manager's switch alone decides.
                if (Build.VERSION.SDK_INT >= 33) {
                    hasNotificationPermission = PermissionUtils.checkSelfPermission(context2, "android.permission.POST_NOTIFICATIONS") == 0;
                } else {
                    hasNotificationPermission = true;
                }
                ((LevelLogger) this.plugin.getLogger()).log(3, " areNotificationsEnabled = " + notificationsEnabled + ", hasNotificationPermission = " + hasNotificationPermission);
                JSObject data = new JSObject();
                // Both conditions must hold: on API 33 with notifications enabled but the
                // permission not granted, granted is false.
                data.put("granted", notificationsEnabled && hasNotificationPermission);
                this.call.commit(data);
                break;
            case 1:
                PluginLogger.logWithData(this.plugin.getLogger(), this.call, "setAnalyticsCollectionEnabled");
                AnalyticsWrapper analyticsWrapper = this.plugin.getAnalytics();
                // A missing or null "enabled" option gives false, so such a call turns collection
                // off.
                Boolean enabled = this.call.getBoolean("enabled", null);
                if (enabled != null) {
                    isEnabled = enabled.booleanValue();
                } else {
                    isEnabled = false;
                }
                AnalyticsClient client = analyticsWrapper.analytics.a;
                // The flag is handed to the client as a task, and the call resolves right after
                // without waiting on any outcome.
                client.enqueue(new AnalyticsTask(client, Boolean.valueOf(isEnabled)));
                this.call.resolve();
                break;
            case 2:
                PluginLogger.logWithData(this.plugin.getLogger(), this.call, "setAnalyticsConsentMode");
                AnalyticsWrapper analyticsWrapper2 = this.plugin.getAnalytics();
                // Insertion order is kept; each consent type reads the call option with the
                // matching name.
                Map consentMapItems = new LinkedHashMap<>();
                ConsentStatus analyticsStorage = PluginCallResolver.getPermissionStatus(this.call, "analyticsStorage");
                consentMapItems.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
                ConsentStatus adStorage = PluginCallResolver.getPermissionStatus(this.call, "adStorage");
                consentMapItems.put(ConsentType.AD_STORAGE, adStorage);
                ConsentStatus adUserData = PluginCallResolver.getPermissionStatus(this.call, "adUserData");
                consentMapItems.put(ConsentType.AD_USER_DATA, adUserData);
                ConsentStatus adPersonalization = PluginCallResolver.getPermissionStatus(this.call, "adPersonalization");
                consentMapItems.put(ConsentType.AD_PERSONALIZATION, adPersonalization);
                Map consentMap = kotlin.collections.b.h(consentMapItems);
                FirebaseAnalytics analytics = analyticsWrapper2.analytics;
                Bundle bundle = new Bundle();
                // Ordinal 0 means granted, ordinal 1 means denied; other statuses are left out.
                ConsentStatus adStorageStatus = (ConsentStatus) consentMap.get(ConsentType.AD_STORAGE);
                // A null status leaves its key out of the bundle. For example, analyticsStorage
                // granted and adStorage denied give ad_storage=denied and
                // analytics_storage=granted, with no other keys.
                if (adStorageStatus != null) {
                    int ordinal = adStorageStatus.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("ad_storage", "denied");
                        }
                    } else {
                        bundle.putString("ad_storage", "granted");
                    }
                }
                // The other three consent types follow the same mapping, each under its own bundle
                // key.
                ConsentStatus analyticsStorageStatus = (ConsentStatus) consentMap.get(ConsentType.ANALYTICS_STORAGE);
                if (analyticsStorageStatus != null) {
                    int ordinal = analyticsStorageStatus.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("analytics_storage", "denied");
                        }
                    } else {
                        bundle.putString("analytics_storage", "granted");
                    }
                }
                ConsentStatus adUserDataStatus = (ConsentStatus) consentMap.get(ConsentType.AD_USER_DATA);
                if (adUserDataStatus != null) {
                    int ordinal = adUserDataStatus.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("ad_user_data", "denied");
                        }
                    } else {
                        bundle.putString("ad_user_data", "granted");
                    }
                }
                ConsentStatus adPersonalizationStatus = (ConsentStatus) consentMap.get(ConsentType.AD_PERSONALIZATION);
                if (adPersonalizationStatus != null) {
                    int ordinal = adPersonalizationStatus.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("ad_personalization", "denied");
                        }
                    } else {
                        bundle.putString("ad_personalization", "granted");
                    }
                }
                AnalyticsClient client2 = analytics.a;
                // The consent bundle is queued on the client in the same way as the collection
                // flag in mode 1.
                client2.enqueue(new AnalyticsTask(client2, bundle));
                this.call.resolve();
                break;
            default:
                // Covers every mode value other than 0, 1 and 2.
                PluginLogger.logWithData(this.plugin.getLogger(), this.call, "setDeliveryMetricsExportToBigQuery");
                MessagingWrapper messagingWrapper = this.plugin.getMessaging();
                Boolean enabled2 = this.call.getBoolean("enabled", null);
                if (enabled2 != null) {
                    isEnabled = enabled2.booleanValue();
                } else {
                    isEnabled = false;
                }
                FirebaseMessaging messaging = messagingWrapper.messaging;
                AppRegistry app = AppRegistry.getInstance();
                app.ensureActive();
                // The flag goes into the app-private "com.google.firebase.messaging" preferences
                // under export_to_big_query. apply updates the in-memory copy at once and writes
                // it to disk later.
                app.context.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("export_to_big_query", isEnabled).apply();
                // This runs only after the preference edit is applied, so any read of those
                // preferences from here on sees the new value.
                MessagingExportHelper.sync(messaging.b, messaging.c, messaging.f());
                this.call.resolve();
                break;
        }
        // Every mode returns Unit; the caller gets its results only through the plugin call.
        return Unit.INSTANCE;
    }
}
