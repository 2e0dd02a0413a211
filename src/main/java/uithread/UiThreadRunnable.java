/*
 * One Runnable class covers several UI-thread jobs of FileDownloaderPlugin, chosen by the variant
 * number given at construction. run casts plugin before the switch, so a plugin of another type
 * throws ClassCastException whatever the variant. A variant other than 24 or 25 throws
 * IllegalArgumentException.
 */
package uithread;

import androidx.work.WorkManager;

import com.ralrero.filedownloader.DownloadWork;
import com.ralrero.filedownloader.FileDownloaderPlugin;

import org.apache.cordova.CallbackContext;

/**
 * UI-thread task of a Cordova plugin, picked by variant.
 */
public final class UiThreadRunnable implements Runnable {
    private final int variant;
    private final Object plugin;
    private final Object arg;
    private final boolean flag;

    public UiThreadRunnable(int variant, Object plugin, Object arg, boolean flag) {
        this.variant = variant;
        this.plugin = plugin;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void run() {
        FileDownloaderPlugin downloader = (FileDownloaderPlugin) plugin;
        switch (variant) {
            case 24:
                // FileDownloader: stops every statement download; answers the caller, if there is one.
                WorkManager.getInstance(downloader.cordova.getContext()).cancelAllWorkByTag(DownloadWork.DOWNLOAD_WORK_TAG);
                if (arg != null) ((CallbackContext) arg).success();
                break;
            case 25:
                // FileDownloader: runs a script in the page.
                downloader.webView.loadUrl("javascript:" + arg);
                break;
            default:
                throw new IllegalArgumentException("variant " + variant);
        }
    }
}
