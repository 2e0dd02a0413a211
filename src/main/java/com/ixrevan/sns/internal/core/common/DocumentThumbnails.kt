/*
 * Turns document files into bitmaps for display. renderPdfPage draws one PDF page scaled so its
 * longer side fits a size, and decodeScaledBitmap decodes an image file with power-of-two
 * downsampling. Both read the file on every call and cache nothing.
 */
package com.ixrevan.sns.internal.core.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

/** Pictures of the applicant's documents for the screens: a PDF's page drawn as a bitmap. */
object DocumentThumbnails {

    /** Draws [page] of the PDF [file] with its longer side [maxSize] pixels; null when it can't be read. */
    fun renderPdfPage(file: File?, maxSize: Int, page: Int): Bitmap? = try {
        // The descriptor, renderer and page are each closed by use, in reverse order, even when
        // drawing fails.
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                renderer.openPage(page).use {
                    // Example: a 612x792 page with maxSize 1024 scales by 1024/792 ≈ 1.293, giving
                    // a 791x1024 bitmap.
                    val scale = maxSize.toFloat() / maxOf(it.width, it.height)
                    Bitmap.createBitmap((it.width * scale).toInt(), (it.height * scale).toInt(), Bitmap.Config.ARGB_8888).apply {
                        // A new bitmap is transparent, so filling it white first makes pages
                        // without a background show white.
                        eraseColor(Color.WHITE)
                        it.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Any failure, such as a page index out of range or an unreadable file, yields null.
        null
    }
}

/** Decodes the image [file] scaled down by powers of two until its longer side is at most [maxSize]. */
fun decodeScaledBitmap(file: File, maxSize: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // This pass reads only the size and allocates no pixels.
    BitmapFactory.decodeFile(file.path, bounds)
    var sampleSize = 1
    // Example: a 4000x3000 image with maxSize 1000 tries 1 (4000), then 2 (2000), then 4 (1000,
    // not above 1000), so sampleSize is 4. If the size can't be read, width and height are -1, the
    // loop never runs and the decode returns null.
    while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > maxSize) sampleSize *= 2
    return BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
}
