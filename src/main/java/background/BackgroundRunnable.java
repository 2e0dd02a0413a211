/*
 * Runs one plugin call on a worker thread, with variant choosing both the action and the type that
 * plugin is cast to. Variant 21 reads the first argument as a JSON object, has
 * FileDownloaderHelper write the Base64 content to a file Uri, passes that Uri on with a display
 * name and reports success to the callback. Any exception on that path goes to the plugin's
 * handleError. An unknown variant throws IllegalArgumentException on the worker thread, and the
 * callback is never answered.
 */
package background;

import android.content.Context;
import android.net.Uri;

import com.ralrero.filedownloader.FileDownloaderHelper;
import com.ralrero.filedownloader.FileDownloaderPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

/**
 * Thread-pool task of a Cordova plugin call, picked by variant.
 */
public final class BackgroundRunnable implements Runnable {
    private final Object plugin;
    private final CordovaArgs args;
    private final CallbackContext callbackContext;
    private final int variant;

    /**
     * plugin must be of the type the variant expects; a mismatch throws ClassCastException in run,
     * before the try.
     */
    public BackgroundRunnable(Object plugin, CordovaArgs args, CallbackContext callbackContext, int variant) {
        this.plugin = plugin;
        this.args = args;
        this.callbackContext = callbackContext;
        this.variant = variant;
    }

    @Override
    public void run() {
        switch (variant) {
            case 21: {
                // FileDownloader.shareBase64Data: {uniqueFileName, content (base64), displayFileName}.
                FileDownloaderPlugin downloader = (FileDownloaderPlugin) plugin;
                try {
                    JSONObject params = args.getJSONObject(0);
                    Context context = downloader.cordova.getContext();
                    Uri uri = FileDownloaderHelper.base64ShareData(context, params);
                    // The display name falls back to uniqueFileName when displayFileName is
                    // absent. getString runs first in every case, so a missing uniqueFileName
                    // throws JSONException and ends in handleError even when displayFileName is
                    // given.
                    FileDownloaderHelper.processFileUri(context, uri, params.optString("displayFileName", params.getString("uniqueFileName")), true);
                    callbackContext.success();
                } catch (Exception e) {
                    downloader.handleError(e, callbackContext);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("variant " + variant);
        }
    }
}
