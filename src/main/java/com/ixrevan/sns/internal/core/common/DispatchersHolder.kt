package com.ixrevan.sns.internal.core.common

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Where the document screens' background work runs, and the rotation of a document photo found
 * there. No rotation model runs here: every photo reads as upright (0 degrees).
 */
class DispatchersHolder(val io: CoroutineDispatcher = Dispatchers.IO) {

    /** The photo's rotation in degrees, found off the main thread. */
    suspend fun computeRotation(bitmap: Bitmap): Int = withContext(io) { 0 }
}
