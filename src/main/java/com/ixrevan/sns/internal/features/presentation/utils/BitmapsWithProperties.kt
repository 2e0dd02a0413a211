package com.ixrevan.sns.internal.features.presentation.utils

import android.graphics.Bitmap
import com.ixrevan.sns.internal.features.domain.documents.DocumentProperties

/**
 * Both maps are keyed by the same photo key, the file's absolute path.
 */
data class BitmapsWithProperties(val photoBitmaps: Map<String, Bitmap>, val properties: Map<String, DocumentProperties>)
