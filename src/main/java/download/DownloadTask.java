/*
 * Holds one download's id, its stop flag and its caller, and reports the outcome exactly once. The
 * first thread to call finish wins the finished flag. That call clears running so any copy
 * watching the flag stops, removes the task from the plugin's active map, and sends the result.
 * Later calls return at once.
 */
package download;

import android.util.Log;

import com.ralrero.filedownloader.FileDownloaderPlugin;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.cordova.CallbackContext;

/**
 * One running download of the Cordova file downloader and the caller waiting for it. The caller
 * is answered once, with {id, state[, error]}; clearing running stops the transfer.
 */
public final class DownloadTask {
    public final String id;
    public final AtomicBoolean running = new AtomicBoolean(true);
    private final CallbackContext callbackContext;
    private final AtomicBoolean finished = new AtomicBoolean();

    public DownloadTask(String id, CallbackContext callbackContext) {
        this.id = id;
        this.callbackContext = callbackContext;
    }

    /** state: 1 = success, 2 = failed, 3 = cancelled. */
    public void finish(int state, String errorMessage) {
        if (!finished.compareAndSet(false, true)) return;
        running.set(false);
        // The two-argument remove deletes the entry only while the map still holds this very task,
        // so a newer task registered under the same id stays.
        FileDownloaderPlugin.activeDownloads.remove(id, this);
        try {
            callbackContext.success(FileDownloaderPlugin.buildResultJson(state, id, errorMessage));
        } catch (Exception e) {
            Log.e("FileDownloaderPlugin", "Cannot report download " + id, e);
            // If building the JSON or sending it throws, the caller gets the exception text as an
            // error instead.
            callbackContext.error(e.toString());
        }
    }
}
