/*
 * Routes a WebView's navigation, page-lifecycle and error callbacks to one of two owners, chosen
 * by the kind byte: kind 0 casts owner to ConversationExtensionView and updates its flags and
 * callbacks, while every other kind casts owner to InAppBrowserWindow. For the browser path, URL
 * loading is split three ways: PDF handling, Android intents for non-web schemes, and ordinary
 * in-WebView loading. Page start, page finish and load errors each send a loadstart, loadstop or
 * loaderror event through the plugin holder. The owner's type must match kind, because each branch
 * casts without checking.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import zendesk.ui.android.conversation.conversationextension.ConversationExtensionView

// kind 0 serves a ConversationExtensionView, any other kind an InAppBrowserWindow
public class BrowserWebViewClient(val owner: Any, val kind: Byte) : WebViewClient() {

    /**
     * Returning true cancels the WebView load and false lets it proceed. For kind 0, a main-frame
     * request whose URL passes URLUtil.isValidUrl is handed to a.f instead of being loaded, and
     * every other request falls through to the default.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (kind.toInt()) {
            0 -> {
                val extensionView = owner as ConversationExtensionView
                var isValidUrl = false
                if (request != null) {
                    val requestUrl = request.url
                    if (requestUrl != null) {
                        isValidUrl = URLUtil.isValidUrl(requestUrl.toString())
                    }
                }
                // A main-frame request to a valid https URL passes all three checks and is
                // intercepted. The same URL requested from an iframe has isForMainFrame false and
                // loads normally.
                return if (request != null && request.isForMainFrame && isValidUrl) {
                    // i is set before e() runs, and onPageStarted and onPageFinished read i later
                    // to decide what happens to h.
                    extensionView.i = true
                    extensionView.e()
                    val requestUrl = request.url
                    if (requestUrl != null) {
                        extensionView.a.f.invoke(requestUrl.toString())
                    }
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
            else -> {
                val browser = owner as InAppBrowserWindow
                val url = request!!.url.toString()
                val ph = browser.pluginHolder
                val actProvider = browser.activityProvider

                // Handle PDF URLs in the browser itself
                if (UrlUtils.PDF_REGEX.containsMatchIn(url)) {
                    // The PDF check runs before any scheme test, so any URL matching PDF_REGEX
                    // goes to handlePdfUrl whatever its scheme and never loads in the WebView.
                    browser.handlePdfUrl(url)
                    return true
                }

                return when {
                    url.startsWith("tel:") -> {
                        // Returning true when startActivity succeeds keeps tel: out of the
                        // WebView. If it throws, for example because no dialer can handle it, the
                        // result is false and the WebView gets the URL.
                        val result = runCatching {
                            (actProvider.invoke() as Activity).startActivity(
                                Intent(Intent.ACTION_DIAL, Uri.parse(url))
                            )
                        }
                        !result.isFailure
                    }
                    url.startsWith("sms:") -> {
                        val result = runCatching {
                            (actProvider.invoke() as Activity).startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            )
                        }
                        !result.isFailure
                    }
                    // Unlike tel: and sms:, these schemes report success through
                    // notifyExternalOpen, which runs only if startActivity did not throw first.
                    url.startsWith("geo:") || url.startsWith("mailto:") || url.startsWith("market:") -> {
                        // Use ACTION_VIEW and let the caller's Activity handle it
                        val result = runCatching {
                            (actProvider.invoke() as Activity).startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            )
                            ph.notifyExternalOpen(url)
                        }
                        !result.isFailure
                    }
                    // Any non-intent URL that is http(s), or that does not match URL_REGEX, loads
                    // in the WebView. An intent: URL, or a URL matching URL_REGEX with some other
                    // scheme, falls to the else branch.
                    !url.startsWith("intent:") &&
                        (url.startsWith("http:") || url.startsWith("https:") ||
                            !UrlUtils.URL_REGEX.matches(url)) -> {
                        false // Let the WebView handle HTTP/HTTPS URLs (in-WebView navigation)
                    }
                    else -> {
                        // intent: URIs and app URLs go through the Android intent system; the WebView load is always blocked.
                        val intent: Intent? = runCatching {
                            // URI_INTENT_SCHEME parses intent: URIs including their extras.
                            // Clearing component and selector and adding CATEGORY_BROWSABLE means
                            // the intent resolves only through filters of activities that accept
                            // browsable links, not to a named component.
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                                addCategory(Intent.CATEGORY_BROWSABLE)
                                component = null
                                selector = null
                            }
                        }.getOrNull()
                        // A URI with no handler reports notifyExternalOpenFailed without trying
                        // startActivity. A parse failure yields null here and takes the same path.
                        if (intent != null &&
                            intent.resolveActivity((actProvider.invoke() as Activity).packageManager) != null
                        ) {
                            val result = runCatching {
                                (actProvider.invoke() as Activity).startActivity(intent)
                            }
                            if (result.isSuccess) {
                                ph.notifyExternalOpen(url)
                            } else {
                                ph.notifyExternalOpenFailed(url)
                            }
                        } else {
                            // The URI did not parse or no activity can handle it
                            ph.notifyExternalOpenFailed(url)
                        }
                        true
                    }
                }
            }
        }
    }

    /**
     * This deprecated string overload carries no request, so kind 0 mirrors the request overload
     * without the main-frame test. Other kinds use the default.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        when (kind.toInt()) {
            0 -> {
                val extensionView = owner as ConversationExtensionView
                return if (if (url != null) URLUtil.isValidUrl(url) else false) {
                    extensionView.i = true
                    extensionView.e()
                    extensionView.a.f.invoke(url)
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind.toInt()) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                val extensionView = owner as ConversationExtensionView
                // h changes only when i is true, since the !h case already holds false. A start
                // with h true and i false keeps h true.
                if (!extensionView.h || extensionView.i) {
                    extensionView.h = false
                }
            }
            else -> {
                super.onPageStarted(view, url, favicon)
                val browser = owner as InAppBrowserWindow
                // Refreshing at both start and finish keeps the back and forward buttons matched
                // to canGoBack and canGoForward at each point.
                updateBackForward(browser)
                val data = com.getcapacitor.JSObject()
                data.put("url", url!!)
                // Listeners receive loadstart with only the url under key url.
                browser.pluginHolder.plugin.notifyListeners("loadstart", data)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind.toInt()) {
            0 -> {
                val extensionView = owner as ConversationExtensionView
                super.onPageFinished(view, url)
                // This block runs only once progress is 100 and g is false. The error callbacks
                // below set g on a main-frame failure, which suppresses the block.
                if (view != null && view.progress == 100 && !extensionView.g) {
                    var strippedUrl: String? = null
                    val pageUrl = view.url
                    if (pageUrl != null) {
                        strippedUrl = Regex("^https?://").replaceFirst(pageUrl, "")
                    }
                    if (view.title != strippedUrl && view.title != view.url) {
                        extensionView.a.d.invoke(view.title)
                    }
                    // This is the same test as in onPageStarted. a.g runs and h becomes true when
                    // h is false or i is true, so once h is true, a later finish with i false
                    // skips it.
                    if (!extensionView.h || extensionView.i) {
                        extensionView.a.g.invoke()
                        extensionView.h = true
                    }
                }
            }
            else -> {
                super.onPageFinished(view, url)
                val browser = owner as InAppBrowserWindow
                updateBackForward(browser)
                // The shim below is injected again on every finished page, because each navigation
                // gives the page a new window object and earlier injections are lost.
                browser.titleView?.text = view!!.title

                // Inject a window.webkit.messageHandlers shim
                view!!.evaluateJavascript(
                    "(function(){window.webkit=window.webkit||{};window.webkit.messageHandlers=window.webkit.messageHandlers||{};window.webkit.messageHandlers.capacitorInAppBrowser=capacitorInAppBrowser;})()",
                    null
                )

                // Fire loadstop event to JS
                val data = com.getcapacitor.JSObject()
                data.put("url", url!!)
                // loadstop is sent after the shim is queued, with the same url payload as
                // loadstart.
                browser.pluginHolder.plugin.notifyListeners("loadstop", data)
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        when (kind.toInt()) {
            0 -> {
                val extensionView = owner as ConversationExtensionView
                // Only main-frame failures count. Subresource errors leave g unset, so
                // onPageFinished can still run its block.
                if (request != null && request.isForMainFrame) {
                    extensionView.a.e.invoke()
                    extensionView.g = true
                }
                super.onReceivedError(view, request, error)
            }
            else -> {
                super.onReceivedError(view, request, error)
                // loaderror carries the failed request's url, the WebViewClient error code and the
                // description text.
                val ph = (owner as InAppBrowserWindow).pluginHolder
                val failedUrl = request!!.url.toString()
                val errorCode = error!!.errorCode
                val description = error.description.toString()
                val data = com.getcapacitor.JSObject()
                data.put("url", failedUrl)
                data.put("code", errorCode)
                data.put("message", description)
                ph.plugin.notifyListeners("loaderror", data)
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // For kind 0, HTTP error statuses on the main frame are treated like network errors. Other
        // kinds send no event for them.
        when (kind.toInt()) {
            0 -> {
                val extensionView = owner as ConversationExtensionView
                if (request != null && request.isForMainFrame) {
                    extensionView.a.e.invoke()
                    extensionView.g = true
                }
                super.onReceivedHttpError(view, request, errorResponse)
            }
            else -> super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    /**
     * This deprecated overload has no request, so kind 0 treats every error as a main-frame
     * failure and sets g.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        when (kind.toInt()) {
            0 -> {
                val extensionView = owner as ConversationExtensionView
                extensionView.a.e.invoke()
                extensionView.g = true
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * Buttons stay untouched while webView is null. Each present button is passed to
     * setEnabledWithAlpha with its matching history flag.
     */
    private fun updateBackForward(browser: InAppBrowserWindow) {
        val webView = browser.webView
        if (webView != null) {
            val backButton = browser.backButton
            if (backButton != null) {
                UrlUtils.setEnabledWithAlpha(backButton, webView.canGoBack())
            }
            val forwardButton = browser.forwardButton
            if (forwardButton != null) {
                UrlUtils.setEnabledWithAlpha(forwardButton, webView.canGoForward())
            }
        }
    }
}
