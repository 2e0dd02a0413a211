/*
 * Intercepts WebView requests for the simplified and traditional Chinese variable .woff2 fonts and
 * serves them from a FontProvider keyed by locale. When the font is missing, it tries once more if
 * the network is available. Then, unless a backoff deadline is still running, it joins or starts
 * one fetch shared through provider.pending and waits up to 20 seconds for it. It reloads the font
 * only on the success status, and a timeout pushes the deadline ten minutes ahead. Unmatched paths
 * go to the superclass, and a matched path with no font gets an empty 404.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.android.gms.tasks.Task;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CjkFontInterceptor extends WebRequestInterceptor {
	public final FontProvider fontProvider;

	public CjkFontInterceptor(CapacitorBridge bridge) {
		super(bridge);

		this.fontProvider = new FontProvider(bridge.context);
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		FontProvider provider = this.fontProvider;
		Uri uri = request.getUrl();

		String path = uri.getPath();
		WebResourceResponse response = null;
		Locale locale;

		// Maps the CJK variable web fonts to the locale whose font they need.
		if (path != null && path.endsWith(".woff2")) {
			if (path.contains("noto-sc-variable")) {
				locale = Locale.forLanguageTag("zh-CN");
			}
			else if (path.contains("noto-tc-variable")) {
				locale = Locale.forLanguageTag("zh-HK");
			}
			else {
				locale = null;
			}
		}
		else {
			locale = null;
		}

		if (locale != null) {
			BufferedInputStream stream = provider.loadFont(locale);

			// A second load is attempted only when the connectivity check reports a network.
			if (stream == null && ConnectivityCheck.isAvailable(false, provider.context)) {
				stream = provider.loadFont(locale);
			}

			// retryAfterNanos acts as a backoff gate: while the current nanoTime is below it, no
			// fetch is started or awaited and the request fails straight to the 404 below.
			if (stream == null && System.nanoTime() >= provider.retryAfterNanos.get()) {
				NotificationBuilder2 pendingRequest;
				boolean isTransient;

				// Under the provider lock, only the first caller that finds no pending request
				// creates one. Later callers reuse it and only wait on its latch.
				synchronized (provider.lock) {
					pendingRequest = provider.pending;

					isTransient = pendingRequest == null;

					if (isTransient) {
						pendingRequest = new NotificationBuilder2((byte) 14);
						provider.pending = pendingRequest;
					}
				}

				if (isTransient) {
					FontClient client = DataBundle.createClient(provider.context);
					FontLoadCallback callback = new FontLoadCallback(provider, pendingRequest, client);

					client.addListener(callback);

					FontRequestBuilder builder = FontRequestBuilder.create();
					Locale chinese = Locale.CHINESE;

					builder.addLanguage();

					Task mccMnc = client.fetch(builder.build());

					AtomicInteger statusHolder = (AtomicInteger) pendingRequest.data;

					mccMnc.addOnSuccessListener(new CallbackAdapter(statusHolder, (byte) 29)).addOnFailureListener(
							new StatusListener(provider, pendingRequest, client, callback, (byte) 2)
					);
				}

				// Waits for the pending request, whether started here or by another call.
				try {
					// The font is reloaded only when the latch opens within 20 seconds and the
					// shared status equals 5. Any other status leaves the stream null.
					if (((CountDownLatch) pendingRequest.context).await(20L, TimeUnit.SECONDS)) {
						if (((AtomicInteger) pendingRequest.builder).get() == 5) {
							stream = provider.loadFont(locale);
						}
					}
					else {
						// 600000000000 ns is 600 seconds, so after a timeout no fetch is waited on
						// for ten minutes.
						provider.retryAfterNanos.set(System.nanoTime() + 600000000000L);

						FontProvider.reportStatus(pendingRequest, "timeout", null, null);
					}
				}
				catch (InterruptedException ignored) {
					// The interrupt flag is restored, and the stream stays null, so the request
					// gets the 404 response.
					Thread.currentThread().interrupt();
				}
			}

			if (stream != null) {
				response = new WebResourceResponse("font/woff2", null, stream);
			}
			else {
				Log.w("OnDemandResProvider", "CJK font unavailable, the WebView falls back to the system font: " + uri.getPath());

				ByteArrayInputStream body = new ByteArrayInputStream(new byte[0]);

				// The empty 404 body tells the WebView this font failed, instead of handing it a
				// stream that yields nothing.
				response = new WebResourceResponse("font/woff2", null, 404, "Not Found", null, body);
			}
		}

		// Response is null only when the path did not match a CJK font, so those requests keep the
		// superclass behaviour.
		return response != null ? response : super.shouldInterceptRequest(view, request);
	}
}
