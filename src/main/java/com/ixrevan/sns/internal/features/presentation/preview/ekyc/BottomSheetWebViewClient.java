/*
 * Routes WebView navigation in the OAuth bottom sheet to the preview view model, which checks each
 * requested URL against the OAuth redirect URL and decides whether the page may load it.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetWebViewClient extends WebViewClient {
    public final EkycPreviewFragment host;
    public final OAuth urlSource;

    public BottomSheetWebViewClient(EkycPreviewFragment ekycPreviewFragment, OAuth oAuth) {
        host = ekycPreviewFragment;
        urlSource = oAuth;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        BottomSheetBehavior behavior = host.bottomSheetBehavior;
        // Only intercept navigation while the sheet is expanded (state 3)
        if (behavior != null && behavior.getState() == 3 && webResourceRequest != null) {
            Uri url = webResourceRequest.getUrl();
            if (url != null) {
                // A true result tells the WebView that the app has handled this URL and the
                // WebView must not load it.
                return ((EkycPreviewViewModel) host.viewModelLazy.getValue()).handleRedirect(urlSource.redirectUrl, url);
            }
        }
        // A sheet that is not expanded, a missing request or a null URL all end here, so the
        // WebView loads the page itself.
        return false;
    }
}
