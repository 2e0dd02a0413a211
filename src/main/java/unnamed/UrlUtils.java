/*
 * Static helpers for Android views and URLs. They provide two precompiled patterns and enable a
 * view with a matching alpha. They also open a URL through an ACTION_VIEW intent, parse a colour
 * with a fallback, and escape a string as JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import kotlin.text.Regex;

import org.json.JSONArray;

public abstract class UrlUtils {
    /**
     * URL_REGEX matches text starting with a possibly empty scheme of letters, digits, '+', '.' or
     * '-' followed by "://". PDF_REGEX finds ".pdf" followed by '?', '#' or the end, ignoring
     * case.
     */
    public static final Regex URL_REGEX = new Regex("^[A-Za-z0-9+.-]*://.*?$");
    public static final Regex PDF_REGEX = new Regex("\\.pdf([?#]|$)", kotlin.text.RegexOption.IGNORE_CASE);

    public static final void setEnabledWithAlpha(View view, boolean enabled) {
        view.getClass();
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.35f);
    }

    public static final void openInSystem(Activity activity, String url, PluginLogger logger) {
        activity.getClass();
        logger.getClass();
        try {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // The chooser lets the user pick the handling app. When no activity can handle it, the
            // error is logged with level 6 instead of thrown.
            Intent chooser = Intent.createChooser(viewIntent, null);
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            logger.log(6, "openInSystem: no activity found for " + url, e);
        }
    }

    /** Opens the url in a browser tab of the system. */
    public static final void openCustomTab(Activity activity, String url, PluginLogger logger) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            logger.log(6, "openCustomTab: no activity found for " + url, e);
        }
    }

    /**
     * Returns defaultColor when color is null or Color.parseColor rejects it.
     */
    public static final int parseColorOrDefault(int defaultColor, String color) {
        Object failure;
        if (color == null) {
            return defaultColor;
        }
        try {
            failure = Color.parseColor(color);
        } catch (Throwable th) {
            failure = kotlin.ResultKt.createFailure(th);
        }
        Integer defaultValue = Integer.valueOf(defaultColor);
        // A parse error becomes a Result failure and is replaced by defaultColor. For example,
        // "#FF0000" yields the parsed int, while "#zz0000" yields defaultColor.
        if (failure instanceof kotlin.Result.Failure) {
            failure = defaultValue;
        }
        return ((Number) failure).intValue();
    }

    public static final String quoteJsonString(String value) {
        // JSONArray applies JSON quoting and escaping. Cutting the first and last characters
        // removes only the brackets, so a"b becomes "a\"b" with its quotes kept.
        String raw = new JSONArray().put(value).toString();
        raw.getClass();
        return raw.substring(1, raw.length() - 1);
    }
}
