// Stand-in for the Trustly SDK's checkout view: a WebView showing the checkout page, its new windows going to a
// Custom Tab (the SDK's TrustlyWebChromeClient). The page ends the checkout by sending the view to
// trustly://EVENT?url=URL, EVENT being success, error, abort or redirect; the view hands it to the event handler.
package com.ralrero.trustly;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TrustlyView extends WebView {
    private final TrustlyEventHandler eventHandler;

    public TrustlyView(Activity activity, String checkoutUrl, TrustlyEventHandler eventHandler) throws WebSettingsException {
        super(activity);
        this.eventHandler = eventHandler;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportMultipleWindows(true);
        if (!getSettings().getJavaScriptEnabled()) {
            throw new WebSettingsException("JavaScript is off");
        }
        setWebChromeClient(new TrustlyWebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return report(Uri.parse(url));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return report(request.getUrl());
            }
        });
        loadUrl(checkoutUrl);
    }

    private boolean report(Uri uri) {
        if (!"trustly".equals(uri.getScheme())) {
            return false;
        }
        TrustlySDKEventObject event = new TrustlySDKEventObject(uri.getQueryParameter("url"));
        switch (String.valueOf(uri.getHost())) {
            case "success" -> eventHandler.onTrustlyCheckoutSuccess(event);
            case "abort" -> eventHandler.onTrustlyCheckoutAbort(event);
            case "redirect" -> eventHandler.onTrustlyCheckoutRedirect(event);
            default -> eventHandler.onTrustlyCheckoutError(event);
        }
        return true;
    }
}
