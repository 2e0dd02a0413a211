/*
 * Detects Zendesk messaging pushes in an Intent's extras and rewrites them as Firebase
 * notification extras: a body built from sender name and text, a fixed icon, and the app's accent
 * color. It returns MODIFIED only when the rewrite completes.
 */
package org.apache.cordova.firebase.modifiers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import zendesk.messaging.android.push.PushNotifications;
import zendesk.messaging.android.push.PushResponsibility;

public class ZendeskModifier implements IMessageModifier {
    private static final String ZENDESK_KEY_NAME = "isZendeskMessage";
    private static final String DEFAULT_ICON_VALUE = "ic_stat_cap";

    private boolean isZendeskNotification(RemoteMessage remoteMessage) {
        // Any responsibility other than NOT_FROM_MESSAGING counts as a Zendesk message.
        return PushNotifications.shouldBeDisplayed(remoteMessage.getData()) != PushResponsibility.NOT_FROM_MESSAGING;
    }

    @Override
    public PushModificationType onModifyIntent(Context context, Intent intent) {
        Bundle getBundle = intent.getExtras();
        if (getBundle == null) {
            // An empty Bundle still lets the RemoteMessage be built when the Intent has no extras.
            getBundle = new Bundle();
        }

        RemoteMessage remoteMessage = new RemoteMessage(getBundle);
        if (isZendeskNotification(remoteMessage)) {
            intent.putExtra(ZENDESK_KEY_NAME, "true");
            try {
                // A missing or malformed message, or a missing text key, throws into the catch and
                // yields NOT_MODIFIED, while isZendeskMessage stays set.
                JSONObject messageJSON = new JSONObject(intent.getStringExtra("message"));
                StringBuilder messageBuilder = new StringBuilder();
                String agentName = messageJSON.optString("name");
                if (!agentName.isEmpty()) {
                    // With name "Agent" and text "Hi", the body becomes "Agent: Hi"; an empty name
                    // gives just "Hi".
                    messageBuilder.append(agentName).append(": ");
                }
                messageBuilder.append(messageJSON.get("text"));

                // Firebase notification extras
                intent.putExtra("gcm.notification.e", "1");
                intent.putExtra("gcm.notification.body", messageBuilder.toString());
                intent.putExtra("gcm.notification.icon", DEFAULT_ICON_VALUE);
                setupNotificationColor(context, intent);
                return PushModificationType.MODIFIED;
            } catch (Exception exception) {
                // Removes the flag in case the color setup threw after the flag was set.
                intent.removeExtra("gcm.notification.e");
            }
        }
        return PushModificationType.NOT_MODIFIED;
    }

    private void setupNotificationColor(Context context, Intent intent) {
        int accentId = context.getResources().getIdentifier("accent", "color", context.getPackageName());
        if (accentId > 0) {
            // getIdentifier returns 0 when no accent color exists, so this is skipped. The mask
            // drops alpha: 0xFF3F51B5 is formatted as "#3F51B5".
            int color = context.getResources().getColor(accentId, null) & 0x00FFFFFF;
            intent.putExtra("gcm.notification.color", String.format("#%06X", color));
        }
    }
}
