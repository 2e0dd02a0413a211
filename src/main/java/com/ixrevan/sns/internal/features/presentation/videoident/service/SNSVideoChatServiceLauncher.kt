/*
 * Starts the video chat service in the foreground, handing it the session and token as extras, and
 * stops it through a broadcast.
 */
package com.ixrevan.sns.internal.features.presentation.videoident.service

import android.content.Context
import android.content.Intent
import com.ixrevan.sns.internal.core.common.SNSSession

internal object SNSVideoChatServiceLauncher {

    fun launch(context: Context, session: SNSSession, token: String) {
        val intent = Intent(context, SNSVideoChatService::class.java).apply {
            action = "com.ixrevan.sns.internal.features.presentation.videoident.ACTION_START_FOREGROUND"

            putExtra("sns_extra_session", session)
            putExtra("sns_extra_token", token)
        }

        // Android requires the started service to call startForeground soon after this, or the
        // system raises an error.
        context.startForegroundService(intent)
    }

    fun stop(context: Context) {
        val intent = Intent("com.ixrevan.sns.internal.features.presentation.videoident.ACTION_INTERNAL_CLOSE").apply {
            // Limits delivery of the close broadcast to receivers in this app.
            `package` = context.packageName
        }
        context.sendBroadcast(intent)
    }

}
