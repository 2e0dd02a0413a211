package com.tortazo.threatmetrix;

import web.BaseWebViewClient;

/**
 * Main WebViewClient class for TMX Engine to use internally.
 * Custom WebViewClients can be used if they extend this.
 */
public class TMXWebViewClient extends BaseWebViewClient { }
