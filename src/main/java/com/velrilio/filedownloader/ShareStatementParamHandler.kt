/*
 * Shares a statement saved earlier in the documents folder given by DocCountryConfig, and answers
 * the plugin call itself.
 */
package com.velrilio.filedownloader

import android.content.Context
import com.getcapacitor.PluginCall
import java.io.File
import unnamed.DocCountryConfig
import unnamed.ShareStatementParams

object ShareStatementParamHandler {
    /** Opens the share sheet for a statement downloaded before; a missing file rejects. */
    fun shareStatement(context: Context, shareParams: ShareStatementParams, pluginCall: PluginCall) {
        // Only the name's last path segment is used, so the lookup stays inside that folder.
        val file = File(DocCountryConfig.instance.documentsDir(context), File(shareParams.fileName).name)
        if (!file.exists()) {
            pluginCall.reject("File not found: ${shareParams.fileName}")
            return
        }
        FileSharingUtils.shareFile(context, file, shareParams.shareTitle, ShareLaunchMode.ACTIVITY)
        // The call resolves once the chooser starts, not when the user picks a target.
        pluginCall.resolve()
    }
}
