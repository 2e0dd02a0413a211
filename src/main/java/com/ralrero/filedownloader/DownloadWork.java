/*
 * Downloads a file over HTTP as a WorkManager job, shows its progress in a notification and, on
 * success, posts a second notification that opens the file. The constructor reads the input Data,
 * builds one shared notification builder and posts it at 0%. doWork then moves the job to the
 * foreground and sends a GET with headers decoded from a JSON string. It streams the body into a
 * ".temp" file through copyStream, then renames that file to the unique name plus the extension.
 * copyStream and createForegroundInfo both update the shared builder under one notification id,
 * which doWork cancels when it ends; the result notification uses that id plus one. Any failure
 * returns Result.failure with the exception message under the "error" key.
 */
package com.ralrero.filedownloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.IconCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DownloadWork extends Worker {

    private static final String LOG_TAG = "DownloadWork";

    public static final String DOWNLOAD_WORK_TAG = "FileDownloaderPluginStatementTag";
    private static final String CHANNEL_DOWNLOAD_ID = "FileDownloaderPluginStatementsDownloadingChannel";
    private static final String CHANNEL_NOTIFICATION_DOWNLOAD_NAME = "Statements file download";
    private static final String CHANNEL_NOTIFICATION_PDF_EXPORT_NAME = "Statements PDF export";
    public static final String CHANNEL_RESULT_ID = "FileDownloaderPluginStatementsDownloadedChannel";

    /**
     * Keys of the input Data, each read through requireNonNull. A missing icon, display name or
     * unique name throws from the constructor; any other missing key makes doWork return failure.
     */
    public static final String WORKER_PARAM_URL = "url";
    public static final String WORKER_PARAM_HEADERS = "headers";
    public static final String WORKER_PARAM_FOLDER = "path";
    public static final String WORKER_PARAM_FILE_EXTENSION = "fileExtension";
    public static final String WORKER_PARAM_DISPLAY_FILE_NAME = "displayFileName";
    public static final String WORKER_PARAM_UNIQUE_FILE_NAME = "uniqueFileName";
    public static final String WORKER_PARAM_NOTIFICATION_ICON = "icon";
    /**
     * The value stored under this key is a response header name, not a length; that header's value
     * is parsed as the byte total for the progress bar.
     */
    public static final String WORKER_PARAM_HEADER_FILE_LENGTH_KEY = "headerContentLength";
    public static final String WORKER_PARAM_AUTHORITY_PROVIDER = "authorityProviderName";
    public static final String WORKER_PARAM_FILE_TYPE = "fileType";
    /**
     * Output key for the exception message on failure; the message can be null for exceptions
     * created without one.
     */
    public static final String WORKER_OUTPUT_ERROR_KEY = "error";

    /**
     * Shared by the constructor, createForegroundInfo and copyStream. Each changes its progress
     * and rebuilds it, so the last setProgress call decides what the next notify shows.
     */
    private final NotificationCompat.Builder mNotificationTemplate;
    /**
     * Hash of the unique file name, so two workers with the same unique name share one running
     * notification; the success notification uses this value plus one.
     */
    private final int mRunningNotificationId;

    public DownloadWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // The channel must exist before anything is posted on it; creating a channel whose id
        // already exists does not reset the user's settings for it.
        String notificationChannelId = createNotificationChannel(context, CHANNEL_DOWNLOAD_ID, CHANNEL_NOTIFICATION_DOWNLOAD_NAME);
        Data inputData = getInputData();
        String notificationIcon = Objects.requireNonNull(inputData.getString(WORKER_PARAM_NOTIFICATION_ICON));
        String displayedFileName = Objects.requireNonNull(inputData.getString(WORKER_PARAM_DISPLAY_FILE_NAME));
        mRunningNotificationId = Objects.requireNonNull(inputData.getString(WORKER_PARAM_UNIQUE_FILE_NAME)).hashCode();

        // getIdentifier returns 0 when no drawable of that name exists in the app package, which
        // selects the drawn fallback icon below.
        int notificationIconId = context.getResources().
                getIdentifier(notificationIcon, "drawable", context.getPackageName());

        mNotificationTemplate = new NotificationCompat.Builder(context, notificationChannelId)
                .setContentTitle(displayedFileName)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        if (notificationIconId == 0) {
            mNotificationTemplate.setSmallIcon(getSafetyIcon(context));
        } else {
            mNotificationTemplate.setSmallIcon(notificationIconId);
        }
        // Posts the running notification at 0 of 100 as soon as the worker is built, before doWork
        // starts.
        mNotificationTemplate.setProgress(100, 0, false);
        context.getSystemService(NotificationManager.class).
                notify(mRunningNotificationId, mNotificationTemplate.build());
    }

    @NonNull
    @Override
    public Result doWork() {
        Data outputData;
        Context context = getApplicationContext();
        try {
            Data data = getInputData();
            // Runs the work as a foreground service under the same notification id, so the
            // notification already posted becomes the foreground one.
            setForegroundAsync(createForegroundInfo());

            // A callTimeout of 0 means no limit for the whole call, so a large file is bounded
            // only by the 30-second connect, read and write limits; the response cache is
            // disabled.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .callTimeout(0, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .cache(null).build();

            String url = Objects.requireNonNull(data.getString(WORKER_PARAM_URL));
            String uniqueFileName = Objects.requireNonNull(data.getString(WORKER_PARAM_UNIQUE_FILE_NAME));
            String headers = Objects.requireNonNull(data.getString(WORKER_PARAM_HEADERS));
            String fileExtension = Objects.requireNonNull(data.getString(WORKER_PARAM_FILE_EXTENSION));
            String headerContentLengthKey = Objects.requireNonNull(data.getString(WORKER_PARAM_HEADER_FILE_LENGTH_KEY));

            // Headers arrive as a JSON object string; optString turns each value into text.
            // Example: {"Accept":"application/pdf","V":2} sends Accept: application/pdf and V: 2.
            // Invalid JSON throws, and the outer catch handles it.
            Headers.Builder headerBuilder = new Headers.Builder();
            JSONObject headerJSON = new JSONObject(headers);
            Iterator<String> i = headerJSON.keys();
            while (i.hasNext()) {
                String key = i.next();
                headerBuilder.add(key, headerJSON.optString(key));
            }
            Headers headersToBeSent = headerBuilder.build();
            // FORCE_NETWORK sends no-cache so the response is fetched from the server; a malformed
            // URL makes url() throw, which the outer catch handles.
            Request request = new Request.Builder()
                    .url(url)
                    .method("GET", null)
                    .headers(headersToBeSent)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            // Exceptions from execute(), such as timeouts or connection errors, go to this try's
            // own catch; the response is closed on every path.
            try (Response postRequestResponse = client.newCall(request).execute()) {
                // Only exactly 200 continues; every other status, including other 2xx codes such
                // as 206, fails with the code in the message.
                if (postRequestResponse.code() == 200) {
                    String tempFilePath = Objects.requireNonNull(data.getString(WORKER_PARAM_FOLDER));
                    File tempFileFolder = new File(tempFilePath);
                    // The result of mkdirs is ignored; if the folder can't be made, opening the
                    // temp file throws instead.
                    tempFileFolder.mkdirs();
                    // Writing to a separate .temp file leaves an earlier file with the final name
                    // untouched until the new body has fully arrived.
                    File tempFile = new File(tempFileFolder, uniqueFileName + ".temp");
                    if (tempFile.exists()) {
                        if (!tempFile.delete()) {
                            throw new RuntimeException("Can't delete temp file");
                        }
                    }
                    ResponseBody postRequestResponseBody = postRequestResponse.body();
                    if (postRequestResponseBody != null) {
                        InputStream postRequestResponseInputStream = postRequestResponseBody.byteStream();
                        OutputStream tempFileOutputStream = FileDownloaderHelper.createOutputStream(tempFile);
                        // Example: a header value of "3000000000" exceeds the int range, so
                        // parseInt throws and the length stays 0, which gives an indeterminate
                        // bar; a missing header does the same.
                        String fileLengthString = postRequestResponse.header(headerContentLengthKey);
                        int fileLength = 0;
                        if (fileLengthString != null) {
                            try {
                                fileLength = Integer.parseInt(fileLengthString);
                            } catch (NumberFormatException ex) {
                                fileLength = 0;
                            }
                        }
                        long streamSize = copyStream(context, postRequestResponseInputStream, tempFileOutputStream, fileLength);
                        // A 200 response that delivers zero bytes is treated as a failure.
                        if (streamSize != 0) {
                            File copiedFile = new File(tempFileFolder, uniqueFileName + fileExtension);
                            // Deleting any earlier file with the final name frees the rename
                            // target; if that delete fails, the work fails and the earlier file
                            // remains.
                            if (copiedFile.exists()) {
                                if (!copiedFile.delete()) {
                                    throw new RuntimeException("Can't delete old file");
                                }
                            }
                            if (tempFile.renameTo(copiedFile)) {
                                // Reached only when the rename succeeded; if the renamed file then
                                // doesn't exist, control falls through to the generic failure
                                // after the try blocks.
                                if (copiedFile.exists()) {
                                    createSucceedNotification(context, copiedFile);
                                    return Result.success();
                                }
                            } else {
                                throw new RuntimeException("File rename error");
                            }
                        } else {
                            throw new RuntimeException("Response body empty");
                        }
                    } else {
                        throw new RuntimeException("Response body is NULL");
                    }
                } else {
                    throw new RuntimeException("Response.code() == " + postRequestResponse.code());
                }
            } catch (Throwable e) {
                Data.Builder dataBuilder = new Data.Builder();
                dataBuilder.putString(WORKER_OUTPUT_ERROR_KEY, e.getMessage());
                outputData = dataBuilder.build();
                return Result.failure(outputData);
            }
        } catch (Throwable e) {
            Data.Builder dataBuilder = new Data.Builder();
            dataBuilder.putString(WORKER_OUTPUT_ERROR_KEY, e.getMessage());
            outputData = dataBuilder.build();
            return Result.failure(outputData);
        } finally {
            getApplicationContext().getSystemService(NotificationManager.class).
                    cancel(mRunningNotificationId);
        }
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString(WORKER_OUTPUT_ERROR_KEY, "unexpected error");
        outputData = dataBuilder.build();
        return Result.failure(outputData);
    }

    /**
     * WorkManager may call this to get the foreground notification; it returns the same id and
     * builder that doWork passes to setForegroundAsync.
     */
    @Override
    public ForegroundInfo getForegroundInfo() {
        return createForegroundInfo();
    }

    @NonNull
    private ForegroundInfo createForegroundInfo() {
        // Resets the shared builder to a determinate 0%; copyStream later switches it to
        // indeterminate when no length is known.
        mNotificationTemplate.setProgress(100, 0, false);
        // The service type argument is passed only on API 30 and above; earlier versions use the
        // two-argument constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new ForegroundInfo(mRunningNotificationId, mNotificationTemplate.build(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            return new ForegroundInfo(mRunningNotificationId, mNotificationTemplate.build());
        }
    }

    /**
     * Builds a notification whose tap opens the downloaded file through a chooser, using a content
     * URI from FileProvider with the caller's authority; the read-permission flag lets the chosen
     * app read that URI.
     */
    private void createSucceedNotification(@NonNull Context context,
                                           @NonNull File downloadedFile) {
        Data data = getInputData();
        String authorityProviderName = Objects.requireNonNull(data.getString(WORKER_PARAM_AUTHORITY_PROVIDER));
        String notificationIcon = Objects.requireNonNull(data.getString(WORKER_PARAM_NOTIFICATION_ICON));
        String fileType = Objects.requireNonNull(data.getString(WORKER_PARAM_FILE_TYPE));
        String displayedFileName = Objects.requireNonNull(data.getString(WORKER_PARAM_DISPLAY_FILE_NAME));

        Uri pdfURI = FileProvider.getUriForFile(context, authorityProviderName, downloadedFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(pdfURI, fileType);
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intentChooser = Intent.createChooser(pdfIntent, displayedFileName);
        // A random request code keeps each result's PendingIntent separate. Chooser intents
        // compare equal apart from their extras, so with a fixed code a later download could get
        // back an earlier download's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                ThreadLocalRandom.current().nextInt(Integer.MAX_VALUE),
                intentChooser,
                PendingIntent.FLAG_IMMUTABLE);

        // Results are posted on their own channel, separate from the progress channel.
        String notificationChannelId = createNotificationChannel(context, CHANNEL_RESULT_ID, CHANNEL_NOTIFICATION_PDF_EXPORT_NAME);
        int notificationIconId = context.getResources().
                getIdentifier(notificationIcon, "drawable", context.getPackageName());

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        NotificationCompat.Builder notificationTemplate = new NotificationCompat.Builder(context, notificationChannelId)
                .setContentTitle(displayedFileName)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (notificationIconId == 0) {
            notificationTemplate.setSmallIcon(getSafetyIcon(context));
        } else {
            notificationTemplate.setSmallIcon(notificationIconId);
        }

        // Uses the running id plus one so the finally block in doWork, which cancels the running
        // id, does not remove it; the int addition wraps at Integer.MAX_VALUE.
        notificationManager.notify(mRunningNotificationId + 1, notificationTemplate.build());
    }

    /**
     * Creates or refreshes a channel with default importance and returns its id; setSound(null,
     * null) makes it silent.
     */
    private String createNotificationChannel(@NonNull Context context,
                                             @NonNull String uniqueChannelId,
                                             @NonNull String notificationName) {
        NotificationChannel channel = new NotificationChannel(uniqueChannelId, notificationName,
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
        return uniqueChannelId;
    }

    /**
     * Copies the body to the temp file, updates the shared notification and returns the byte
     * count. A streamLength of 0 means the length is unknown and selects an indeterminate bar.
     * Closing both buffered wrappers on exit also closes the response and file streams beneath
     * them.
     */
    private long copyStream(@NonNull Context context,
                            @NonNull InputStream inputStream,
                            @NonNull OutputStream outputStream,
                            int streamLength) throws Exception {
        long stream_size = 0;
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        int lastNotificationProgress = 0;
        long lastNotificationTime = 0;

        // set indeterminate progress
        if (streamLength == 0) {
            mNotificationTemplate.setProgress(100, 0, true);
            notificationManager.notify(mRunningNotificationId, mNotificationTemplate.build());
        }

        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream)) {

            byte[] buffer = new byte[FileDownloaderHelper.MAX_BUFFER_SIZE];
            int readed;
            while ((readed = bufferedInputStream.read(buffer)) != -1) {
                stream_size += readed;
                bufferedOutputStream.write(buffer, 0, readed);
                if (streamLength != 0) {
                    // Example: with streamLength 2,000,000 and 250,000 bytes read, progress is
                    // 12.5, rounded to 13. A notify happens only if 13 differs from the last value
                    // shown and more than a second has passed, so there is at most about one
                    // update per second.
                    float progress = (float) stream_size / streamLength * 100;
                    int round_progress = Math.round(progress);
                    long currentMills = SystemClock.elapsedRealtime();
                    // lastNotificationTime starts at 0 while elapsedRealtime counts from boot, so
                    // the first changed value is normally shown at once.
                    if (round_progress != lastNotificationProgress && currentMills - lastNotificationTime > 1000) {
                        lastNotificationProgress = round_progress;
                        lastNotificationTime = currentMills;
                        // min caps the bar at 100 when more bytes arrive than the header declared.
                        mNotificationTemplate.setProgress(100, Math.min(round_progress, 100), false);
                        notificationManager.notify(mRunningNotificationId, mNotificationTemplate.build());
                    }
                }
                // Checked after each chunk, so stopping the work ends the copy within one read;
                // the exception reaches doWork's catch and becomes a failure.
                if (isStopped()) {
                    throw new RuntimeException("Work was stopped");
                }
            }
        }

        return stream_size;
    }

    /**
     * Draws a 24dp white ring with a gap on its right and a dot inside that gap, scaled to the
     * display density. Example: at density 2 the bitmap is 48 px, the stroke about 7.4 px and the
     * ring radius about 10.7 px.
     */
    private static IconCompat getSafetyIcon(@NonNull Context context) {
        // fallback small icon drawn when the configured drawable is not found
        float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        int sizeInPixelRounded = Math.round(sizeInPixels);
        Bitmap bitmap = Bitmap.createBitmap(sizeInPixelRounded, sizeInPixelRounded, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float strokeWidth = sizeInPixels / 6.5f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        float radius = sizeInPixels / 4.5f;
        float left = (sizeInPixels / 2) - radius;
        float top = left;
        float right = (sizeInPixels / 2) + radius;
        float bottom = right;
        // The arc starts 30 degrees clockwise from the rightmost point and sweeps 300, leaving a
        // 60-degree gap centred on the right; the dot, placed at 1.1 times the radius from the
        // centre, sits in that gap.
        canvas.drawArc(left, top, right, bottom, 30, 300, false, paint);

        paint.setStyle(Paint.Style.FILL);
        float cx = (sizeInPixels / 2) + radius * 1.1f;
        float cy = sizeInPixels / 2;
        float rad = strokeWidth / 1.8f;
        canvas.drawCircle(cx, cy, rad, paint);

        return IconCompat.createWithBitmap(bitmap);
    }

}
