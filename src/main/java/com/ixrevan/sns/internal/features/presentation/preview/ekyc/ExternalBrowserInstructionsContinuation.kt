/*
 * Builds an OAuth state for the given URLs, titled with the external-browser string;
 * useDummyCallback is passed as externalBrowserMode unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.core.presentation.base.BaseViewModel2

internal suspend fun BaseViewModel2.externalBrowserInstructions(url: String, callbackUrl: String, useDummyCallback: Boolean): OAuth {
    return OAuth(
        url = url,
        callbackUrl = callbackUrl,
        externalBrowserMode = useDummyCallback,
        title = getString("sns_ekyc_external_browser"),
    )
}
