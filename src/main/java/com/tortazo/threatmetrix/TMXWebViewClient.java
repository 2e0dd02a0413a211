package com.tortazo.threatmetrix;

import android.webkit.WebViewClient;

/**
 * Main WebViewClient class for TMX Engine to use internally.
 * Custom WebViewClients can be used if they extend this.
 */
public class TMXWebViewClient extends WebViewClient { }
