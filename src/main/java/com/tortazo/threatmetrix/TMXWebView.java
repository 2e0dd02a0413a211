package com.tortazo.threatmetrix;

import android.content.Context;
import android.util.AttributeSet;

import android.webkit.WebView;

/**
 * Main WebView class for TMX Engine to use internally.
 * Custom WebViews can be used if they extend this.
 */
public class TMXWebView extends WebView {

    /**
     * Constructor
     *
     * @param context Activity or application context
     */
    public TMXWebView(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context Activity or application context
     * @param attrs   attributes
     */
    public TMXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context  Activity or application context
     * @param attrs    attributes
     * @param defStyle defStyle
     */
    public TMXWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Constructor
     *
     * @param context      Activity or application context
     * @param attrs        attributes
     * @param defStyle     defStyle
     * @param defStyleRes  defStyleRes
     */
    public TMXWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
