/*
 * Exposes download, share and cancel methods to the Capacitor web layer. Each method parses its
 * PluginCall first and rejects it on IllegalArgumentException before launching work in
 * pluginScope. Statement downloads are tracked by a request id derived from the call and the
 * country config. File downloads are tracked by fileId, together with their Job, so that a newer
 * request for the same file can cancel and replace the older one. handleOnStop cancels every
 * tracked file download and notifies each client; statement downloads and public PDF downloads are
 * not touched.
 */
package com.velrilio.filedownloader

import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActiveDownloadEntry
import unnamed.DocCountryConfig
import unnamed.DownloadCallbackNotifier
import unnamed.DownloadRequestParser
import unnamed.DownloadStatus
import unnamed.PublicPdfRequestParser
import unnamed.ShareStatementParser

@CapacitorPlugin(name = "FileDownloader")
class FileDownloaderPlugin : CapitalPlugin() {

    // Track active downloads
    private val activeStatementsDownloadRequests =
        ConcurrentHashMap<String, ActiveDownloadEntry>()
    /**
     * Holds at most one entry per fileId, because downloadAndShareFile removes and cancels any
     * existing entry before adding its own.
     */
    private val activeFilesDownloadRequests =
        ConcurrentHashMap<String, ActiveDownloadEntry>()
    private val activePublicPdfDownloadRequests = ConcurrentHashMap<UUID, ActiveDownloadEntry>()
    /**
     * Only file downloads are cancelled here; statement entries have no Job to cancel.
     */
    private fun cancelDownloads() {
        activeFilesDownloadRequests.values.forEach {
            // First cancel the running download
            it.deferred?.cancel(null)
            // Then notify client
            it.notifyClient(DownloadStatus.CANCELLED, "Canceled by app lifecycle")
        }
        // Once the map is emptied, the finally blocks of the cancelled jobs find no entry and
        // remove nothing.
        activeFilesDownloadRequests.clear()
    }

    /**
     * Fire-and-forget: the IO deletion runs in its own job, and callers do not wait for it to
     * finish.
     */
    private fun removeStatementsFiles() {
        pluginScope.launch {
            withContext(Dispatchers.IO) {
                DocCountryConfig.instance.clearAllDocumentFiles(
                    context
                )
            }
        }
    }

    @PluginMethod
    fun cancelStatements(call: PluginCall) {
        logWithData(logger, call, "cancelStatements()")
        pluginScope.launch {
            // Because removeStatementsFiles launches separately, the notice and resolve below can
            // happen before the files are deleted.
            removeStatementsFiles()
            // Must yield the same id that downloadStatement stored for the notice to reach that
            // download's client; when no entry matches, nothing is notified but the call still
            // resolves.
            val downloadRequestId =
                FileDownloadRequests.getDownloadRequestId(call, DocCountryConfig.instance)
            // Notify client
            activeStatementsDownloadRequests[downloadRequestId]?.notifyClient(
                DownloadStatus.CANCELLED,
                "Canceled by user"
            )
            call.resolve()
        }
    }

    @PluginMethod
    fun shareBase64Data(call: PluginCall) {
        logWithData(logger, call, "shareBase64Data()")
        // Same object as call, used by both the reject path and the launched coroutine.
        val suspendCall = call
        val fileInfo = try {
            FileDownloadRequests.createFileEntry(suspendCall)
        } catch (e: IllegalArgumentException) {
            suspendCall.reject(
                e.message,
                null,
                null,
                null
            )
            return
        }
        pluginScope.launch {
            try {
                FileSharingUtils.prepareAndShare(
                    context = context,
                    fileData = fileInfo.data,
                    fileName = fileInfo.fileName,
                    shareTitle = fileInfo.shareTitle,
                    launchMode = ShareLaunchMode.ACTIVITY
                )
                suspendCall.resolve()
            } catch (e: Exception) {
                // Falls back to "<methodName> failed." when the exception has no message.
                suspendCall.reject(
                    e.message
                        ?: "${call.methodName} failed.",
                    null,
                    null,
                    null
                )
            }
        }
    }

