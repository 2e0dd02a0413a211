/*
 * Connects the FraudForce SDK to Cordova JavaScript. pluginInitialize reads a subscriber key and a
 * network-call flag from app resources and initializes the FraudForceManager singleton on a
 * background thread. After that, execute sends "getBlackBox" and "refresh" to worker-thread tasks
 * that answer through the Cordova callback. Initialization has no callback, so its failures are
 * logged and also printed to the WebView console. That console output is gated by pluginActive,
 * which is set on initialize and cleared on destroy.
 */
package com.ralrero.iovation;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.iovation.mobile.android.FraudForceConfiguration;
import com.iovation.mobile.android.FraudForceManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class IovationPlugin extends CordovaPlugin	 {

	private static final String TAG = "IovationPlugin";
	private static final String ACTION_REFRESH = "refresh";
	private static final String ACTION_GET_BLACK_BOX = "getBlackBox";
	private static final String subscriberKeyIdentifier = "iovation_subscriber_key";
	private static final String enableNetworkCallsIdentifier = "iovation_enable_network_calls";

	/**
	 * This flag is written by lifecycle calls and read from worker threads, which is why it is
	 * atomic.
	 */
	private final AtomicBoolean pluginActive = new AtomicBoolean();
	private Context applicationContext = null;
	
	@Override
	protected void pluginInitialize() {
		Log.d(TAG, "==> IovationPlugin initialize");

		this.pluginActive.set(true);

		applicationContext = this.cordova.getContext().getApplicationContext();
		
		cordova.getThreadPool().execute(() -> {
			try {		
				final String packageName = applicationContext.getPackageName();
				final Resources resources = applicationContext.getResources();
				
				// getIdentifier returns 0 when the resource is not defined. The following
				// getString or getBoolean then throws Resources.NotFoundException, which the catch
				// below reports.
				final int subscriberKeyId = resources.getIdentifier(subscriberKeyIdentifier, "string", packageName);
				final int enableNetworkCallsId = resources.getIdentifier(enableNetworkCallsIdentifier, "bool", packageName);

				final String subscriberKey = resources.getString(subscriberKeyId);
				final boolean enableNetworkCalls = resources.getBoolean(enableNetworkCallsId);

				final FraudForceConfiguration configuration = new FraudForceConfiguration.Builder()
					.subscriberKey(subscriberKey)
					.enableNetworkCalls(enableNetworkCalls)
					.build();
	
				FraudForceManager.INSTANCE.initialize(configuration, applicationContext);
			} catch (Exception e) {
				handleExceptionWithoutContext(e);
			}

		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		this.pluginActive.set(false);
	}

	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		if (ACTION_GET_BLACK_BOX.equals(action)) {
			getBlackBox(callbackContext);
		}
		else if (ACTION_REFRESH.equals(action)) {
			refresh(callbackContext);
		}

		// Both known actions finish asynchronously, so returning true only means the call was
		// accepted. The result arrives later through callbackContext.
		return true;
	}

	private void getBlackBox(CallbackContext callbackContext) {
		cordova.getThreadPool().execute(() -> {
			try {   
				final String blackBox = FraudForceManager.INSTANCE.getBlackbox(applicationContext);
				callbackContext.success(blackBox);
			} catch (Exception e) {
				handleExceptionWithContext(e, callbackContext);
			}
		});
	}

	private void refresh(CallbackContext callbackContext) {
		cordova.getThreadPool().execute(() -> {
			try {   
				FraudForceManager.INSTANCE.refresh(applicationContext);
				callbackContext.success();
			} catch (Exception e) {
				handleExceptionWithContext(e, callbackContext);
			}
		});
	}

	private void handleExceptionWithContext(Exception e, CallbackContext callbackContext) {
		final String error = e.toString();

		Log.e(TAG, error);
		// The exception's toString text, its class name plus message, becomes the error value seen
		// by JavaScript.
		callbackContext.error(error);
	}

	private void handleExceptionWithoutContext(Exception e) {
		final String error = e.toString();

		Log.e(TAG, error);
		logErrorToWebview(error);
	}

    private void logErrorToWebview(String error) {
		Log.e(TAG, error);
        executeGlobalJavascript("console.error(\"" + TAG + "[native]: " + escapeDoubleQuotes(error) + "\")");
    }

    private static String escapeDoubleQuotes(String str) {
        // Backslashes are escaped first so that the backslashes added for quotes and line breaks
        // are not doubled again. The result fits inside the double-quoted literal built by
        // logErrorToWebview.
        return str.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
                .replace("%22", "\\%22");
    }

    private void executeGlobalJavascript(final String jsString) {
        if (pluginActive.get()) {
            // WebView calls must run on the UI thread, so the javascript: URL is posted there.
            // Nothing is posted once onDestroy has cleared pluginActive.
            cordova.getActivity().runOnUiThread(() -> webView.loadUrl("javascript:" + jsString));
        }
    }
}
