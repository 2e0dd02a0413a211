package me.jallafen.link.android

import android.net.Uri

/**
 * Builds the bank part of the response from the callback query; a parameter given with an empty
 * value becomes null.
 */
fun getBankResponseFromParams(uri: Uri): Lean.BankResponse {
    val bankIdentifier = uri.getQueryParameter("bank_identifier").toString()
    val bankIsSupported = if (uri.getQueryParameter("bank_is_supported")
            .toString()
            .isNotEmpty()
    ) {
        // parseBoolean yields true only for "true" in any letter case, so "1" or "yes" give false.
        java.lang.Boolean.parseBoolean(uri.getQueryParameter("bank_is_supported"))
    } else {
        null
    }
    return Lean.BankResponse(
        bankIdentifier.ifEmpty { null }, bankIsSupported
    )
}

/**
 * Maps the callback query parameters onto a Response; status is passed through as is, while the
 * other text fields turn empty values into null.
 */
fun getResponseFromParams(uri: Uri): Lean.Response {
    val status = uri.getQueryParameter("status").toString()
    val message = uri.getQueryParameter("message").toString()
    val lastAPIResponse = uri.getQueryParameter("last_api_response").toString()
    val exitPoint = uri.getQueryParameter("exit_point").toString()
    val secondaryStatus = uri.getQueryParameter("secondary_status").toString()
    // The bank fields come from the same query, so one URI fills both objects.
    val bankResponse = getBankResponseFromParams(uri)
    val exitIntentPoint = uri.getQueryParameter("exit_intent_point").toString()
    val exitSurveyReason = uri.getQueryParameter("exit_survey_reason").toString()
    val leanCorrelationId = uri.getQueryParameter("lean_correlation_id").toString()
    val userExitIntent = uri.getQueryParameter("user_exit_intent").toString()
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
