package com.ixrevan.sns.internal.features.presentation.utils

import android.graphics.Bitmap

/**
 * Both maps are keyed by the same Int index.
 */
data class BitmapsWithProperties(val photoBitmaps: Map<Int, Bitmap>, val properties: Map<Int, Any?>)
