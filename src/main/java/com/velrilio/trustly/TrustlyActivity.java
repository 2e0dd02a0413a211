/*
 * Hosts a TrustlyView for the URL in the url extra and turns each checkout callback into an
 * activity result whose extras are a status string and the URL from the event object. If the web
 * settings fail in onCreate, that is reported through the error callback with an event built from
 * null. Success and error set a result and finish. Abort sets RESULT_CANCELED and hands off to a
 * TrustlyActivityAction. A redirect sets no result. TrustlyPlugin reads the two extras back by the
 * same constant names.
 */
package com.velrilio.trustly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import com.ralrero.trustly.TrustlyEventHandler;
import com.ralrero.trustly.TrustlySDKEventObject;
import com.ralrero.trustly.TrustlyView;
import com.ralrero.trustly.WebSettingsException;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.TrustlyActivityAction;

/**
 * The Trustly checkout screen: shows the checkout page of the URL it is started with and finishes
 * with the outcome, the status (success, error or abort) and the URL the checkout named. A redirect
 * opens its URL in a Custom Tab while the checkout stays.
 */
public final class TrustlyActivity extends Activity implements TrustlyEventHandler {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_STATUS = "status";

    // Read by the screen's callbacks before they use it.
    public static int defaultFlag;

    /**
     * Computed once, on the first call to isDebugEnabled, by a TrustlyActivityAction with tag 0;
     * isDebugEnabled casts the value to Boolean.
     */
    private final Lazy<?> debugLazy = LazyKt.lazy(new TrustlyActivityAction(this, (byte) 0));

    public boolean isDebugEnabled() {
        return (Boolean) debugLazy.getValue();
    }

    /**
     * Each line is prefixed with the calling thread's id and name, so lines from the UI thread and
     * from other threads can be told apart.
     */
    public static void logDebugMessage(String message, boolean enabled) {
        // Nothing is formatted or logged unless enabled.
        if (!enabled) return;
        Thread thread = Thread.currentThread();
        Log.d("TrustlyActivity", "[" + thread.getId() + "/" + thread.getName() + "] " + message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(new TrustlyView(this, getIntent().getStringExtra(EXTRA_URL), this));
        } catch (WebSettingsException e) {
            logDebugMessage("checkout page can't be shown: " + e.getMessage(), isDebugEnabled());
            onTrustlyCheckoutError(new TrustlySDKEventObject(null));
        }
    }

    /**
     * Both extras are always put; the url extra is whatever the event object returns.
     */
    private Intent outcome(String status, TrustlySDKEventObject eventObject) {
        return new Intent().putExtra(EXTRA_STATUS, status).putExtra(EXTRA_URL, eventObject.getUrl());
    }

    @Override
    public void onTrustlyCheckoutSuccess(TrustlySDKEventObject eventObject) {
        setResult(RESULT_OK, outcome("success", eventObject));
        finish();
    }

    @Override
    public void onTrustlyCheckoutAbort(TrustlySDKEventObject eventObject) {
        setResult(RESULT_CANCELED, outcome("abort", eventObject));
        new TrustlyActivityAction(this, (byte) 1).invoke();
    }

    @Override
    public void onTrustlyCheckoutError(TrustlySDKEventObject eventObject) {
        setResult(RESULT_OK, outcome("error", eventObject));
        finish();
    }

    /**
     * The activity keeps running under the Custom Tab, so the checkout screen is still there when
     * the tab is closed.
     */
    @Override
    public void onTrustlyCheckoutRedirect(TrustlySDKEventObject eventObject) {
        new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(eventObject.getUrl()));
    }
}
