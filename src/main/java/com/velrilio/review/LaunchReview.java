/*
 * Cordova plugin that opens an app store page or starts an in-app review flow. For launch and
 * openMarket it reads the options and, when detection is on, tries the store that installed the
 * package. Failing that, it tries the chosen market's intent, then that market's fallback intent,
 * and reports success or a summary error. For rating it registers a PopupDetector, stores a
 * DecoratedCallback as pendingReviewCallback, sends a kept OK result, and starts the review
 * request with completion and failure listeners. sendError fails the pending callback; with no
 * callback, it builds a console.error script and posts it in a PluginTask to the UI thread.
 */
package com.velrilio.review;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.f_2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import market.DecoratedCallback;
import market.HuaweiMarket;
import market.MarketLauncher;
import market.SamsungMarket;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

import popup.PopupDetector;

import store.GoogleMarket;

public class LaunchReview extends CordovaPlugin {

	/**
	 * The accepted fallbackMarket values. Anything else, including an absent value, becomes
	 * google.
	 */
	public static final HashSet MARKETS = new HashSet<>(Arrays.asList("google", "huawei", "samsung"));

	/**
	 * Set on initialize and cleared on destroy; sendError posts its console script only while this
	 * is set.
	 */
	public final AtomicReference activeInstance = new AtomicReference<>();

	@Override
	public final void pluginInitialize() {
		Log.d("LaunchReview", "==> initialize");
		activeInstance.set(this);
	}

	@Override
	public void onDestroy() {
		activeInstance.set(null);
		super.onDestroy();
	}

	public final AtomicReference<DecoratedCallback> pendingReviewCallback = new AtomicReference<>();

	@Override
	public void onReset() {
		super.onReset();
		// A reset drops the pending review callback without calling it.
		pendingReviewCallback.set(null);
	}

	public final void sendError(DecoratedCallback callback, Serializable errorMsg) {
		final String msg = errorMsg.toString();
		Log.e("LaunchReview", msg);
		if (null != callback) {
			callback.inner.error(msg);
		} else {
			// Backslashes are escaped first, so the backslashes added later for newline, carriage
			// return and quotes are not escaped again. %22 also gets a backslash.
			String logError = "console.error(\"LaunchReview[native]: " + msg.replace("\\", "\\\\").replace("\n", "\\n")
					.replace("\r", "\\r").replace("\"", "\\\"")
					.replace("%22", "\\%22") + "\")";
			LaunchReview instance = (LaunchReview) activeInstance.get();
			if (null != instance) {
				cordova.getActivity().runOnUiThread(new com.velrilio.google.PluginTask(11, this, logError));
			}
		}
		// Cleared whichever branch ran, so a later error with no callback takes the console path.
		pendingReviewCallback.set(null);
	}

