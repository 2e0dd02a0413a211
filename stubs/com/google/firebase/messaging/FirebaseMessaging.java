// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the device's registration token, made once and kept for the
// process until rotated, the delivery-metrics switch, and the server's side: a message or a new token reaching the app.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;
    private boolean deliveryMetricsExportToBigQuery;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        // The token lives only in this process, so each launch gets a new one; FCM keeps a
        // device's token across launches.
        if (token == null) {
            byte[] bytes = new byte[48];
            new SecureRandom().nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        return Task.forResult(token);
    }

    /** A message sent to this device: its data and gcm.notification.* keys, as the message's extras. */
    public static void receive(Context context, Bundle message) {
        FirebaseMessagingService.deliver(context, new Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtras(message));
    }

    /** The registration token is replaced; the app's messaging service is told the new one. */
    public static void rotateToken(Context context) {
        String fresh;
        synchronized (INSTANCE) {
            INSTANCE.token = null;
            fresh = INSTANCE.getToken().getResult();
        }
        FirebaseMessagingService.deliver(context, new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", fresh));
    }

    public void setDeliveryMetricsExportToBigQuery(boolean enabled) {
        deliveryMetricsExportToBigQuery = enabled;
    }

    public boolean deliveryMetricsExportToBigQueryEnabled() {
        return deliveryMetricsExportToBigQuery;
    }
}
