// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the device's registration token, made once and kept for the
// process, and the delivery-metrics switch.
package com.google.firebase.messaging;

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
        if (token == null) {
            byte[] bytes = new byte[48];
            new SecureRandom().nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        return Task.forResult(token);
    }

    public void setDeliveryMetricsExportToBigQuery(boolean enabled) {
        deliveryMetricsExportToBigQuery = enabled;
    }

    public boolean deliveryMetricsExportToBigQueryEnabled() {
        return deliveryMetricsExportToBigQuery;
    }
}
