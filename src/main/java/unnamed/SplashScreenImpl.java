/*
 * Shows a splash overlay by adding a full-size FrameLayout to an activity's decor view, and hide
 * removes it again. The layout's background and centered icon come from splash-screen theme
 * attributes: a color or drawable background, an animated icon wrapped as an adaptive icon, and an
 * optional icon background color. The created layout is kept in splashLayout, which hide clears
 * and detaches, so hide returns true only once per shown overlay.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrilio.splashscreen.SplashScreen;
import com.velrilio.trading.R;

public final class SplashScreenImpl extends SplashScreen {
    /**
     * Non-null while an overlay is attached; hide sets it to null before removing the view.
     */
    public FrameLayout splashLayout;

    @Override
    public final boolean hide() {
        View view = this.splashLayout;
        if (view == null) {
            // false tells the caller that no overlay was showing.
            return false;
        }
        this.splashLayout = null;
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        // A layout with no ViewGroup parent still counts as hidden, because the reference has
        // already been cleared.
        if (viewGroup == null) {
            return true;
        }
        viewGroup.removeView(view);
        return true;
    }

    @Override
    public final void showOnLaunch(android.app.Activity appContext) {
        // Nothing is shown for a null or finishing activity, and splashLayout is left unchanged.
        if (appContext != null && !appContext.isFinishing()) {
            SplashScreen.Companion.getOrCreateSplash(appContext);
            // One TypedValue is reused for each attribute lookup, so its fields hold valid data
            // only right after each resolveAttribute call.
            TypedValue typedValue = new TypedValue();
            FrameLayout frameLayout = new FrameLayout(appContext);
            // Stays 0 unless the background attribute resolves to a color; it is later compared
            // with the icon background color.
            int backgroundColor = 0;
            if (appContext.getTheme().resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)) {
                int type = typedValue.type;
                // 28..31 are the color value types
                if (28 <= type && type <= 31) {
                    backgroundColor = typedValue.data;
                    frameLayout.setBackgroundColor(backgroundColor);
                } else {
                    // A non-color background is treated as a resource reference and applied only
                    // when the id is non-zero.
                    int resourceId = typedValue.resourceId;
                    if (resourceId != 0) {
                        frameLayout.setBackgroundResource(resourceId);
                    }
                }
            }
            if (appContext.getTheme().resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
                // The icon is loaded by resource id; a null drawable skips the whole icon block.
                Drawable drawable = appContext.getDrawable(typedValue.resourceId);
                if (drawable != null) {
                    int iconBackgroundColor = 0;
                    if (appContext.getTheme().resolveAttribute(R.attr.windowSplashScreenIconBackgroundColor, typedValue, true)) {
                        iconBackgroundColor = typedValue.data;
                    }
                    boolean sameBackground = true;
                    // The icon counts as having its own background only when its color is set and
                    // differs from the screen color; an icon color 0xFF000000 on a 0xFFFFFFFF
                    // screen makes sameBackground false.
                    if (iconBackgroundColor != 0 && iconBackgroundColor != backgroundColor) {
                        sameBackground = false;
                    }
                    Resources resources = appContext.getResources();
                    resources.getClass();
                    // Uses the platform's starting_surface_icon_size dimension when the system
                    // resources define it; otherwise it uses 160dp converted to pixels with the
                    // display metrics.
                    int identifier = Resources.getSystem().getIdentifier("starting_surface_icon_size", "dimen", "android");
                    if (identifier != 0) {
                        identifier = resources.getDimensionPixelSize(identifier);
                    } else {
                        identifier = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160.0f, resources.getDisplayMetrics()));
                    }
                    // without its own background color the icon is drawn larger
                    if (sameBackground) {
                        // For example, a 240 px icon becomes Math.round(288.0), which is 288 px.
                        identifier = Math.round(identifier * 1.2f);
                    }
                    ImageView imageView = new ImageView(appContext);
                    if (sameBackground) {
                        // With no distinct background, the adaptive icon gets a transparent (0)
                        // background layer.
                        iconBackgroundColor = 0;
                    }
                    imageView.setImageDrawable(new AdaptiveIconDrawable(new ColorDrawable(iconBackgroundColor), drawable));
                    Animatable animatable = null;
                    // Animated drawables are started so the icon animates while the splash is up.
                    if (drawable instanceof Animatable) {
                        animatable = (Animatable) drawable;
                    }
                    if (animatable != null) {
                        animatable.start();
                    }
                    // The icon is placed as a square of the computed size, centered in the layout.
                    frameLayout.addView(imageView, new FrameLayout.LayoutParams(identifier, identifier, Gravity.CENTER));
                }
            }
            // The reference is stored before attaching. The decor view is then cast to ViewGroup
            // so the layout can be added above the activity content at full size.
            this.splashLayout = frameLayout;
            View decorView = appContext.getWindow().getDecorView();
            decorView.getClass();
            ((ViewGroup) decorView).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
