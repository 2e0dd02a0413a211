/*
 * Opens a local file in an outside viewer app, after recording a screen view for analytics.
 */
package com.ixrevan.sns.internal.core.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.log.AppLogger
import java.io.File

/**
 * Opens [file] in an app that shows it, with the intent [flags] added; it counts as [screen] shown
 * on the step [idDocSetType] with [payload].
 */
fun AppListener.openFile(file: File, flags: Int, idDocSetType: String, screen: Screen, payload: Map<String, Any?>) {
    // The view is tracked before the checks below, so it counts even when nothing opens.
    ScreenAnalytics(screen, idDocSetType, payload).track()
    // A receiver that is not an Activity opens nothing.
    val activity = this as? Activity ?: return
    // The type is always PDF, and read permission is always added to the caller's flags.
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf")
        .addFlags(flags or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        AppLogger.e("openFile", "No activity for ${file.name}", e)
    }
}
