package com.ixrevan.sns.internal.core.common;

/** Helpers the shrinker merged into one class; only the members the built code calls. */
public final class ConfigurationUtils {
    private ConfigurationUtils() {
    }

    /** Whether the configuration is in night mode. */
    public static boolean isNightMode(android.content.res.Configuration configuration) {
        return (configuration.uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(android.content.res.Configuration configuration) {
        return isNightMode(configuration);
    }

    /** The simple name of the object's class, as toString methods print it. */
    public static String getClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    /** A header value that may hold any text: URL-encoded as UTF-8, empty when there is none. */
    public static String encodeHeaderValue(String value) {
        return value == null ? "" : java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A state's view, just made, shows. */
    public static void prepareStateView(android.view.View view) {
        view.setVisibility(android.view.View.VISIBLE);
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setTextOrHide(android.widget.TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /** Sets the text, hiding the view when there is none. */
    public static void bindText(android.widget.TextView view, CharSequence text) {
        setTextOrHide(view, text);
    }

    /** Puts the focus in the field and brings up the keyboard. */
    public static void focusInput(android.widget.EditText input) {
        input.requestFocus();
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager) input.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) keyboard.showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }
}
