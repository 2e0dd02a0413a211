/*
 * Hides the splash for load and HTTP errors only on pages whose URL starts with serverUrl. A null
 * URL counts as such a page, so an error before any URL is known also hides it.
 */
package unnamed

import android.webkit.WebView
import com.getcapacitor.WebViewListener
import com.velrilio.splashscreen.SplashScreenPlugin

/** Hides the splash when a page of [serverUrl] fails to load, so the error page can be seen. */
class WebViewErrorListener(private val serverUrl: String, private val plugin: SplashScreenPlugin) : WebViewListener() {
    override fun onReceivedError(webView: WebView) = hideIfServerPage(webView)

    override fun onReceivedHttpError(webView: WebView) = hideIfServerPage(webView)

    private fun hideIfServerPage(webView: WebView) {
        val url = webView.url
        if (url == null || url.startsWith(serverUrl)) plugin.hideForErrorPage()
    }
}
