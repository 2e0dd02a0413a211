/*
 * Drives the platform splash screen for one activity. applyPostSplashTheme switches to the theme
 * named by postSplashScreenTheme and, below API 33, watches the decor view's children.
 * observeEvent hooks a pre-draw listener on the content view. installExitAnimation registers a
 * listener that runs applyExitAnimation, which below API 33 restores bar colours, bar flags, theme
 * attributes and decorFitsSystemWindows and drops the hierarchy listener, then hands a
 * ResumeCallback holding the splash view to the caller's callback.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import com.velrilio.trading.R;

public final class SplashScreenController extends SplashScreenBase {
    /**
     * Starts true and is applied to the window on exit below API 33, so changing it before the
     * splash exits changes what that exit sets.
     */
    public boolean decorFitsSystemWindows;

    public final HierarchyListener hierarchyListener;

    public PreDrawListener preDrawListener;

    public SplashScreenController(Activity activity) {
        super(activity);
        this.decorFitsSystemWindows = true;
        this.hierarchyListener = new HierarchyListener(this, activity);
    }

    public static final void applyExitAnimation(SplashScreenController controller, SplashCallback callback, SplashScreenView view) {
        Activity activity = controller.activity;
        // getClass throws NullPointerException at once if no view is passed.
        view.getClass();
        // 1. API 33 以下的主题兼容处理
        if (Build.VERSION.SDK_INT < 33) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = activity.getTheme();
            Window window = activity.getWindow();

            // 状态栏颜色兼容
            if (theme.resolveAttribute(android.R.attr.statusBarColor, typedValue, true)) {
                window.setStatusBarColor(typedValue.data);
            }
            // 导航栏颜色兼容
            if (theme.resolveAttribute(android.R.attr.navigationBarColor, typedValue, true)) {
                window.setNavigationBarColor(typedValue.data);
            }
            // 边衬区 drawing 兼容
            if (theme.resolveAttribute(android.R.attr.windowDrawsSystemBarBackgrounds, typedValue, true)) {
                if (typedValue.data != 0) {
                    // This window flag is set or cleared to match whether the theme's
                    // windowDrawsSystemBarBackgrounds value is non-zero.
                    window.addFlags(Integer.MIN_VALUE);
                } else {
                    window.clearFlags(Integer.MIN_VALUE);
                }
            }

            // Reset attributes and theme that have been replaced during the splash screen
            ViewGroup content = (ViewGroup) window.getDecorView();
            ThemeHelper.applyTheme(theme, content, typedValue);
            // Removes the listener that applyPostSplashTheme installed below API 33.
            content.setOnHierarchyChangeListener(null);
            window.setDecorFitsSystemWindows(controller.decorFitsSystemWindows);
        }

        // 2. 包装 ResumeCallback
        ResumeCallback resumeCallback = new ResumeCallback(activity);

        // 3. 给真实 View 赋值
        ((SplashViewHost) (BiometricManagerWrapper) resumeCallback.host).splashView = view;

        // 4. 动画开始
        callback.onReady(resumeCallback);
    }

    @Override
    public final void applyPostSplashTheme() {
        int attributeValue;
        Activity activity = this.activity;
        Resources.Theme theme = activity.getTheme();
        theme.getClass();
        TypedValue value = new TypedValue();
        // The theme changes only when the attribute resolves to a non-zero resource id; otherwise
        // the activity keeps its theme.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true) && (attributeValue = value.resourceId) != 0) {
            activity.setTheme(attributeValue);
        }
        if (Build.VERSION.SDK_INT < 33) {
            // The decor view is cast to ViewGroup to attach hierarchyListener, which
            // applyExitAnimation later removes.
            View decorView = activity.getWindow().getDecorView();
            decorView.getClass();
            ((ViewGroup) decorView).setOnHierarchyChangeListener(this.hierarchyListener);
        }
    }

    @Override
    public final void observeEvent(SplashEvent splashEvent) {
        this.event = splashEvent;
        View contentView = this.activity.findViewById(android.R.id.content);
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        // A listener from an earlier call is removed first while the observer is alive, so
        // repeated calls do not stack listeners.
        if (this.preDrawListener != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(this.preDrawListener);
        }
        this.preDrawListener = new PreDrawListener(this, contentView, (byte) 1);
        observer.addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public final void installExitAnimation(SplashCallback callback) {
        // Activity.getSplashScreen exists from API 31, so this path needs at least that level.
        SplashScreen splashScreen = this.activity.getSplashScreen();
        splashScreen.setOnExitAnimationListener(view -> applyExitAnimation(SplashScreenController.this, callback, view));
    }
}
