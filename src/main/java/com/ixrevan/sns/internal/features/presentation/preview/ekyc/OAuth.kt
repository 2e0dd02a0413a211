/*
 * Screen item giving an OAuth URL, callback URL, browser mode and title.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

data class OAuth(
    val url: String?,
    val callbackUrl: String?,
    val externalBrowserMode: Boolean,
    val title: String?,
) : EkycViewItem()
