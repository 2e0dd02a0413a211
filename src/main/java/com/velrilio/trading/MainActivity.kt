/*
 * Hosts the Capacitor app: it registers every native plugin, then lets BridgeActivity build the
 * bridge and its WebView. load() is overridden so a device without a usable WebView shows a
 * fallback screen instead of crashing. The override also places the WebView inside the app's own
 * layout, with a listener for renderer crashes. A companion helper names WebView renderer
 * priorities for readable output.
 */
package com.velrilio.trading

import android.os.Bundle
import android.util.AndroidRuntimeException
import android.webkit.WebView
import com.getcapacitor.BridgeActivity
import com.velrilio.browser.BrowserPlugin
import com.velrilio.inappbrowser.InAppBrowserPlugin
import com.velrilio.camera.CameraPlugin
import com.velrilio.customcamera.CustomCameraPlugin
import com.velrilio.appstorage.AppStoragePlugin
import com.velrilio.filedownloader.FileDownloaderPlugin
import com.velrilio.firebase.FirebasePlugin
import com.velrilio.fingerprint.FingerprintPlugin
import com.velrilio.lean.LeanPlugin
import com.velrilio.network.NetworkPlugin
import com.velrilio.sumsub.SumSubPlugin
import com.velrilio.qrscanner.QRScannerPlugin
import com.velrilio.themedetection.ThemeDetectionPlugin
import com.velrilio.diagnostic.DiagnosticPlugin
import com.velrilio.geolocation.GeolocationPlugin
import com.velrilio.google.GoogleReCaptchaPlugin
import com.velrilio.google.signin.GoogleSignInPlugin
import com.velrilio.idfa.IdfaPlugin
import com.velrilio.iovation.IovationPlugin
import com.velrilio.passkey.PasskeyPlugin
import com.velrilio.paynetics.PayneticsPlugin
import com.velrilio.signinwithapple.SignInWithApplePlugin
import com.velrilio.spotlight.SpotlightPlugin
import com.velrilio.startapp.StartAppPlugin
import com.velrilio.country.StoreCountryPlugin
import com.velrilio.splashscreen.SplashScreenPlugin
import com.velrilio.screenshot.ScreenshotPlugin
import com.velrilio.system.SystemPlugin
import com.velrilio.review.LaunchReviewPlugin
import com.velrilio.performance.DevicePerformancePlugin
import com.velrilio.trading.databinding.ActivityMainBinding
import com.velrilio.trading.databinding.NoWebviewBinding
import com.velrilio.singpass.SingPassPlugin
import com.velrilio.tmx.TmxPlugin
import com.velrilio.uaepass.UAEPassPlugin
import com.velrilio.zendesk.ZendeskPlugin
import com.velrilio.widget.WidgetPlugin
import unnamed.WebViewCrashListener

class MainActivity : BridgeActivity() {

    /**
     * Capacitor needs plugins registered before super.onCreate builds the bridge; a plugin
     * registered after it would not be reachable from JavaScript.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every Capacitor plugin in the build, one line each.
        registerPlugin(BrowserPlugin::class.java)
        registerPlugin(InAppBrowserPlugin::class.java)
        registerPlugin(NetworkPlugin::class.java)
        registerPlugin(QRScannerPlugin::class.java)
        registerPlugin(FileDownloaderPlugin::class.java)
        registerPlugin(CameraPlugin::class.java)
        registerPlugin(CustomCameraPlugin::class.java)
        registerPlugin(ThemeDetectionPlugin::class.java)
        registerPlugin(LeanPlugin::class.java)
        registerPlugin(UAEPassPlugin::class.java)
        registerPlugin(SumSubPlugin::class.java)
        registerPlugin(DiagnosticPlugin::class.java)
        registerPlugin(GeolocationPlugin::class.java)
        registerPlugin(GoogleReCaptchaPlugin::class.java)
        registerPlugin(GoogleSignInPlugin::class.java)
        registerPlugin(IdfaPlugin::class.java)
        registerPlugin(IovationPlugin::class.java)
        registerPlugin(PasskeyPlugin::class.java)
        registerPlugin(PayneticsPlugin::class.java)
        registerPlugin(SignInWithApplePlugin::class.java)
        registerPlugin(SpotlightPlugin::class.java)
        registerPlugin(StartAppPlugin::class.java)
        registerPlugin(StoreCountryPlugin::class.java)
        registerPlugin(ZendeskPlugin::class.java)
        registerPlugin(SplashScreenPlugin::class.java)
        registerPlugin(ScreenshotPlugin::class.java)
        registerPlugin(SystemPlugin::class.java)
        registerPlugin(LaunchReviewPlugin::class.java)
        registerPlugin(DevicePerformancePlugin::class.java)
        registerPlugin(FingerprintPlugin::class.java)
        registerPlugin(AppStoragePlugin::class.java)
        registerPlugin(FirebasePlugin::class.java)
        registerPlugin(SingPassPlugin::class.java)
        registerPlugin(WidgetPlugin::class.java)
        registerPlugin(TmxPlugin::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun load() {
        try {
            // Builds the bridge and its WebView.
            super.load()
        } catch (e: AndroidRuntimeException) {
            // Thrown when no WebView package is installed or enabled: the app can't run without it.
            setContentView(NoWebviewBinding.inflate(layoutInflater).root)
            // Returning here keeps the code below, which needs the bridge's WebView, from running.
            return
        }
        // Replaces the activity's content with the app layout and puts the bridge's WebView inside
        // its root, so that root must be a ViewGroup.
        setContentView(ActivityMainBinding.inflate(layoutInflater).root.also { it.addView(bridge.webView) })
        // On a renderer crash: the report for the next start, and the restart.
        bridge.addWebViewListener(WebViewCrashListener(this, 1))
    }

    companion object {
        /**
         * JvmStatic lets Java code call MainActivity.rendererPriorityName without going through
         * Companion.
         */
        @JvmStatic
        fun rendererPriorityName(priority: Int): String = when (priority) {
            WebView.RENDERER_PRIORITY_WAIVED -> "waived"
            WebView.RENDERER_PRIORITY_BOUND -> "bound"
            WebView.RENDERER_PRIORITY_IMPORTANT -> "important"
            else -> "unknown($priority)"
        }
    }
}
