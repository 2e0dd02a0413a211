/*
 * Routes every navigation inside the Lean WebView. leanlink: URLs are turned into a Lean.Response
 * and handed to onRedirectResponse, and any other URL is opened outside the WebView through an
 * ACTION_VIEW intent. Both shouldOverrideUrlLoading overloads feed the same handler, and it always
 * returns true, so the WebView never loads a URL that reaches it this way. The page start and
 * finish callbacks only log.
 */
package me.jallafen.link.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class LeanWebViewClient(
    val onRedirectResponse: (Lean.Response) -> Unit,
) : WebViewClient() {
    private fun handleOverrideUrlLoading(view: WebView?, uri: Uri): Boolean {
        // The redirect host gives a fixed success with a preset message and bank info only; any
        // other leanlink host is read from the query params by getResponseFromParams.
        if (uri.scheme == "leanlink") {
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
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. With a null
            // view no intent starts, yet the load is still reported as handled.
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Logger.error("No activity found to handle URL: $uri")
        }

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

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        val uri = Uri.parse(url)
        return handleOverrideUrlLoading(view, uri)
    }
}


fun getBankResponseFromParams(uri: Uri): Lean.BankResponse {
    val bankIdentifier = uri.getQueryParameter("bank_identifier").orEmpty()
    // A missing or empty bank_is_supported gives null. Otherwise parseBoolean yields true only for
    // "true" in any letter case, so "yes" or "1" gives false.
    val bankIsSupported = if (uri.getQueryParameter("bank_is_supported")
            .orEmpty()
            .isNotEmpty()
    ) {
        java.lang.Boolean.parseBoolean(uri.getQueryParameter("bank_is_supported"))
    } else {
        null
    }
    return Lean.BankResponse(
        bankIdentifier.ifEmpty { null }, bankIsSupported
    )
}

fun getResponseFromParams(uri: Uri): Lean.Response {
    // status stays an empty string when missing, while every other text field turns an empty value
    // into null.
    val status = uri.getQueryParameter("status").orEmpty()
    val message = uri.getQueryParameter("message").orEmpty()
    val lastAPIResponse = uri.getQueryParameter("last_api_response").orEmpty()
    val exitPoint = uri.getQueryParameter("exit_point").orEmpty()
    val secondaryStatus = uri.getQueryParameter("secondary_status").orEmpty()
    val bankResponse = getBankResponseFromParams(uri)
    val exitIntentPoint = uri.getQueryParameter("exit_intent_point").orEmpty()
    val exitSurveyReason = uri.getQueryParameter("exit_survey_reason").orEmpty()
    val leanCorrelationId = uri.getQueryParameter("lean_correlation_id").orEmpty()
    val userExitIntent = uri.getQueryParameter("user_exit_intent").orEmpty()
    return Lean.Response(
        status,
        message.ifEmpty { null },
        lastAPIResponse.ifEmpty { null },
        exitPoint.ifEmpty { null },
        secondaryStatus.ifEmpty { null },
        bankResponse,
        exitIntentPoint.ifEmpty { null },
        exitSurveyReason.ifEmpty { null },
        leanCorrelationId.ifEmpty { null },
        userExitIntent.ifEmpty { null }
    )
}
