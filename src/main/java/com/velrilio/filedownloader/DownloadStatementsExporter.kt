package com.velrilio.filedownloader

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.getcapacitor.JSObject
import java.io.File
import kotlinx.coroutines.flow.first
import unnamed.DocCountryConfig

/**
 * Runs a statement download in DownloadWorker and answers the call with the saved file's path.
 */
object DownloadStatementsExporter {
    suspend fun exportStatement(context: Context, uploadTaskParams: StatementRequest, displayFileName: String) {
        val file = File(DocCountryConfig.instance.documentsDir(context), displayFileName)
        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setInputData(
                workDataOf(
                    "fileId" to uploadTaskParams.fileId,
                    "baseUrl" to uploadTaskParams.baseUrl,
                    "token" to uploadTaskParams.token,
                    "file" to file.path,
                    "notify" to uploadTaskParams.notify,
                    "displayFileName" to displayFileName,
                )
            )
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val info = workManager.getWorkInfoByIdFlow(request.id).first { it.state.isFinished }
        val call = uploadTaskParams.call
        if (info.state == WorkInfo.State.SUCCEEDED) {
            val data = JSObject()
            data.put("path", info.outputData.getString("path"))
            data.put("displayFileName", displayFileName)
            call.resolve(data)
        } else {
            call.reject(info.outputData.getString("error") ?: "Statement download failed")
        }
    }
}
