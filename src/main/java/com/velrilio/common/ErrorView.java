/*
 * Error card built entirely in code: a dark vertical panel with a localized message and an OK
 * button that finishes the hosting activity. The constructor derives every size from one 12dp unit
 * and assembles the views. getErrorMessage reads the disabled.json asset and looks up the full
 * language tag, then the bare language. Otherwise it returns a built-in English text about
 * enabling Android System WebView.
 */
package com.velrilio.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

public class ErrorView extends FrameLayout {

    public static final int NONE = 0;

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One 12dp unit in pixels, rounded. At density 2.0 it is 24px, so the card's side margins
        // and horizontal padding are 48px and its vertical padding is 24px.
        int dp12 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card spans the width, wraps its height
        // and is centered in this frame.
        LayoutParams flParams = new LayoutParams(-1, -2, Gravity.CENTER);
        flParams.setMarginStart(dp12 * 2);
        flParams.setMarginEnd(dp12 * 2);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp12 * 2, dp12, dp12 * 2, dp12);
        layout.setBackground(new android.graphics.drawable.ColorDrawable(0xFF373737));
        {
            TextView text = new TextView(getContext());
            text.setText(getErrorMessage());
            text.setTextColor(-1);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // A bottom padding of two units separates the message from the button below it.
            text.setPadding(0, 0, 0, 2 * dp12);
            layout.addView(text, new LinearLayout.LayoutParams(-1, -2));
        }
        {
            float s12 = dp12;
            // RoundRectShape takes an x and a y radius for each of the four corners, hence eight
            // values, all one unit. The null inset and inner radii give a solid shape.
            float[] radius8 = new float[]{s12, s12, s12, s12, s12, s12, s12, s12};
            RoundRectShape shape = new RoundRectShape(radius8, null, null);
            android.graphics.drawable.Drawable backgroundDrawable =
                    new android.graphics.drawable.ShapeDrawable(shape);

            // backgroundDrawable and ripple share one shape, but each ShapeDrawable has its own
            // Paint, so their two colors stay separate.
            Paint p = ((ShapeDrawable) backgroundDrawable).getPaint();
            p.setColor(0xFFBB8961);
            android.graphics.drawable.Drawable ripple =
                    new android.graphics.drawable.ShapeDrawable(shape);

            p = ((ShapeDrawable) ripple).getPaint();
            // A translucent black overlay darkens the button while it is pressed. In any other
            // state the StateListDrawable has no matching entry and draws nothing.
            p.setColor(0x33000000);
            android.graphics.drawable.Drawable foregroundDrawable =
                    new android.graphics.drawable.StateListDrawable();

            ((android.graphics.drawable.StateListDrawable) foregroundDrawable)
                    .addState(new int[]{android.R.attr.state_pressed}, ripple);
            Button button = new Button(getContext());
            button.setText(android.R.string.ok);
            button.setBackground(backgroundDrawable);
            button.setForeground(foregroundDrawable);
            // Removing the state-list animator drops the default elevation change on press.
            button.setStateListAnimator(null);
            button.setTextColor(-1);
            button.setOnClickListener(v -> {
                // Only an Activity context can be finished; with any other context the button does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(-1, -2));
        }
        addView(layout, flParams);
    }



    @NonNull
    private String getErrorMessage() {
        // try-with-resources closes the asset stream on every path, including the early returns
        // inside it.
        try (java.io.InputStream bis = getContext().getAssets().open("disabled.json")) {
            // available() is taken as the whole asset size. If one read returns fewer bytes, the
            // JSON is skipped and the built-in message is used.
            final int dataSize = bis.available();
            byte[] buffer = new byte[dataSize];
            if (dataSize == bis.read(buffer)) {

                String json = new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
                org.json.JSONObject jo = new org.json.JSONObject(json);
                Locale locale = Locale.getDefault();
                // The full tag is tried first, e.g. uk-UA, then the bare language, e.g. uk.
                final String _lang = locale.toLanguageTag(); // uk-UA
                if (jo.has(_lang)) {
                    return jo.getString(_lang);
                }
                final String __lang = locale.getLanguage();
                if (jo.has(__lang)) {
                    return jo.getString(__lang);
                } else {
                    // The asset parsed, but it has neither key.
                    return "App requires Android System WebView to be enabled. Please enable it in your device settings to continue using the app.";
                }
            }
        } catch (Exception e) {
            // falls back to the built-in message
        }
        // Reached when the asset is missing, unreadable or short-read, or when its content is not
        // valid JSON.
        return "App requires Android System WebView to be enabled. Please enable it in your device settings to continue using the app.";
    }

}
