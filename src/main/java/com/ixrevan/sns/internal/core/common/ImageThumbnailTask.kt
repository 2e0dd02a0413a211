/*
 * Decodes a downscaled bitmap in two passes: the first reads only the image's size, and the second
 * decodes with the sample size picked from it.
 */
package com.ixrevan.sns.internal.core.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/** Decodes the image [file], scaled down by powers of two until its longer side is at most [maxSize]; null when it can't be read. */
internal class ImageThumbnailTask(
    private val file: File,
    private val maxSize: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sampleSize = 1
        // Doubles until the longer side fits: 4000x3000 with maxSize 1000 gives 2, then 4, and
        // stops because 1000 is not over 1000. An unreadable file leaves the size at -1, so the
        // loop is skipped and the decode returns null.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > maxSize) sampleSize *= 2
        return BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }
}
