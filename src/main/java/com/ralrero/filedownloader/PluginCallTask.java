package com.ralrero.filedownloader;

import android.content.Intent;
import android.net.Uri;

import com.ralrero.browser.BrowserPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

/**
 * UI-thread task of a Cordova plugin call, picked by variant.
 */
public final class PluginCallTask implements Runnable {
    private final Object plugin;
    private final CordovaArgs args;
    private final CallbackContext callback;
    private final int variant;

    public PluginCallTask(Object plugin, CordovaArgs args, CallbackContext callback, int variant) {
        this.plugin = plugin;
        this.args = args;
        this.callback = callback;
        this.variant = variant;
    }

    @Override
    public void run() {
        switch (variant) {
            case 6: {
                // Browser.open: the first argument is the url, or an object holding it.
                BrowserPlugin browser = (BrowserPlugin) plugin;
                JSONObject options = args.optJSONObject(0);
                String url = options != null ? options.optString("url") : args.optString(0);
                if (url == null || url.isEmpty()) {
                    callback.error("invalid url");
                    return;
                }
                try {
                    browser.cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    callback.success();
                } catch (Exception e) {
                    callback.error(e.toString());
                }
                break;
            }
            case 9: {
                // FileDownloader.shareStatementFile: {uniqueFileName, displayFileName} of a downloaded statement.
                FileDownloaderPlugin downloader = (FileDownloaderPlugin) plugin;
                try {
                    JSONObject params = args.getJSONObject(0);
                    android.content.Context context = downloader.cordova.getContext();
                    java.io.File file = new java.io.File(download.DownloadStatementRunnable.statementsFolder(context), params.getString("uniqueFileName") + ".pdf");
                    if (!file.exists()) throw new java.io.FileNotFoundException(file.getName());
                    Uri uri = FileProvider.getUriForFile(context,
                            context.getPackageName() + FileDownloaderHelper.PROVIDER_NAME, file);
                    FileDownloaderHelper.processFileUri(context, uri, params.optString("displayFileName", file.getName()), true);
                    callback.success();
                } catch (Exception e) {
                    downloader.handleError(e, callback);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("variant " + variant);
        }
    }
}
