/*
 * Intent for a gallery pick, carrying the app context, the gallery MIME type string and the picked
 * uri.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.content.Context
import android.net.Uri

import com.ixrevan.sns.core.presentation.base.ScreenContent

internal data class OnGalleryImagePicked(val appContext: Context, val mimeType: String?, val uri: Uri) : ScreenContent
