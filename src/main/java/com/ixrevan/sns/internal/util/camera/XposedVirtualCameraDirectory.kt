package com.ixrevan.sns.internal.util.camera

import android.content.Context
import android.os.Environment
import java.io.File

internal enum class XposedVirtualCameraDirectory {
    INTERNAL {
        override fun getDirectory(context: Context): File? {
            // Returns null when the app's external files directory is unavailable; otherwise
            // points at a Camera1 child, which may not exist.
            return context.getExternalFilesDir(null)?.let { it.resolve("Camera1") }
        }
    },
    EXTERNAL {
        override fun getDirectory(context: Context): File? {
            // Resolves against the shared DCIM folder, so this path does not depend on the passed
            // context.
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).resolve("Camera1")
        }
    };

    abstract fun getDirectory(context: Context): File?
}
