package com.ixrevan.sns.internal.core.presentation.util

import android.widget.ImageView
import com.ixrevan.sns.internal.core.common.DocumentThumbnails
import unnamed.CoroutineDispatchers
import unnamed.TaskScope
import unnamed.switchContext
import java.io.File

// Decodes the file, shows the bitmap on the main dispatcher and then forgets the view's job.
internal fun ImageLoadJob.loadImage(
    file: File,
    width: Int,
    height: Int,
    imageView: ImageView,
): suspend TaskScope.() -> Unit = {
    val bitmap = DocumentThumbnails.decodeBitmap(file, width, height)
    switchContext(CoroutineDispatchers.main) {
        // Views may only be touched on the main thread, so decoding stays off it and only the
        // display is switched.
        showBitmap(imageView, bitmap, height)
    }
    jobs.remove(imageView)
}
