/*
 * Binds a WebView inside a container; the constructor requires a ViewGroup root but keeps it as a
 * plain View, which getRoot returns.
 */
package com.ixrevan.sns.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    public final View rootView;
    public final WebView webView;

    public WebViewBinding(ViewGroup rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
