/*
 * Makes the pick intent, reads the picked URI from its result, and saves or restores a capture
 * file's path in a Bundle under one key.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File

/** The mime type the gallery picker asks for. */
fun dataBundleConverter(): String = "image/*"

class GalleryPicker {
    fun createPickIntent(context: Context, mimeType: String): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE)

    /** The picked image, or null when the picker was cancelled or gave nothing. */
    fun getUriFromPickResult(resultCode: Int, data: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) data?.data else null
}

private const val PERSISTED_FILE = "cameraPendingCapture"

fun Bundle.putPersistedFile(file: File?) {
    if (file != null) putString(PERSISTED_FILE, file.path)
}

/**
 * Yields null when the key is absent; the File is rebuilt from the stored path without checking
 * that it still exists.
 */
fun Bundle.getPersistedFile(): File? = getString(PERSISTED_FILE)?.let(::File)
