/*
 * Bridges a Cordova openCheckout call to TrustlyActivity. execute stores the callback and starts
 * the activity for a result, passing the first argument as the URL. onActivityResult builds a JSON
 * outcome from the returned extras and completes the stored callback with it. Only one checkout is
 * tracked at a time: a second call replaces the stored callback, and the callback is cleared after
 * answering.
 */
package com.velrilio.trustly;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova face of the Trustly checkout: openCheckout(url) shows the checkout screen and answers
 * with its outcome {status, url}; a success resolves, an error or an abort rejects.
 */
public class TrustlyPlugin extends CordovaPlugin {
    private static final int REQUEST_CHECKOUT = 7301;

    private CallbackContext checkoutCallback;

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if (!"openCheckout".equals(action)) {
            return false;
        }
        checkoutCallback = callbackContext;
        Intent intent = new Intent(cordova.getActivity(), TrustlyActivity.class)
                .putExtra(TrustlyActivity.EXTRA_URL, args.getString(0));
        cordova.startActivityForResult(this, intent, REQUEST_CHECKOUT);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes, and results that arrive after the callback was
        // answered, are ignored.
        if (requestCode != REQUEST_CHECKOUT || checkoutCallback == null) {
            return;
        }
        // Leaving the screen with back gives no outcome: the checkout was aborted.
        String status = intent != null && intent.hasExtra(TrustlyActivity.EXTRA_STATUS)
                ? intent.getStringExtra(TrustlyActivity.EXTRA_STATUS) : "abort";
        JSONObject outcome = new JSONObject();
        try {
            // Without an intent the url is put as null, and JSONObject.put removes a key given
            // null, so that outcome carries only status.
            outcome.put("status", status).put("url", intent == null ? null : intent.getStringExtra(TrustlyActivity.EXTRA_URL));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Both conditions are needed: an error outcome also arrives with RESULT_OK but still
        // rejects.
        if (resultCode == Activity.RESULT_OK && "success".equals(status)) {
            checkoutCallback.success(outcome);
        } else {
            checkoutCallback.error(outcome);
        }
        checkoutCallback = null;
    }
}
