/*
 * Starts a PDF statement download as WorkManager work and reports its end to the Cordova caller.
 * The constructor only stores the request; run builds the worker input, enqueues it under
 * uniqueFileName, and watches that one request's WorkInfo until it finishes, then answers through
 * a DownloadTask made from id and callbackContext. run must be called on the main thread, because
 * LiveData.observeForever requires it.
 */
package download;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ralrero.filedownloader.DownloadWork;
import com.ralrero.filedownloader.FileDownloaderHelper;
import com.ralrero.filedownloader.FileDownloaderPlugin;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * downloadStatement: runs DownloadWork for the statement (one at a time per unique name) into the
 * cache's "statements" folder and answers the caller when the work ends.
 */
public final class DownloadStatementRunnable implements Runnable {
    private final FileDownloaderPlugin plugin;
    private final CallbackContext callbackContext;
    private final String url;
    private final String displayFileName;
    private final String uniqueFileName;
    private final JSONObject headers;
    /**
     * Name of the response header passed to the worker as the file length key.
     */
    private final String contentLengthHeaderName;
    private final String id;

    public DownloadStatementRunnable(FileDownloaderPlugin plugin, CallbackContext callbackContext, String url, String displayFileName,
            String uniqueFileName, JSONObject headers, String contentLengthHeaderName, String id) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
        this.url = url;
        this.displayFileName = displayFileName;
        this.uniqueFileName = uniqueFileName;
        this.headers = headers;
        this.contentLengthHeaderName = contentLengthHeaderName;
        this.id = id;
    }

    /**
     * Static so other code can find the same folder; it lies in the app's cache, which the system
     * may clear when storage runs low.
     */
    public static File statementsFolder(Context context) {
        return new File(context.getCacheDir(), "statements");
    }

    @Override
    public void run() {
        Context context = plugin.cordova.getContext();
        // Worker input is strings only: the headers travel as their JSON text, and the extension,
        // file type and notification icon are fixed for statements.
        Data input = new Data.Builder()
                .putString(DownloadWork.WORKER_PARAM_URL, url)
                .putString(DownloadWork.WORKER_PARAM_HEADERS, headers.toString())
                .putString(DownloadWork.WORKER_PARAM_FOLDER, statementsFolder(context).getPath())
                .putString(DownloadWork.WORKER_PARAM_FILE_EXTENSION, ".pdf")
                .putString(DownloadWork.WORKER_PARAM_DISPLAY_FILE_NAME, displayFileName)
                .putString(DownloadWork.WORKER_PARAM_UNIQUE_FILE_NAME, uniqueFileName)
                .putString(DownloadWork.WORKER_PARAM_NOTIFICATION_ICON, "ic_notification")
                .putString(DownloadWork.WORKER_PARAM_HEADER_FILE_LENGTH_KEY, contentLengthHeaderName)
                .putString(DownloadWork.WORKER_PARAM_AUTHORITY_PROVIDER, context.getPackageName() + FileDownloaderHelper.PROVIDER_NAME)
                .putString(DownloadWork.WORKER_PARAM_FILE_TYPE, FileDownloaderHelper.CONTENT_TYPE_PDF)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWork.class)
                .setInputData(input)
                .addTag(DownloadWork.DOWNLOAD_WORK_TAG)
                .build();
        WorkManager workManager = WorkManager.getInstance(context);
        // REPLACE cancels a running work with the same uniqueFileName; that work's observer then
        // sees CANCELLED and answers 3, while this new request goes on.
        workManager.enqueueUniqueWork(uniqueFileName, ExistingWorkPolicy.REPLACE, request);
        DownloadTask task = new DownloadTask(id, callbackContext);
        LiveData<WorkInfo> live = workManager.getWorkInfoByIdLiveData(request.getId());
        // observeForever has no lifecycle owner, so the observer stays until the removeObserver
        // below.
        live.observeForever(new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo info) {
                // Enqueued, running and blocked states are skipped; only SUCCEEDED, FAILED and
                // CANCELLED go on.
                if (!info.getState().isFinished()) return;
                // Removed at the first finished state, so the caller is answered exactly once.
                live.removeObserver(this);
                // Result codes are 1 for success, 3 for cancelled, and 2 for failure with the
                // worker's error output, which is null when the worker set none.
                if (info.getState() == WorkInfo.State.SUCCEEDED) task.finish(1, null);
                else if (info.getState() == WorkInfo.State.CANCELLED) task.finish(3, "Canceled by user");
                else task.finish(2, info.getOutputData().getString(DownloadWork.WORKER_OUTPUT_ERROR_KEY));
            }
        });
    }
}