    @PluginMethod
    fun downloadStatement(call: PluginCall) {
        logWithData(logger, call, "downloadStatement()")
        // A parse failure rejects through DownloadCallbackNotifier and returns before any entry is
        // registered.
        val uploadTaskParams = try {
            FileDownloadRequests.parseUploadTaskParams(call)
        } catch (e: IllegalArgumentException) {
            DownloadCallbackNotifier.rejectCall(call, e)
            return
        }
        // Tracked under the id that cancelStatements reads, until the download ends.
        val downloadRequestId =
            FileDownloadRequests.getDownloadRequestId(call, DocCountryConfig.instance)
        // The deferred is null, so this entry is only used for client notices and cannot be
        // cancelled through its Job.
        val entry = ActiveDownloadEntry(fileId = uploadTaskParams.fileId, call = call, deferred = null)
        activeStatementsDownloadRequests[downloadRequestId] = entry
        // invokeOnCompletion uses the two-argument remove, so it drops only this exact entry; a
        // newer entry stored under the same id by a later call stays.
        pluginScope.launch {
            val displayFileName = DocCountryConfig.instance.createDisplayFileName(
                uploadTaskParams.baseName,
                uploadTaskParams.extension
            )
            DownloadStatementsExporter.exportStatement(
                context = context,
                uploadTaskParams = uploadTaskParams,
                displayFileName = displayFileName
            )
        }.invokeOnCompletion { activeStatementsDownloadRequests.remove(downloadRequestId, entry) }
    }

    @PluginMethod
    fun shareStatementFile(call: PluginCall) {
        logWithData(logger, call, "shareStatementFile()")
        val shareParams = try {
            ShareStatementParser.parse(call)
        } catch (e: IllegalArgumentException) {
            call.reject(
                e.message,
                null,
                null,
                null
            )
            return
        }
        // Unlike shareBase64Data, nothing here resolves or rejects the call after launch; the call
        // is handed to shareStatement.
        pluginScope.launch {
            ShareStatementParamHandler.shareStatement(
                context = context,
                shareParams = shareParams,
                pluginCall = call
            )
        }
    }

    @PluginMethod
    fun downloadAndShareFile(call: PluginCall) {
        logWithData(logger, call, "downloadAndShareFile()")
        val downloadFileParams = try {
            DownloadRequestParser.parseFileInfo(call)
        } catch (e: IllegalArgumentException) {
            DownloadCallbackNotifier.rejectCall(call, e)
            return
        }
        // Cancel and remove existing download for this file
        activeFilesDownloadRequests.remove(downloadFileParams.fileId)?.let { existingRequest ->
            // First cancel the running download
            existingRequest.deferred?.cancel(null)
            // Then notify client
            existingRequest.notifyClient(
                DownloadStatus.CANCELLED,
                "Replaced with new request"
            )
        }

        // The job starts lazily so it can be stored in the map before it runs; started eagerly, a
        // fast job could reach its callback or finally before its entry exists.
        val deferredDownload = pluginScope.launch(start = CoroutineStart.LAZY) {
            try {
                FileDownloadExecutor.downloadAndShareFile(
                    context = context,
                    params = downloadFileParams
                ) { status, infoMessage, _ ->
                    activeFilesDownloadRequests[downloadFileParams.fileId]?.let { entry ->
                        entry.notifyClient(
                            status,
                            infoMessage
                        )
                    }
                }
            } finally {
                // Compared by identity with the stored deferred. For example, if request A is
                // replaced by B, A's finally finds B's entry, whose deferred is B's Job, and
                // leaves it in place.
                val selfJob = coroutineContext[Job]
                activeFilesDownloadRequests[downloadFileParams.fileId]?.let { entry ->
                    if (entry.deferred === selfJob) {
                        activeFilesDownloadRequests.remove(downloadFileParams.fileId, entry)
                    }
                }
            }
        }

        // Registered before start() below, which is what the lazy start allows.
        activeFilesDownloadRequests[downloadFileParams.fileId] =
            ActiveDownloadEntry(
                fileId = downloadFileParams.fileId,
                call = call,
                deferred = deferredDownload
            )
        deferredDownload.start()
    }

    @PluginMethod
    fun downloadPublicPdf(call: PluginCall) {
        logWithData(logger, call, "downloadPublicPdf()")
        val publicPdfParams = try {
            PublicPdfRequestParser.parse(call)
        } catch (e: IllegalArgumentException) {
            logger.logMessage(
                Log.DEBUG,
                "downloadPublicPdf() invalid params: " + e.message
            )
            DownloadCallbackNotifier.rejectCall(call, e)
            return
        }
        // Not stored in any map, so handleOnStop does not cancel it and there is no replacement by
        // request id.
        pluginScope.launch {
            // Start new download
            val requestId = publicPdfParams.requestId
            val url = requireNotNull(publicPdfParams.url)
            DynamicFilenamePdfDownloader.download(context, requestId, url)
        }
    }

    /**
     * Only file downloads are cancelled; statement and public PDF work continues.
     */
    override fun handleOnStop() {
        logger.logMessage(Log.DEBUG, "handleOnStop()")
        // Cancel all ongoing downloads during app lifecycle changes that require clean state
        cancelDownloads()
    }
}
