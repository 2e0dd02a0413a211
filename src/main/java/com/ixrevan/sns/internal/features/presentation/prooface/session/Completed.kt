/*
 * Session marker holding an optional blurred bitmap and a slow-connection flag.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.Bitmap

public data class Completed(
    val blurredImage: Bitmap?,
    val slowConnection: Boolean
) : SessionMarker
