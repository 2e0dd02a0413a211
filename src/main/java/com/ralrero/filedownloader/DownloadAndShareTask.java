/*
 * Runs one download-and-share request on a pool thread and reports the outcome through a
 * DownloadTask tied to the Cordova callback. It registers the task under its id in the plugin's
 * shared activeDownloads map and saves the file via saveToDownloads. It then passes the resulting
 * Uri to processFileUri with true. The task finishes with 1 on success, 3 on cancellation, or 2 on
 * any other exception.
 */
package com.ralrero.filedownloader;

import android.content.Context;
import android.net.Uri;

import download.DownloadTask;

import java.util.concurrent.CancellationException;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * Download-pool task of a Cordova plugin call, picked by variant.
 */
public final class DownloadAndShareTask implements Runnable {
    /**
     * Typed Object and cast in run, so a plugin of another type throws ClassCastException before
     * anything is registered.
     */
    private final Object plugin;
    private final String id;
    private final CallbackContext callbackContext;
    private final String fileName;
    private final String url;
    private final JSONObject headers;
    private final int variant;

    public DownloadAndShareTask(Object plugin, String id, CallbackContext callbackContext, String fileName, String url, JSONObject headers, int variant) {
        this.plugin = plugin;
        this.id = id;
        this.callbackContext = callbackContext;
        this.fileName = fileName;
        this.url = url;
        this.headers = headers;
        this.variant = variant;
    }

    @Override
    public void run() {
        // Only variant 1 is handled; any other variant throws out of run.
        if (variant != 1) throw new IllegalArgumentException("variant " + variant);
        // FileDownloader.downloadAndShareFile: options that could not be read were answered already.
        if (url == null || id == null || fileName == null) return;
        FileDownloaderPlugin downloader = (FileDownloaderPlugin) plugin;
        DownloadTask task = new DownloadTask(id, callbackContext);
        // A previous task under the same id is finished with 3, and this one takes its place in
        // the map.
        DownloadTask replaced = FileDownloaderPlugin.activeDownloads.put(id, task);
        if (replaced != null) replaced.finish(3, "Replaced with new request");
        try {
            Context context = downloader.cordova.getContext();
            Uri uri = FileDownloaderPlugin.saveToDownloads(context, fileName, url, headers, task);
            FileDownloaderHelper.processFileUri(context, uri, fileName, true);
            task.finish(1, null);
        } catch (CancellationException e) {
            task.finish(3, e.getMessage());
        } catch (Exception e) {
            // The same text is logged and passed to finish.
            downloader.logError(e.toString());
            task.finish(2, e.toString());
        }
    }
}
