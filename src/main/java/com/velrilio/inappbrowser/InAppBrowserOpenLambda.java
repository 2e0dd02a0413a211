/*
 * Converts the JavaScript options of a plugin call into a BrowserConfig and then either builds a
 * native WebView window or opens a custom tab. Each call runs in a fresh lambda instance: create
 * stores the call as scope, and invokeSuspend reads from it. For the in-app window, one
 * InAppBrowserWindow controller is shared by the dialog, the toolbar buttons, the WebView clients
 * and the insets listener, and the views are attached to it as they are built. The plugin keeps
 * only the latest controller, and any earlier one is closed first.
 */
package com.velrilio.inappbrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import unnamed.ActivityProvider;
import unnamed.BrowserConfig;
import unnamed.BrowserSettings;
import unnamed.BrowserWebViewClient;
import unnamed.CancelListener;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.InAppBrowserTarget;
import unnamed.InAppBrowserWindow;
import unnamed.InsetsApplier;
import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;
import unnamed.PluginLogger;
import unnamed.PluginNotifier;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.NavigationClickListener;
import unnamed.ToolbarColors;
import unnamed.UrlUtils;
import unnamed.Unreachable;
import unnamed.WindowDownloadListener;

/**
 * Suspend lambda that opens the URL of a plugin call.
 *
 * <p>Parses the call data, constructs a {@link BrowserSettings}, then either
 * shows the URL in a full-screen {@link Dialog} with a {@link WebView}
 * ({@link InAppBrowserTarget#SELF_TARGET}) or hands it to {@link UrlUtils}
 * for the other targets.
 */
