/*
 * Builds, entirely in code, a full-width card that shows a message loaded from assets above a
 * single full-width button, centered in a frame. The constructor converts a 12 dp base unit to
 * pixels and derives the margins, padding and corner radius from it; getErrorMessage picks the
 * text for the current locale from a JSON asset and returns a fixed English message whenever the
 * asset is unusable. The button's click handling is passed to ErrorViewDismissListener together
 * with this view.
 */
package com.getcapacitor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ErrorViewDismissListener;

public class ErrorView extends FrameLayout {

    public static final int INITIAL_VALUE = 0;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Set layout parameters for ErrorView
        float MARGIN_IN_DP = 12;
        // At a density of 2.0, 12 dp rounds to 24 px, so side margins are 48 px and the corner
        // radius is 24 px.
        int marginInPx = Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                MARGIN_IN_DP,
                getResources().getDisplayMetrics()
            )
        );
        // Full width with wrap-content height and CENTER gravity keeps the card vertically
        // centered in the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        );
        layoutParams.setMarginStart(marginInPx * 2);
        layoutParams.setMarginEnd(marginInPx * 2);

        // Create the inner container with a solid background
        LinearLayout innerContainer = new LinearLayout(getContext());
        innerContainer.setOrientation(LinearLayout.VERTICAL);
        // Horizontal padding is twice the vertical padding.
        innerContainer.setPadding(marginInPx * 2, marginInPx, marginInPx * 2, marginInPx);

        ColorDrawable backgroundDrawable = new ColorDrawable(0xFF373737);
        innerContainer.setBackground(backgroundDrawable);

        // Create TextView to display the error message
        TextView errorText = new TextView(getContext());
        String errorMessage = getErrorMessage();
        errorText.setText(errorMessage);
        errorText.setTextColor(0xFFFFFFFF); // White color
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); // 16sp text size
        // Bottom padding separates the text from the button below.
        errorText.setPadding(0, 0, 0, marginInPx * 2);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        innerContainer.addView(errorText, textParams);

        float cornerRadius = marginInPx;
        // RoundRectShape takes eight values, an x and y radius for each of the four corners, so
        // every corner is rounded equally.
        float[] cornerRadii = new float[] {
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
        };
        // Null inset and inner radii make a filled shape with no hole.
        RoundRectShape roundRect = new RoundRectShape(cornerRadii, null, null);
        ShapeDrawable buttonBackgroundDrawable = new ShapeDrawable(roundRect);
        buttonBackgroundDrawable.getPaint().setColor(0xFFBB8961);

        ShapeDrawable rippleMaskDrawable = new ShapeDrawable(roundRect);
        rippleMaskDrawable.getPaint().setColor(0x33000000);
        // The overlay is drawn only in the pressed state; in every other state the foreground
        // draws nothing.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] { android.R.attr.state_pressed }, rippleMaskDrawable);

        // Create a Button
        Button closeButton = new Button(getContext());
        closeButton.setText(android.R.string.ok);
        closeButton.setBackground(buttonBackgroundDrawable);
        closeButton.setForeground(sld);
        // Removing the state list animator drops the button's default press elevation animation.
        closeButton.setStateListAnimator(null);
        closeButton.setTextColor(0xFFFFFFFF);
        // The listener gets this view and a byte argument.
        closeButton.setOnClickListener(new ErrorViewDismissListener(this, (byte) 3));

        // Add the close button to the inner container
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        innerContainer.addView(closeButton, buttonParams);

        // Add the inner container to ErrorView
        addView(innerContainer, layoutParams);
    }

    /**
     * Retrieves the error message from a JSON file in the app's assets.
     */
    private String getErrorMessage() {
        try (InputStream inputStream = getContext().getAssets().open("disabled.json")) {
            // The buffer is sized from available(), and a single read must fill it; a short read
            // falls back to the default text.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            if (inputStream.read(buffer) != size) {
                return "App requires Android System WebView to be enabled. Please enable it in your device settings to continue using the app.";
            }

            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonString);

            Locale defaultLocale = Locale.getDefault();
            String localeTag = defaultLocale.toLanguageTag();
            String language = defaultLocale.getLanguage();

            // The full language tag, such as "pt-BR", is tried before the bare language "pt".
            if (jsonObject.has(localeTag)) {
                return jsonObject.getString(localeTag);
            } else if (jsonObject.has(language)) {
                return jsonObject.getString(language);
            } else {
                return "App requires Android System WebView to be enabled. Please enable it in your device settings to continue using the app.";
            }
        } catch (Exception e) {
            // A missing asset, invalid JSON or a non-string value all end here with the default
            // text.
            return "App requires Android System WebView to be enabled. Please enable it in your device settings to continue using the app.";
        }
    }
}
