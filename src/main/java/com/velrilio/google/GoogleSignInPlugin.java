/*
 * Cordova plugin that runs signIn and signOut on the Cordova thread pool and holds the pending
 * sign-in, if any, in pendingCall. Lifecycle events end that pending call. A reset cancels it
 * silently, while a new intent cancels it and fails its callback with
 * GOOGLE_SIGN_IN_NEW_INTENT_INTERRUPTED.
 */
package com.velrilio.google;

import android.content.Intent;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;

import shared.PendingSignIn;

public class GoogleSignInPlugin extends CordovaPlugin {

	/**
	 * A raw AtomicReference; finishSignIn casts what it reads to PendingSignIn and clears it
	 * afterwards.
	 */
	public final AtomicReference pendingCall = new AtomicReference<>();

	@Override
	public final void pluginInitialize() {
		Log.d("GoogleSignInPlugin", "==> initialize");
	}

	@Override
	public void onReset() {
		super.onReset();
		finishSignIn(SIGN_IN_RESET);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		finishSignIn(SIGN_IN_RE_INTENT);
	}

	/**
	 * A null error throws NullPointerException at toString, before the callback is reached.
	 */
	public static void reportError(CallbackContext callback, Object error) {
		final String str = error.toString();
		Log.e("GoogleSignInPlugin", str);
		callback.error(str);
	}

	@Override
	public boolean execute(String action, CordovaArgs args, final CallbackContext callback) {
		Log.d("GoogleSignInPlugin", " execute.action = " + action);
		// Returning true tells Cordova the action was handled. Unknown actions get an error
		// callback but still return false.
		try {
			switch (action) {
				case "signIn":
					signIn(callback, args);
					return true;
				case "signOut":
					signOut(callback);
					return true;
				default:
					callback.error("Invalid action: " + action);
			}
		} catch (Exception e) {
			// any failure is reported as an unhandled action
		}
		// Also reached when signIn or signOut throws while queueing its task, and in that case no
		// callback is sent.
		return false;
	}

	/**
	 * Result codes for finishSignIn. Only SIGN_IN_RESET skips the callback error.
	 */
	protected static final int SIGN_IN_RESET = 0,
			SIGN_IN_CANCELED = 1,
			SIGN_IN_NO_CREDENTIAL = 2,
			SIGN_IN_RE_INTENT = 3,
			SIGN_IN_CONCURRENT_REQUEST = 4;

	// Cancels the pending sign-in; every code except SIGN_IN_RESET also fails its callback.
	public final void finishSignIn(final int result_code) {
		PendingSignIn call = (PendingSignIn) pendingCall.get();
		if (null != call) {
			// The cancel happens for every code, before any error is sent.
			call.cancellation.cancel();
			if (SIGN_IN_RESET != result_code) {
				CallbackContext cb = call.callback;
				String error;
				switch (result_code) {
					case SIGN_IN_CONCURRENT_REQUEST:
						error = "GOOGLE_SIGN_IN_CONCURRENT_REQUEST";
						break;
					case SIGN_IN_RE_INTENT:
						error = "GOOGLE_SIGN_IN_NEW_INTENT_INTERRUPTED";
						break;
					case SIGN_IN_NO_CREDENTIAL:
						error = "GOOGLE_SIGN_IN_NO_CREDENTIAL";
						break;
					case SIGN_IN_CANCELED:
						error = "GOOGLE_SIGN_IN_CANCELED";
						break;
					default:
						// An unlisted code throws NullPointerException after the cancel, so
						// pendingCall is not cleared.
						throw null;
				}
				cb.error(error);
			}
			// A null pendingCall skips all of this, which makes the method a no-op.
			pendingCall.set(null);
		}
	}

	public void signIn(final CallbackContext callback, CordovaArgs args) {
		// The task runs off the UI thread with this plugin, the raw args, the callback and 26.
		cordova.getThreadPool().execute(new SignInTask(this, args, callback, 26));
	}

	public void signOut(final CallbackContext callback) {
		cordova.getThreadPool().execute(new PluginTask(0, this, callback));
	}

}