public final class InAppBrowserOpenLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the value passed to create, which invokeSuspend reads as the PluginCall.
     */
    public Object scope;
    public final InAppBrowserPlugin plugin;

    public InAppBrowserOpenLambda(final InAppBrowserPlugin plugin, final Continuation continuation) {
        super(2, continuation);
        this.plugin = plugin;
    }

    /**
     * Each start gets a new instance with the same plugin, so concurrent calls never share scope.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        InAppBrowserOpenLambda lambda = new InAppBrowserOpenLambda(plugin, continuation);
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object call, Object continuation) {
        // Builds a fresh instance for the given call and runs its body directly with Unit as the
        // resumed result.
        return ((InAppBrowserOpenLambda) create((PluginCall) call, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any of the call is read.
        kotlin.ResultKt.throwOnFailure(result);
        Regex regex = UrlUtils.URL_REGEX;
        PluginCall pluginCall = (PluginCall) scope;
        // getClass throws a NullPointerException when scope is null, so a missing call fails here
        // rather than deeper in.
        pluginCall.getClass();

        JSObject dataAndroid = pluginCall.getObject("android", null);
        JSObject dataTheme = pluginCall.getObject("theme", null);
        String url = pluginCall.getString("url", null);
        if (url == null) {
            // A missing url becomes an empty string, which is then loaded or opened as it is.
            url = "";
        }

        String target = pluginCall.getString("target", null);
        // This is a linear search of TARGETS for the first entry whose value equals the target
        // string.
        Iterator<InAppBrowserTarget> it = InAppBrowserTarget.TARGETS.iterator();
        Object next = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            if (((InAppBrowserTarget) candidate).value.equals(target)) {
                next = candidate;
                break;
            }
        }
        InAppBrowserTarget targetType = (InAppBrowserTarget) next;
        // A null target or an unknown target string matches nothing and falls back to SELF_TARGET.
        if (targetType == null) {
            targetType = InAppBrowserTarget.SELF_TARGET;
        }

        boolean showToolbar = false;
        if (dataAndroid != null) {
            // Both android flags default to false when the android object or the key is absent.
            Boolean showToolbarValue = dataAndroid.getBoolean("showToolbar", Boolean.FALSE);
            if (showToolbarValue != null) {
                showToolbar = showToolbarValue;
            }
        }

        boolean downloadPdfsNatively = false;
        if (dataAndroid != null) {
            Boolean downloadPdfsValue = dataAndroid.getBoolean("downloadPdfsNatively", Boolean.FALSE);
            if (downloadPdfsValue != null) {
                downloadPdfsNatively = downloadPdfsValue;
            }
        }

        BrowserSettings settings = new BrowserSettings(
            showToolbar,
            downloadPdfsNatively
        );
        // Either color stays null when theme is absent. parseColorOrDefault later treats null like
        // an unparseable value.
        String toolbarColor = dataTheme != null ? dataTheme.getString("toolbarColor") : null;
        String titleColor = dataTheme != null ? dataTheme.getString("titleColor") : null;

        BrowserConfig config = new BrowserConfig(url, targetType, settings, new ToolbarColors(toolbarColor, titleColor));

        // Ordinal 0 builds the in-app dialog, and ordinals 1 and 2 share the custom-tab path.
        switch (targetType.ordinal()) {
            case 0:
                InAppBrowserWindow browserWindowController = this.plugin.controller;
                // Only one in-app window is kept: the previous controller is closed before it is
                // replaced on the plugin.
                if (browserWindowController != null) {
                    browserWindowController.close();
                }
                ActivityProvider currentActivity = new ActivityProvider(this.plugin);
                PluginNotifier browserListener = this.plugin.browserListener;
                PluginLogger logger = this.plugin.getLogger();
                InAppBrowserWindow controller = new InAppBrowserWindow(
                    currentActivity,
                    config,
                    browserListener,
                    logger
                );
                this.plugin.controller = controller;

                // Every context and activity below is fetched again from the same
                // ActivityProvider.
                Dialog dialog = new Dialog((Context) currentActivity.invoke(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setCancelable(true);
                dialog.setOnCancelListener(new CancelListener(controller, (byte) 2));

                // Toolbar color falls back to opaque black when absent
                // or unparseable; the same value drives status and navigation bar colors.
                int backgroundColor = UrlUtils.parseColorOrDefault(Color.BLACK, toolbarColor);
                Context context = (Context) currentActivity.invoke();
                LinearLayout containerLayout = new LinearLayout(context);
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                containerLayout.setBackgroundColor(backgroundColor);
                containerLayout.setOnApplyWindowInsetsListener(new InsetsApplier(controller, (byte) 0));

                if (showToolbar) {
                    // The toolbar is built only when the android options set showToolbar. The back
                    // and forward buttons and the title are stored on the controller so navigation
                    // can update them.
                    Activity activity = (Activity) currentActivity.invoke();
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    View toolbarView = layoutInflater.inflate(com.velrilio.trading.R.layout.in_app_browser_toolbar, containerLayout, false);
                    toolbarView.setBackgroundColor(UrlUtils.parseColorOrDefault(Color.BLACK, toolbarColor));

                    ImageView backButton = toolbarView.findViewById(com.velrilio.trading.R.id.in_app_browser_back_button);
                    backButton.setOnClickListener(new NavigationClickListener(controller, (byte) 0));
                    controller.backButton = backButton;

                    ImageView forwardButton = toolbarView.findViewById(com.velrilio.trading.R.id.in_app_browser_forward_button);
                    forwardButton.setOnClickListener(new NavigationClickListener(controller, (byte) 1));
                    controller.forwardButton = forwardButton;

                    toolbarView.findViewById(com.velrilio.trading.R.id.in_app_browser_close_button).setOnClickListener(new NavigationClickListener(controller, (byte) 2));

                    TextView titleView = toolbarView.findViewById(com.velrilio.trading.R.id.in_app_browser_title);
                    // Title text falls back to white.
                    titleView.setTextColor(UrlUtils.parseColorOrDefault(Color.WHITE, titleColor));
                    controller.titleView = titleView;

                    containerLayout.addView(toolbarView);
                }

                Context webViewContext = (Context) currentActivity.invoke();
                WebView webView = new WebView(webViewContext);
                // Width -1 is MATCH_PARENT. Height 0 with weight 1 makes the WebView fill whatever
                // height the toolbar leaves inside the vertical layout.
                webView.setLayoutParams(new LinearLayout.LayoutParams(
                    -1,
                    0,
                    1.0f
                ));

                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.getSettings().setBuiltInZoomControls(false);
                webView.getSettings().setDisplayZoomControls(false);

                // Page scripts can call the MessageBridge as window.capacitorInAppBrowser. It
                // shares the plugin's browserListener.
                webView.addJavascriptInterface(new MessageBridge(browserListener), "capacitorInAppBrowser");

                webView.setWebChromeClient(new WebChromeClient());
                // The clients are attached before loadUrl at the end, so the first navigation
                // already goes through them.
                webView.setWebViewClient(new BrowserWebViewClient(controller, (byte) 1));
                webView.setDownloadListener(new WindowDownloadListener(controller));
                controller.webView = webView;
                containerLayout.addView(webView);

                dialog.setContentView(containerLayout);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-1, -1);
                    // Integer.MIN_VALUE is the high bit, WindowManager's flag for drawing system
                    // bar backgrounds. setStatusBarColor and setNavigationBarColor need this flag
                    // to take effect.
                    window.addFlags(Integer.MIN_VALUE);

                    // Content draws edge to edge, and InsetsApplier on the container handles
                    // padding for the system bars.
                    WindowCompat.setDecorFitsSystemWindows(window, false);

                    // Bright colors get dark bar icons. For example, the black default has
                    // luminance 0, so the icons stay light, while white has luminance 1.0 and
                    // gives dark icons.
                    boolean statusBarsDarkIcons = Color.luminance(backgroundColor) > 0.5f;

                    SoftwareKeyboardControllerCompat messageBridge = new SoftwareKeyboardControllerCompat(containerLayout);
                    // The insets controller is chosen by API level: Impl35 from 35, Impl30 from
                    // 30, and Impl21 below that.
                    WindowInsetsControllerCompat.Impl21 windowInsetsController = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                        ? new WindowInsetsControllerCompat.Impl35(window, messageBridge)
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            ? new WindowInsetsControllerCompat.Impl30(window, messageBridge)
                            : new WindowInsetsControllerCompat.Impl21(window, messageBridge);

                    windowInsetsController.setAppearanceLightStatusBars(statusBarsDarkIcons);
                    windowInsetsController.setAppearanceLightNavigationBars(statusBarsDarkIcons);
                    window.setStatusBarColor(backgroundColor);
                    window.setNavigationBarColor(backgroundColor);
                    // On API 29 and later, contrast enforcement is turned off so the navigation
                    // bar shows the toolbar color without a scrim.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        window.setNavigationBarContrastEnforced(false);
                    }
                }

                dialog.show();
                // Insets are requested after show, when the window is attached, so the
                // InsetsApplier listener actually runs.
                containerLayout.requestApplyInsets();
                controller.dialog = dialog;

                // The page loads last, once the dialog is visible and the controller holds every
                // view.
                webView.loadUrl(url);
                break;

            case 1:
            case 2:
                AppCompatActivity hostActivity = this.plugin.getActivity();
                // getClass makes a missing activity throw before the custom tab is opened.
                hostActivity.getClass();
                UrlUtils.openCustomTab(
                    hostActivity,
                    url,
                    this.plugin.getLogger()
                );
                break;
            default:
                // Any other ordinal calls Unreachable.fail and returns null instead of Unit.
                Unreachable.fail();
                return null;
        }
        return Unit.INSTANCE;
    }
}
