/*
 * Acts as a two-argument function reference to WebViewBinding.inflate. It inflates the web view
 * layout into a parent that must be given, finds the WebView by ID, and wraps the parent and the
 * WebView in a binding. If the WebView is missing, it throws NullPointerException with the
 * resource name.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.databinding.WebViewBinding;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinder extends FunctionReferenceImpl implements Function2 {

    public static final WebViewBinder INSTANCE = new WebViewBinder();

    public WebViewBinder() {
        super(2, WebViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Lcom/ixrevan/sns/databinding/WebViewBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        LayoutInflater inflater = (LayoutInflater) obj1;
        ViewGroup parent = (ViewGroup) obj2;

        // The parent cannot be null, because the layout is attached to it and it becomes the
        // binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(R.layout.sns_sumsubid_state_webview, parent);

        // Searches the views that were just attached under parent.
        WebView webView = (WebView) ViewBindings.findChildViewById(parent, R.id.sns_webview);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(R.id.sns_webview)));
        }

        return new WebViewBinding(parent, webView);
    }
}
