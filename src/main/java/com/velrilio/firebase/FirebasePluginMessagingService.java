/*
 * Checks each incoming Firebase push intent for a Zendesk messaging payload and, if it has one,
 * marks and rewrites the intent before the base service handles it. When a message is delivered,
 * it is logged, shown as a foreground notification if it is a Zendesk message that should display,
 * and passed to FirebasePlugin.storedMessages under its message id. Whether to log is decided once
 * through debugLazy and reused everywhere. A new token goes to the live plugin, or is kept in
 * FirebasePlugin.refToken when no plugin exists yet.
 */
package com.velrilio.firebase;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velrilio.firebase.utils.FirebasePluginUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import zendesk.messaging.android.push.PushNotifications;
import zendesk.messaging.android.push.PushResponsibility;

public final class FirebasePluginMessagingService extends FirebaseMessagingService {

    // Logging is on in a debuggable build or a ".test" package, as for the plugins.
    public final Lazy<Boolean> debugLazy = LazyKt.lazy(() ->
        (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || getPackageName().contains(".test"));

    /**
     * The first call computes the value from the application flags and the package name, and later
     * calls return the cached result.
     */
    public final boolean isDebugEnabled() {
        return debugLazy.getValue();
    }

    /**
     * The base class reads the intent only after this method is done, so extras added here reach
     * it. Every path calls super.handleIntent exactly once, either inside the catch block or at
     * the end.
     */
    @Override
    public final void handleIntent(final Intent intent) {

        boolean debug = isDebugEnabled();

        FirebasePluginUtilsKt.logBundle(
            debug,
            "InputIntent",
            intent != null ? intent.getExtras() : null
        );

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }

            // An intent without extras gets an empty bundle, so the Zendesk SDK always receives a
            // data map to classify.
            RemoteMessage remoteMessage = new RemoteMessage(extras);
            java.util.Map<String, String> data = remoteMessage.getData();

            PushResponsibility result = PushNotifications.shouldBeDisplayed(data);
            // Any result other than NOT_FROM_MESSAGING marks the intent with "isZendeskMessage",
            // even when the SDK does not want it displayed.
            if (result != PushResponsibility.NOT_FROM_MESSAGING) {
                intent.putExtra("isZendeskMessage", "true");
                try {
                    if (result == PushResponsibility.MESSAGING_SHOULD_DISPLAY) {
                        intent.putExtra("gcm.notification.e", "1");
                    }
                    FirebasePluginUtilsKt.modifyZendeskMessage(intent);
                } catch (Exception e) {
                    // If the rewrite fails, "gcm.notification.e" is removed so it does not stay on
                    // the intent, while "isZendeskMessage" is kept.
                    intent.removeExtra("gcm.notification.e");
                    FirebasePluginUtilsKt.logError(isDebugEnabled(), "Error process Zendesk", e);
                    super.handleIntent(intent);
                    return;
                }

                debug = isDebugEnabled();

                Bundle bundle = intent.getExtras();
                FirebasePluginUtilsKt.logBundle(
                    debug,
                    "IntentModified",
                    bundle
                );
            }
        }

        super.handleIntent(intent);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // The base handling runs before any logging, display or storing.
        super.onMessageReceived(remoteMessage);

        // log the data of every received message
        if (isDebugEnabled()) {
            java.util.Map<String, String> msgData = remoteMessage.getData();
            android.util.Log.d("FirebasePlugin", "RemoteMessage keys:" + msgData.keySet().size());
            for (String key : msgData.keySet()) {
                Object value = msgData.get(key);
                android.util.Log.d("FirebasePlugin", key + " = " + value);
            }
        }

        // A failure while showing the notification is only logged, so the message is still stored
        // below.
        if (FirebasePluginUtilsKt.isZendeskMessage(remoteMessage)) {
            if (PushNotifications.shouldBeDisplayed(remoteMessage.getData()) == PushResponsibility.MESSAGING_SHOULD_DISPLAY) {
                try {
                    android.content.Context context = getApplicationContext();
                    FirebasePluginUtilsKt.showForegroundNotification(remoteMessage, context, isDebugEnabled());
                } catch (Exception e) {
                    FirebasePluginUtilsKt.logError(isDebugEnabled(), "Error show Zendesk foreground notification", e);
                }
            }
        }

        // Store the message by its id
        String messageId = remoteMessage.getBundle().getString("google.message_id");
        // The id is read from "google.message_id" and then from "message_id". It may still be null
        // and is passed on as it is.
        if (messageId == null) {
            messageId = remoteMessage.getBundle().getString("message_id");
        }
        FirebasePlugin.storedMessages.storeAndProcess(messageId, remoteMessage);
    }

    @Override
    public final void onNewToken(final String s) {
        FirebasePlugin plugin = FirebasePlugin.currentPlugin();
        // Without a live plugin the token is kept in refToken, so it is not lost before a plugin
        // exists.
        if (plugin != null) {
            plugin.handleTokenReceived(s);
        } else {
            FirebasePlugin.refToken.set(s);
        }
    }
}
