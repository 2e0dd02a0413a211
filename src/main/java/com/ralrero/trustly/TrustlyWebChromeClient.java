/*
 * Answers a page's request for a new window with a fresh WebView whose navigations open in a
 * Custom Tab instead of loading in-app.
 */
package com.ralrero.trustly;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsIntent;

import java.lang.ref.WeakReference;

class TrustlyWebChromeClient extends WebChromeClient
{
    private static class Client extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // Every navigation in the popup opens in the browser, and returning true stops the
            // popup WebView from loading it itself.
            new CustomTabsIntent.Builder()
                    .build()
                    .launchUrl(view.getContext(), request.getUrl());
            return true;
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg)
    {
        WeakReference<WebView> trustlyWebViewReference = new WeakReference<>(new WebView(view.getContext()));
        WebView trustlyWebView = trustlyWebViewReference.get();

        if (trustlyWebView != null)
        {
            trustlyWebView.setWebViewClient(new Client());

            // Setting the new view on the message's transport and sending the message hands the
            // popup to the WebView that asked for it.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(trustlyWebView);
            resultMsg.sendToTarget();

            return true;
        }
        else
        {
            return false;
        }
    }
}
