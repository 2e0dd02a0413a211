/*
 * Holds one document photo with its bitmap, file, rotation, optional key and error, and an upload
 * state that starts as pending.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.graphics.Bitmap
import java.io.File

data class PhotoDocument(
    val photo: Bitmap?,
    val file: File?,
    val rotation: Int,
    val rotationAvailable: Boolean,
    val key: String? = null,
    val error: CharSequence? = null,
    val uploadState: UploadState = UploadPending.INSTANCE
)