	public final boolean openInstallerMarket(final String package_name) {
		boolean result = false;
		PackageManager pm = cordova.getContext().getPackageManager();
		String installer;
		try {
			// API 30 (R) and later use getInstallSourceInfo; earlier versions use
			// getInstallerPackageName.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				installer = pm.getInstallSourceInfo(package_name).getInstallingPackageName();
			} else {
				installer = pm.getInstallerPackageName(package_name);
			}
		} catch (Exception e) {
			// An unknown package or a failed lookup leaves no installer, so the method returns
			// false without launching anything.
			installer = null;
		}
		if (installer != null) {

			MarketLauncher launcher;
			try {
				// Any other installer, e.g. a sideload tool, opens the Google store.
				if (installer.equals("com.sec.android.app.samsungapps")) {
					launcher = new SamsungMarket(package_name, false);
				} else if (installer.equals("com.huawei.appmarket")) {
					launcher = new HuaweiMarket(package_name, null);
				} else {
					launcher = new GoogleMarket(package_name);
				}

				Intent intent = launcher.intent();
				cordova.getContext().startActivity(intent);
				// True only once startActivity has returned. A throw from intent() or
				// startActivity keeps false, so execute moves on.
				result = true;
			} catch (Exception e) {
				// no activity could handle the installer's market
			}
		}
		return result;
	}


	public static Intent buildMarketIntent(String scheme, String app_id, String package_name) {
		// The scheme is joined directly to the id, so it must carry its own separator.
		final Uri uri = Uri.parse(scheme + app_id);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		// Opens the store in its own document task and keeps it out of history.
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
				Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		// Restricts resolution to package_name; if no activity in that package matches,
		// startActivity throws.
		marketIntent.setPackage(package_name);
		return marketIntent;
	}


	public static MarketLauncher createMarketLauncher(final String market, final String package_name, final String app_id) {
		MarketLauncher launcher;
		// market must be non-null. Anything other than samsung or huawei yields the Google
		// launcher.
		if (market.equals("samsung")) {
			launcher = new SamsungMarket(package_name, false);
		} else if (market.equals("huawei")) {
			launcher = new HuaweiMarket(package_name, app_id);
		} else {
			launcher = new GoogleMarket(package_name);
		}
		return launcher;
	}

	@Override
	public boolean execute(String action, CordovaArgs args, @NonNull CallbackContext callback) {
		Log.d("LaunchReview", " execute.action = " + action);
		switch (action) {
			case "launch":
			case "openMarket":
				try {
					final String app_id;
					final String market;
					final boolean auto_detect_market;
					final Context ctx = cordova.getContext();
					String package_name = ctx.getPackageName();
					String _app_id = null;
					String _market = null;
					boolean _auto_detect_market = true;
					try {
						// Without a first argument, the defaults are this app's package, no app
						// id, detection on and the google market.
						if (!args.baseArgs.isNull(0)) {
							JSONObject options = args.baseArgs.getJSONObject(0);
							package_name = options.optString("packageName", ctx.getPackageName());
							_app_id = options.optString("appId", null);
							_auto_detect_market = options.optBoolean("enableMarketDetection", _auto_detect_market);
							if (options.has("fallbackMarket")) {
								_market = options.getString("fallbackMarket").toLowerCase(Locale.ENGLISH);
							}
						}
					} catch (Exception e) {
						// malformed options keep the values read so far
					}
					// For example, fallbackMarket Huawei is lowercased to huawei and kept, while
					// amazon becomes google.
					if (_market == null || !MARKETS.contains(_market)) {
						_market = "google";
					}
					market = _market;
					app_id = _app_id;
					auto_detect_market = _auto_detect_market;

					// A successful installer-market launch ends the action. Otherwise the chosen
					// market is tried, even with detection on.
					if (auto_detect_market && openInstallerMarket(package_name)) {
						callback.success();
						break;
					}

					try {
						Intent __buff = createMarketLauncher(market, package_name, app_id).intent();
						cordova.getContext().startActivity(__buff);
					} catch (Exception e1) {
						try {
							// A second launcher is built here only to obtain its fallbackIntent.
							MarketLauncher launcher = createMarketLauncher(market, package_name, app_id);
							Intent buff = launcher.fallbackIntent();
							cordova.getContext().startActivity(buff);
						} catch (Exception e2) {
							final String msg = "No markets was opened with params. pkg=" + package_name + " appId=" +
									app_id + " autoDetectMarket=" + auto_detect_market + " market=" + market;
							callback.error(msg);
							break;
						}
						callback.success();
						break;
					}
					// Reached only when the primary intent started.
					callback.success();
				} catch (Exception e) {
					final String msg = e.toString();
					Log.e("LaunchReview", msg);
					callback.error(msg);
				}
				break;
			case "rating":
				// One wrapper is shared by the detector and pendingReviewCallback, so both refer
				// to the same callback.
				final DecoratedCallback decorated = new DecoratedCallback(callback);
				try {
					PopupDetector detector = new PopupDetector(cordova.getContext(), decorated);
					detector.application.registerActivityLifecycleCallbacks(detector);
				} catch (Exception e) {
					callback.error("setupPopupDetector failed "+e.getMessage());
					break;
				}
				pendingReviewCallback.set(decorated);
				// A kept OK result carries the lowercased name of rating result 1, so the same
				// callback can still receive later results.
				PluginResult keepCallback = new PluginResult(PluginResult.Status.OK,
						RatingResults.nameOf(1).toLowerCase(Locale.ENGLISH));
				keepCallback.setKeepCallback(true);
				callback.sendPluginResult(keepCallback);
				Context ctx = cordova.getContext();
				// Prefers the application context and falls back to the plugin context when that
				// is null.
				f_2 request = new f_2(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);

				com.google.android.play.core.review.c manager = new com.google.android.play.core.review.c(request);

				Task task = manager.a.a();
				task
					.addOnCompleteListener(new ReviewFlowCompleteListener(26,this, manager))
					.addOnFailureListener(new ReviewFlowFailureListener(this, 0));
				break;
		}
		// Every action reports as handled, including unknown ones, which receive no callback.
		return true;
	}

}
