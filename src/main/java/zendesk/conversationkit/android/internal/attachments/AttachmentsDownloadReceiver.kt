package zendesk.conversationkit.android.internal.attachments

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Environment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class AttachmentsDownloadReceiver(private val scope: CoroutineScope) : BroadcastReceiver() {
    private val eventFlow = MutableSharedFlow<AttachmentEvent>()

    val eventChannel = eventFlow.asSharedFlow()

    companion object {
        // Drops the last two underscore-separated segments and re-appends the extension, e.g.
        // "report_abc_123.pdf" gives "report" plus "pdf", which is "report.pdf".
        internal fun sanitizeFileName(fileName: String): String {
            val name = fileName.substringBeforeLast("_").substringBeforeLast("_")

            val extension = fileName.substringAfterLast(".")

            return "$name.$extension"
        }
    }

    private var downloadManager: DownloadManager? = null

    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        // Fetched on every broadcast, because the receiver gets its context only here.
        downloadManager = context.getSystemService(DownloadManager::class.java)

        intent?.apply {
            // Defaults to -1 when the intent carries no download id, so the query filters on -1.
            val downloadId = getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val cursor = downloadManager!!.query(DownloadManager.Query().setFilterById(downloadId))
            cursor.use {
                // An empty cursor means the id is unknown to DownloadManager, and the broadcast is
                // ignored.
                if (it.moveToFirst()) {
                    val index =
                        it.getColumnIndex(
                            DownloadManager.COLUMN_STATUS,
                        )
                    val status = it.getInt(index)
                    val titleIndex =
                        it.getColumnIndex(
                            DownloadManager.COLUMN_TITLE,
                        )
                    val title = it.getString(titleIndex)
                    it.close()
                    // For a title like "x_report_pdf.bin", this takes the segment between the last
                    // two underscores, "report".
                    val name = title.substringBeforeLast("_").substringAfterLast("_")
                    // For the same title, this takes the text after the last underscore and cuts
                    // it at the last dot, "pdf".
                    val ext = title.substringAfterLast("_").substringBeforeLast(".")
                    when (status) {
                        // SUCCESS
                        android.app.DownloadManager.STATUS_SUCCESSFUL -> {
                            // The file is looked up by title in the app's external Documents
                            // folder; if it is not there, nothing is launched.
                            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), title)
                            (if (!file.exists()) {
                                null
                            } else {
                                file
                            })?.let {
                                scope.launch {
                                    // This reads the most recent event kept by the shared flow,
                                    // without suspending.
                                    val file = (eventChannel.replayCache.lastOrNull() as? AttachmentEvent.DownloadFinished.StartOpening)?.file

                                    eventFlow.emit(
                                    if (file != null) {
                                        AttachmentEvent.DownloadFinished.AlreadyExisted(
                                            downloadedFile = it,
                                            fileName = title,
                                            name = name,
                                            ext = ext,
                                        )
                                    } else {
                                        AttachmentEvent.DownloadFinished.StartOpening(
                                            downloadedFile = it,
                                            fileName = title,
                                            name = name,
                                            ext = ext,
                                        )
                                    },
                                    )
                                }
                            }
                        }
                        // ERROR
                        else -> {
                            // Send event back saying the download failed
                            scope.launch {
                                // Every status other than STATUS_SUCCESSFUL, including pending or
                                // running, is reported as an error.
                                eventFlow.emit(
                                    AttachmentEvent.DownloadFinished.Error(name = title, ext = ext),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
