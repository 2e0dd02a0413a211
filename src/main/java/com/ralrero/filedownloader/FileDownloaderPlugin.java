/*
 * A Cordova plugin that takes JavaScript actions for downloading and sharing files and sends each
 * one to a small static thread pool, the Cordova thread pool or the UI thread. Downloads in
 * progress sit in static maps keyed by string. The lifecycle callbacks empty activeDownloads and
 * clear each task's running flag, which saveToDownloads checks before each insert attempt and
 * passes to the streamer. Errors are logged, reported through the callback and repeated to the web
 * view console as an escaped console.error call while the plugin is active.
 */
package com.ralrero.filedownloader;

import background.BackgroundRunnable;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import download.DownloadStatementRunnable;
import download.DownloadTask;
import download.StreamDownloader;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

import uithread.UiThreadRunnable;

public class FileDownloaderPlugin extends CordovaPlugin {
    private final static String logTag = "FileDownloaderPlugin";
    /**
     * There are zero core threads and at most four, and idle threads end after 30 seconds. A
     * SynchronousQueue holds nothing, so with all four busy the default abort policy makes execute
     * throw RejectedExecutionException rather than wait.
     */
    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    0, 4, 30, TimeUnit.SECONDS, new SynchronousQueue<>());

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    public static final ConcurrentHashMap<String, DownloadTask> taskRegistry = new ConcurrentHashMap<>();

    /**
     * Tasks here are the ones cancelAll reaches; it empties the map each time it runs.
     */
    public static final ConcurrentHashMap<String, DownloadTask> activeDownloads = new ConcurrentHashMap<>();

    /**
     * This is true from pluginInitialize until onDestroy, and while it is false no message is sent
     * to the web view console.
     */
    public final AtomicBoolean active = new AtomicBoolean();

    @Override
    public void pluginInitialize() {
        Log.d(logTag, "==> initialize");
        active.set(true);
    }

    @Override
    public void onReset() {
        // Tasks are only flagged to stop, with no finish callback. Then the same UI runnable as
        // the cancelStatements action runs, with no callback context.
        cancelAll(false);
        cordova.getActivity().runOnUiThread(new UiThreadRunnable(24, this, null, false));
    }

    @Override
    public void onDestroy() {
        active.set(false);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Unlike onReset, each running task is also finished with state 3, so its caller gets a
        // cancelled result.
        cancelAll(true);
    }

    @Override
    public boolean execute(final String action, final CordovaArgs args,  final CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "downloadAndShareFile": {
                JSONObject options;
                JSONObject headers = null;
                String url = null;
                String id = null;
                String uniqueFileName = null;
                try {
                    options = args.getJSONObject(0);
                    url = options.getString("url");
                    id = options.getString("id");
                    uniqueFileName = options.getString("uniqueFileName");
                    // Headers are optional for this action but required by downloadStatement.
                    if (options.has("headers")) {
                        headers = options.getJSONObject("headers");
                    }
                } catch (Exception ex) {
                    handleError(ex, callbackContext);
                }
                executor.execute(
                        new DownloadAndShareTask(this, id, callbackContext, uniqueFileName, url, headers, 1)
                );

                return true;
            }
            case "shareStatementFile": {
                cordova.getActivity().runOnUiThread(new PluginCallTask(this, args, callbackContext, 9));
                return true;
            }
            case "cancelStatements": {
                cordova.getActivity().runOnUiThread(new UiThreadRunnable(24, this, callbackContext, false));
                return true;
            }
            case "shareBase64Data": {
                cordova.getThreadPool().execute(new BackgroundRunnable(this, args, callbackContext, 21));
                return true;
            }
            case "downloadStatement": {
                try {
                    JSONObject options = args.getJSONObject(0);
                    String url = options.getString("url");
                    String id = options.getString("id");
                    String displayFileName = options.getString("displayFileName");
                    String uniqueFileName = options.getString("uniqueFileName");
                    // getJSONObject throws JSONException when headers are absent, and the catch
                    // below reports it through the callback.
                    JSONObject headers = options.getJSONObject("headers");
                    // When the option is not set, Content-Length is read as the length header.
                    String contentLengthHeaderName = options.optString("contentLengthHeaderName", "Content-Length");

                    cordova.getActivity().runOnUiThread(
                            new DownloadStatementRunnable(this, callbackContext, url, displayFileName, uniqueFileName, headers, contentLengthHeaderName, id)
                    );

                } catch (Exception ex) {
                    handleError(ex, callbackContext);
                }
                return true;
            }
            default: {
                // Returning false after the error lets Cordova treat the action as unknown.
                callbackContext.error("Invalid action: " + action);
                return false;
            }
        }
    }

    /**
     * The message is the exception's toString, so it holds the class name as well as any detail
     * text, and it goes to both the callback and the console.
     */
    public final void handleError(Exception ex, CallbackContext callbackContext) {
        String errorMessage = ex.toString();
        Log.e(logTag, errorMessage);
        callbackContext.error(errorMessage);
        sendConsoleError(errorMessage);
    }

    /**
     * This is for failures that have no callback to reject; the message is logged and, while the
     * plugin is active, shown in the console.
     */
    public final void logError(String errorMessage) {
        Log.e(logTag, errorMessage);
        if (active.get()) sendConsoleError(errorMessage);
    }

    public final void sendConsoleError(String message) {
        Log.e(logTag, message);
        // Backslashes are doubled first, so the escapes added after them are not escaped again.
        // Quotes and line breaks are escaped so the text stays inside one JavaScript string
        // literal; for example, a"b becomes a\"b.
        String sanitizedMessage = message.replace("\\", "\\\\")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\"", "\\\"").replace("%22", "\\%22");
        String consoleMessage =
                "console.error(\"" + logTag + "[native]: " + sanitizedMessage + "\")";
        // The check comes after logging, so Logcat gets the message even once the plugin is
        // inactive.
        if (!active.get()) return;

        cordova.getActivity()
                .runOnUiThread(new UiThreadRunnable(25, this, consoleMessage, false));
    }

    /**
     * Clearing running makes saveToDownloads throw CancellationException on its next check. With
     * cancelAppLifecycle true, each task is also finished as cancelled (state 3). The map is
     * emptied in either case.
     */
    public static void cancelAll(boolean cancelAppLifecycle) {
        for (Map.Entry<String, DownloadTask> download : activeDownloads.entrySet()) {
            DownloadTask downloadTask = download.getValue();
            downloadTask.running.set(false);
            if (cancelAppLifecycle) {
                downloadTask.finish(3, "Canceled by app lifecycle");
            }
        }
        activeDownloads.clear();
    }

    /**
     * Any state other than 1, 2 or 3 throws. For example, state 2 with a null message gives
     * {"id":id,"state":"failed","error":"unknown reason"}; the error key is added only for state
     * 2.
     */
    public static JSONObject buildResultJson(int state, String id, String errorMessage) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("id", id);

        // 1 = success, 2 = failed, 3 = cancelled
        String stateString;
        switch (state) {
            case 1 -> {
                stateString = "success";
            }
            case 2 -> {
                stateString = "failed";
            }
            case 3 -> {
                stateString = "cancelled";
            }
            default -> throw new NullPointerException();
        }
        result.put("state", stateString);

        if (state == 2) {
            if (errorMessage == null || errorMessage.isEmpty()) {
                errorMessage = "unknown reason";
            }
            result.put("error", errorMessage);
        }

        return result;
    }

    /**
     * This inserts an application/pdf entry into the primary external Downloads collection,
     * streams url into it and returns its content URI. Each attempt whose insert fails or returns
     * null is retried under a new numbered name, until one succeeds or the task is cancelled.
     */
    public static Uri saveToDownloads(
            final Context context,
            final String fileName,
            final String url,
            final JSONObject options,
            final DownloadTask task)
            throws Exception {
        final AtomicBoolean cancel = task.running;
        final ContentResolver resolver = context.getContentResolver();
        final Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        int counter = 0;
        String displayName = fileName;

        while (true) {
            // The check runs before every insert attempt, so a cancelled task stops even while the
            // name retries go on.
            if (!cancel.get()) {
                throw new CancellationException("Download was canceled");
            }

            final ContentValues details = new ContentValues();
            details.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            details.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
            details.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

            Uri uri = null;
            try {
                uri = resolver.insert(collection, details);
            } catch (Exception e) {
                // a failed insert is retried under a numbered name
            }

            if (uri == null) {
                // The name is always built from the original fileName, so suffixes never stack.
                // For example, report.pdf is followed by report (1).pdf and then report (2).pdf,
                // and a name with no dot becomes report (1).
                displayName = fileName + " (" + ++counter + ")";
                int dotIndex = fileName.lastIndexOf('.');
                if (dotIndex != -1) {
                    String extension = fileName.substring(dotIndex);
                    displayName = fileName.substring(0, dotIndex) + " (" + counter + ")" + extension;
                }
                continue;
            }

            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("Can't open output stream for " + uri);
                }
                StreamDownloader.download(url, options, cancel, out);
                return uri;
            } catch (Exception e) {
                // Any failure while writing, cancellation included, deletes the half-written entry
                // before the exception is passed on, so no partial file stays in Downloads.
                resolver.delete(uri, null, null);
                throw e;
            }
        }
    }
}
