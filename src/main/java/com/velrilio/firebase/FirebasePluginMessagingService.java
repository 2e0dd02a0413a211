package com.velrilio.firebase;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import unnamed.LazyValue;
import unnamed.NodeInvalidator;
import unnamed.RemoteMessage;
import unnamed.PluginCallResolver;
import unnamed.LazyFactory;
import unnamed.FirebaseCompanion;
import unnamed.LambdaWrapper;
import unnamed.MessagingNotificationFilter;
import unnamed.NotificationDisplayResult;

/**
 * Receives Firebase messages, tags Zendesk ones so they can be handled or shown, stores every
 * message by id and forwards new tokens to the plugin.
 */
public final class FirebasePluginMessagingService extends FirebaseMessagingService {

    public final LazyValue<Boolean> debugLazy = LazyFactory.lazy(new LambdaWrapper(this, (byte) 5));

    public final boolean isDebugEnabled() {
        return debugLazy.getValue();
    }

    @Override
    public final void handleIntent(final Intent intent) {

        boolean debug = isDebugEnabled();

        PluginCallResolver.logBundle(
            intent != null ? intent.getExtras() : null,
            "InputIntent",
            debug
        );

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }

            // A null extras bundle is replaced by an empty one so the message wrapper and filter
            // still get a non-null map.
            RemoteMessage remoteMessage = new RemoteMessage(extras);
            java.util.HashMap<String, String> data = remoteMessage.getData();

            NotificationDisplayResult result = MessagingNotificationFilter.shouldDisplay(data);
            // Only messages the filter recognizes are marked; everything else reaches the base
            // class with the intent untouched.
            if (result != NotificationDisplayResult.NOT_FROM_MESSAGING) {
                intent.putExtra("isZendeskMessage", "true");
                try {
                    if (result == NotificationDisplayResult.MESSAGING_SHOULD_DISPLAY) {
                        // This extra is set only when the filter says to display, and must be
                        // cleared again if processing fails.
                        intent.putExtra("gcm.notification.e", "1");
                    }
                    PluginCallResolver.processZendeskIntent(intent);
                } catch (Exception e) {
                    // On failure the display flag is dropped and the intent is handed to the base
                    // class at once, skipping the second log.
                    intent.removeExtra("gcm.notification.e");
                    PluginCallResolver.logError(isDebugEnabled(), "Error process Zendesk", e);
                    super.handleIntent(intent);
                    return;
                }

                debug = isDebugEnabled();

                Bundle bundle = intent.getExtras();
                PluginCallResolver.logBundle(
                    bundle,
                    "IntentModified",
                    debug
                );
            }
        }

        // Reached for null intents, non-Zendesk messages and processed Zendesk messages alike.
        super.handleIntent(intent);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        // log the data of every received message
        if (isDebugEnabled()) {
            java.util.HashMap<String, String> msgData = remoteMessage.getData();
            android.util.Log.d("FirebasePlugin", "RemoteMessage keys:" + msgData.keySet().size());
            for (String key : msgData.keySet()) {
                Object value = msgData.get(key);
                android.util.Log.d("FirebasePlugin", key + " = " + value);
            }
        }

        if (NodeInvalidator.isZendeskMessage(remoteMessage)) {
            if (MessagingNotificationFilter.shouldDisplay(remoteMessage.getData()) == NotificationDisplayResult.MESSAGING_SHOULD_DISPLAY) {
                try {
                    android.content.Context context = getApplicationContext();
                    NodeInvalidator.showForegroundNotification(remoteMessage, context, isDebugEnabled());
                } catch (Exception e) {
                    PluginCallResolver.logError(isDebugEnabled(), "Error show Zendesk foreground notification", e);
                }
            }
        }

        // Store the message by its id
        String messageId = remoteMessage.a.getString("google.message_id");
        if (messageId == null) {
            messageId = remoteMessage.a.getString("message_id");
        }
        FirebasePlugin.storedMessages.add(messageId, remoteMessage);
    }

    @Override
    public final void onNewToken(final String s) {
        FirebasePlugin plugin = FirebaseCompanion.getInstance();
        // With no plugin instance yet, the token is kept so it can be picked up later.
        if (plugin != null) {
            plugin.handleTokenReceived(s);
        } else {
            FirebasePlugin.refToken.set(s);
        }
    }
}
