package com.tortazo.threatmetrix;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Strong authentication: the request a server sends, and the user check before a key is used.
public final class TMXStrongAuth {
    static final int AUTH_REQUEST_CODE = 0x7e51;
    private static final long PROMPT_TIMEOUT_SECONDS = 120;
    private static volatile CountDownLatch pending;
    private static volatile boolean lastAccepted;

    private TMXStrongAuth() {
    }

    public enum AuthMethod {
        DEVICE_CREDENTIAL,
        BIOMETRIC
    }

    public static final class AuthParamResult {
        public final TMXStatusCode status;
        public final String value;

        public AuthParamResult(TMXStatusCode status, String value) {
            this.status = status;
            this.value = value;
        }
    }

    // Asks the user to prove presence before a strong-auth key is made or used.
    public interface StrongAuthCallback {
        // Returns true once the user passed, false when the check was cancelled or failed.
        boolean authenticate(String title, String prompt);
    }

    public static final class StrongAuthConfiguration {
        public final String action;
        public final String method;
        public final String requestId;
        public final String context;
        public final String title;
        public final String prompt;

        public StrongAuthConfiguration(String action, String method, String requestId, String context, String title,
                String prompt) {
            this.action = action;
            this.method = method;
            this.requestId = requestId;
            this.context = context;
            this.title = title;
            this.prompt = prompt;
        }
    }

    // A device without a screen lock passes at once; otherwise the system's credential screen is
    // shown and its answer comes back through processAuthenticationResult.
    public static StrongAuthCallback newAuthenticationCallback(Context context) {
        return (title, prompt) -> {
            KeyguardManager keyguard = context == null ? null
                    : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguard == null || !keyguard.isDeviceSecure()) {
                return true;
            }
            Intent intent = keyguard.createConfirmDeviceCredentialIntent(title, prompt);
            if (!(context instanceof Activity) || intent == null) {
                return false;
            }
            CountDownLatch latch = new CountDownLatch(1);
            pending = latch;
            lastAccepted = false;
            Activity activity = (Activity) context;
            activity.runOnUiThread(() -> activity.startActivityForResult(intent, AUTH_REQUEST_CODE));
            try {
                return latch.await(PROMPT_TIMEOUT_SECONDS, TimeUnit.SECONDS) && lastAccepted;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        };
    }

    public static void processAuthenticationResult(int requestCode, int resultCode) {
        CountDownLatch latch = pending;
        if (requestCode != AUTH_REQUEST_CODE || latch == null) {
            return;
        }
        lastAccepted = resultCode == Activity.RESULT_OK;
        pending = null;
        latch.countDown();
    }
}
