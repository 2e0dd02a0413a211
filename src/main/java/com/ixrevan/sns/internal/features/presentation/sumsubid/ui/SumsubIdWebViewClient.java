/*
 * An empty WebViewClient subclass that keeps all default behavior unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import android.webkit.WebViewClient;

public final class SumsubIdWebViewClient extends WebViewClient {
}
