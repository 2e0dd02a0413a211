/*
 * Turns the view model's document file into a preview bitmap. A PDF MIME type is rendered as a
 * page, and anything else is decoded as an image on the IO dispatcher.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import com.ixrevan.sns.internal.core.common.DocumentThumbnails
import com.ixrevan.sns.internal.core.common.ImageThumbnailTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun SimplePreviewViewModel.loadPreviewBitmap(): Bitmap? {
    // The extension is taken from the file's URI string. With no file, both the extension and the
    // MIME type stay null, so the image branch runs and returns null.
    val extension = document.file?.let { MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(it).toString()) }
    val mimeType = extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }

    return if (mimeType == "application/pdf") {
        DocumentThumbnails.renderPdfPage(document.file, 1920, 0)
    } else {
        // Image files are decoded on the IO dispatcher.
        document.file?.let {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, ImageThumbnailTask(it, 1920, null) as suspend CoroutineScope.() -> Bitmap?)
        }
    }
}
