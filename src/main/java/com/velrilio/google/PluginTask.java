/*
 * Runs one of several UI-thread jobs for Cordova plugins, chosen by an integer variant and given
 * an owner plugin and one argument. The fields are untyped, so each case casts them. A wrong owner
 * or argument type fails with ClassCastException only when the task runs.
 */
package com.velrilio.google;

import org.apache.cordova.CordovaPlugin;

/**
 * UI-thread task of a Cordova plugin, picked by variant.
 */
public final class PluginTask implements Runnable {
    private final int variant;
    private final Object owner;
    private final Object arg;

    public PluginTask(int variant, Object owner, Object arg) {
        this.variant = variant;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (variant) {
            // 0 (GoogleSignIn): sign out, then answer the caller.
            case 0:
                try {
                    // runBlocking holds this thread until clearing the credential state finishes.
                    // Success is sent only after that, and any exception goes to reportError
                    // instead.
                    kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> androidx.credentials.CredentialManager.create(((CordovaPlugin) owner).cordova.getContext())
                                    .clearCredentialState(new androidx.credentials.ClearCredentialStateRequest(), continuation));
                    ((org.apache.cordova.CallbackContext) arg).success();
                } catch (Exception e) {
                    GoogleSignInPlugin.reportError((org.apache.cordova.CallbackContext) arg, e);
                }
                break;
            // 11 (LaunchReview) and 26 (SecureStorage): run a script in the page.
            case 11:
            case 26:
                ((CordovaPlugin) owner).webView.loadUrl("javascript:" + arg);
                break;
            default:
                throw new IllegalArgumentException("variant " + variant);
        }
    }
}
