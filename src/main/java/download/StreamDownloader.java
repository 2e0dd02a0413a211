/*
 * A static entry point that cannot be instantiated. It hands a URL, its headers, a stop flag and a
 * target stream to FileDownloaderHelper, which does the whole copy.
 */
package download;

import com.ralrero.filedownloader.FileDownloaderHelper;

import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class StreamDownloader {
    private StreamDownloader() {
    }

    /** Copies url (sent with the given headers) into out until done or until running turns false. */
    public static void download(String url, JSONObject headers, AtomicBoolean running, OutputStream out) throws Exception {
        FileDownloaderHelper.downloadToStream(url, headers, running, out);
    }
}
