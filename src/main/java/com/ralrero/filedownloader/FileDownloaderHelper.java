/*
 * Static helpers that write downloaded or base64-supplied content to a file and hand it to other
 * apps. saveToDownloadsAndroid10 creates an entry in the MediaStore Downloads collection and
 * retries with numbered names when the insert fails. saveFilePriorAndroid10 writes into a "share"
 * folder under the external cache and returns a FileProvider URI. Both stream the HTTP body
 * through downloadToStream, which stops once the shared AtomicBoolean turns false. processFileUri
 * then launches a view or send intent for such a URI and falls back to a chooser.
 */
package com.ralrero.filedownloader;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FileDownloaderHelper {
    /**
     * Size of each read in both download loops; DownloadWork also uses it.
     */
    public static final int MAX_BUFFER_SIZE = 10240;
    /**
     * Appended to the package name to form the FileProvider authority.
     */
    public static final String PROVIDER_NAME = ".cordova.plugin.filedownloader.provider";
    public static final String CONTENT_TYPE_PDF = "application/pdf";
    /**
     * Seconds applied to the connect, read, write and whole-call timeouts in downloadToStream.
     */
    public static final long COMMON_TIMEOUT_API = 30;
    private static final String SHARE_CHILD_DIR = "share";

    private FileDownloaderHelper() {
        // utility class, no instances
    }

    /**
     * Decodes params.content as base64, writes it into the share folder under
     * params.uniqueFileName, replacing any earlier file, and returns a content URI for it. A
     * missing key makes getString throw, and invalid base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static Uri base64ShareData(@NonNull Context context,
                               @NonNull JSONObject params) throws Exception {
        String uniqueFileName = params.getString("uniqueFileName");
        File file = getExternalCacheFile(context, uniqueFileName);
        String base64Content = params.getString("content");
        byte[] decoded_content = Base64.decode(base64Content, Base64.DEFAULT);
        OutputStream fileOutputStream = FileDownloaderHelper.createOutputStream(file);
        fileOutputStream.write(decoded_content);
        fileOutputStream.close();
        return FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_NAME, file);
    }

    /**
     * Resolves a name inside the share folder of the external cache. It rejects names that lead
     * outside that folder and deletes an existing file so the caller writes a fresh one. Example:
     * "../x.pdf" resolves outside the folder and throws.
     */
    private static File getExternalCacheFile(@NonNull Context context,
                                             @NonNull String uniqueFileName) {
        File shareFolder = context.getExternalCacheDir();
        shareFolder = new File(shareFolder, SHARE_CHILD_DIR);
        shareFolder.mkdirs();
        File targetFile = new File(shareFolder, uniqueFileName);
        if (!isInsideFolder(shareFolder, targetFile)) {
            throw new RuntimeException("File " + uniqueFileName + " is outside of the share folder");
        }
        if (targetFile.exists()) {
            if (!targetFile.delete()) {
                throw new RuntimeException("File " + uniqueFileName + " already exists in cache and can't be replaced");
            }
        }
        return targetFile;
    }

    private static boolean isInsideFolder(@NonNull File folder,
                                          @NonNull File file) {
        try {
            // The trailing separator keeps a sibling such as "share2/a.pdf" from passing as inside
            // "share"; canonical paths resolve ".." and symlinks first. An IOException counts as
            // outside.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Tries a direct view or send intent first. Only if no activity handles it does it retry with
     * a chooser wrapping the same intent; an exception from the second start reaches the caller.
     */
    public static void processFileUri(@NonNull Context context,
                                      @NonNull Uri FileUri,
                                      @NonNull String displayFileName,
                                      boolean isShare) {
        try {
            context.startActivity(isShare ? buildShareIntent(FileUri, displayFileName, false) : buildOpenIntent(FileUri, displayFileName, false));
        } catch (ActivityNotFoundException ex) {
            context.startActivity(isShare ? buildShareIntent(FileUri, displayFileName, true) : buildOpenIntent(FileUri, displayFileName, true));
        }
    }

    /**
     * Send intent carrying the URI as EXTRA_STREAM, with the type always PDF whatever the file
     * holds; NEW_TASK lets a non-activity context start it.
     */
    private static Intent buildShareIntent(@NonNull Uri FileUri,
                                           @NonNull String displayFileName,
                                           boolean needChooser) {
        Intent downloadIntent = new Intent(Intent.ACTION_SEND);
        downloadIntent.setType(CONTENT_TYPE_PDF);
        downloadIntent.putExtra(Intent.EXTRA_STREAM, FileUri);
        downloadIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (needChooser) {
            return Intent.createChooser(downloadIntent, displayFileName);
        } else {
            return downloadIntent;
        }
    }

    /**
     * View intent with the URI as data and the type fixed to PDF; the read grant lets the
     * receiving app open the content URI.
     */
    private static Intent buildOpenIntent(@NonNull Uri FileUri,
                                          @NonNull String displayFileName,
                                          boolean needChooser) {
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
        downloadIntent.setDataAndType(FileUri, CONTENT_TYPE_PDF);
        downloadIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        downloadIntent.addCategory(Intent.CATEGORY_DEFAULT);
        if (needChooser) {
            return Intent.createChooser(downloadIntent, displayFileName);
        } else {
            return downloadIntent;
        }
    }

    /**
     * Opens the file for writing through NIO, creating it or truncating an existing one.
     */
    static OutputStream createOutputStream(File tempFile) throws IOException {
        return Files.newOutputStream(tempFile.toPath());
    }

    /**
     * Saves the download as a new public Downloads entry and returns its URI. The loop runs while
     * cancelFlag is true; if it is false at the top of a pass, the method throws
     * CancellationException. A failure after the insert deletes the entry and rethrows, so only
     * failed inserts lead to another name.
     */
    public static Uri saveToDownloadsAndroid10(@NonNull Context context,
                                               @NonNull String fileName,
                                               @NonNull String identificationHeader,
                                               @NonNull JSONObject headers,
                                               @NonNull AtomicBoolean cancelFlag) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        // Downloads collection on the primary external volume; RELATIVE_PATH below puts each entry
        // in the public Download folder.
        Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        String candidateName = fileName;
        int suffix = 0;

        while (cancelFlag.get()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, candidateName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, CONTENT_TYPE_PDF);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

            Uri fileUri;
            try {
                // An insert that returns null or fails for a reason other than permission or an
                // unavailable volume, for example because of a name conflict, is
                // retried with " (1)", " (2)" and so on. This has no upper limit, so it ends only
                // on success, an exception, or cancellation.
                fileUri = resolver.insert(collection, values);
            } catch (SecurityException | IllegalArgumentException e) {
                // Permission and bad-argument errors are rethrown instead of retried, because
                // another name would fail the same way.
                throw e;
            } catch (Exception e) {
                fileUri = null;
            }
            if (fileUri != null) {
                try {
                    try (OutputStream outputStream = resolver.openOutputStream(fileUri)) {
                        // openOutputStream may return null; that case is turned into an
                        // IOException so the entry is deleted below.
                        if (outputStream != null) {
                            downloadToStream(identificationHeader, headers, cancelFlag, outputStream);
                        } else {
                            throw new IOException("Can't open output stream for " + fileUri);
                        }
                    }
                    return fileUri;
                } catch (Exception e) {
                    // Removes the partly written entry on any failure, including cancellation,
                    // before rethrowing.
                    resolver.delete(fileUri, null, null);
                    throw e;
                }
            }
            // insert failed, retry with a numbered name
            suffix++;
            // Example: "statement.pdf" is retried as "statement (1).pdf", then "statement
            // (2).pdf"; the counter always goes onto the original name, not the last candidate.
            candidateName = appendCounterToName(fileName, suffix);
        }
        throw new CancellationException("Download was canceled");
    }

    /**
     * Streams a GET response into outputStream, using identificationHeader as the request URL. The
     * stream is flushed but not closed; closing it is the caller's job.
     */
    public static void downloadToStream(@NonNull String identificationHeader,
                                         @NonNull JSONObject httpHeaders,
                                         @NonNull AtomicBoolean cancelFlag,
                                         @NonNull OutputStream outputStream) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(FileDownloaderHelper.COMMON_TIMEOUT_API, TimeUnit.SECONDS)
                .callTimeout(FileDownloaderHelper.COMMON_TIMEOUT_API, TimeUnit.SECONDS)
                .writeTimeout(FileDownloaderHelper.COMMON_TIMEOUT_API, TimeUnit.SECONDS)
                .readTimeout(FileDownloaderHelper.COMMON_TIMEOUT_API, TimeUnit.SECONDS)
                .cache(null).build();

        Headers.Builder headerBuilder = new Headers.Builder();
        // A null object sends no extra headers; values go through optString, so non-string JSON
        // values are sent as text.
        if (httpHeaders != null) {
            Iterator<String> i = httpHeaders.keys();
            while (i.hasNext()) {
                String key = i.next();
                headerBuilder.add(key, httpHeaders.optString(key));
            }
        }
        Headers headersToBeSent = headerBuilder.build();
        Request request = new Request.Builder()
                .url(identificationHeader)
                .method("GET", null)
                .headers(headersToBeSent)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        Call activeCall = client.newCall(request);
        try (Response postRequestResponse = activeCall.execute()) {
            // isSuccessful accepts any 2xx status; any other status fails with its code and reason
            // phrase.
            if (!postRequestResponse.isSuccessful()) {
                throw new IOException("Server returned HTTP " + postRequestResponse.code() + " " + postRequestResponse.message());
            }
            ResponseBody responseBody = postRequestResponse.body();
            if (responseBody == null) {
                throw new IOException("Empty response body");
            }
            byte[] buffer = new byte[FileDownloaderHelper.MAX_BUFFER_SIZE];
            try (InputStream inputStream = responseBody.byteStream()) {
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    // A false flag means cancelled: the call is cancelled and the chunk just read
                    // is not written.
                    if (!cancelFlag.get()) {
                        activeCall.cancel();
                        throw new CancellationException("Download was canceled");
                    }
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
            }
        }
    }

    /**
     * Inserts " (n)" before the last dot. Example: ("a.tar.gz", 1) gives "a.tar (1).gz"; a name
     * without a dot gets the counter at its end.
     */
    private static String appendCounterToName(String baseName, int counter) {
        // split for extension
        int dot = baseName.lastIndexOf('.');
        String name = (dot == -1) ? baseName : baseName.substring(0, dot);
        String ext = (dot == -1) ? "" : baseName.substring(dot);
        return name + " (" + counter + ")" + ext;
    }

    /**
     * Writes the download into the share folder of the external cache, replacing a file of the
     * same name, and returns a FileProvider URI; getExternalCacheFile throws if fileName leads
     * outside that folder.
     */
    public static Uri saveFilePriorAndroid10(@NonNull Context context,
                                              @NonNull String fileName,
                                              @NonNull String identificationHeader,
                                              @NonNull JSONObject headers,
                                              @NonNull AtomicBoolean cancelFlag) throws Exception {
        Uri fileUri;
        File file = getExternalCacheFile(context, fileName);

        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            downloadToStream(identificationHeader, headers, cancelFlag, outputStream);
        }

        fileUri = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_NAME, file);
        return fileUri;
    }

    private static File getUniqueFile(File folder,
                                      String baseName) {
        File file = new File(folder, baseName);
        if (!file.exists()) return file;

        // split for extension
        int dot = baseName.lastIndexOf('.');
        String name = (dot == -1) ? baseName : baseName.substring(0, dot);
        String ext = (dot == -1) ? "" : baseName.substring(dot);

        int counter = 1;
        while (file.exists()) {
            String candidate = name + " (" + counter + ")" + ext;
            file = new File(folder, candidate);
            counter++;
        }

        return file;
    }
}
