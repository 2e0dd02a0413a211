package me.jallafen.link.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Every navigation is intercepted. The WebView never loads a followed link itself; links go either
 * to the callback or to an external app.
 */
internal class LeanWebViewClient(
    val onRedirectResponse: (Lean.Response) -> Unit,
) : WebViewClient() {
    private fun handleOverrideUrlLoading(view: WebView?, uri: Uri): Boolean {
        // The leanlink scheme carries results from the hosted page back to the SDK and is never
        // opened outside.
        if (uri.scheme == "leanlink") {
            // The redirect host always reports SUCCESS, with bank details read from the query
            // params. Other leanlink hosts are parsed as a full response.
            if (uri.host == "redirect") {
                onRedirectResponse(
                    Lean.Response(
                        "SUCCESS",
                        "Link closed after redirect",
                        null,
                        null,
                        null,
                        getBankResponseFromParams(uri),
                        null,
                        null,
                        null,
                        null
                    )
                )
                return true
            }

            val response = getResponseFromParams(uri)
            onRedirectResponse(response)
            return true
        }

        try {
            val context = view?.context
            // NEW_TASK is needed because the view's context need not be an Activity. If that
            // context is null, nothing is opened.
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Logger.error("No activity found to handle URL: $uri")
        }

        // Returning true keeps the WebView from navigating even when no app could handle the URL.
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Logger.info("SDK initialization completed")
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.info("SDK initialization started")
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest
    ): Boolean {
        val uri = request.url
        return handleOverrideUrlLoading(view, uri)
    }

    /**
     * This overload serves older API levels that lack the WebResourceRequest variant. Both
     * overloads share one handler so behaviour matches.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        val uri = Uri.parse(url)
        return handleOverrideUrlLoading(view, uri)
    }
}
