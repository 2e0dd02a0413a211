/*
 * Sends a file as an OkHttp request body and reports upload percentage and completion to an
 * optional listener. The length comes from the file's size and the media type is guessed from its
 * name. writeTo reads 102400-byte chunks, reports progress, then writes each chunk to the sink. A
 * checked exception such as IOException escapes unchanged through rethrow.
 */
package com.ixrevan.sns.internal.features.data.utils;

import com.ixrevan.sns.internal.features.domain.DocUploadProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class FileRequestBody extends RequestBody {

    public final File file;

    /**
     * May be null, in which case nothing is reported; when set, writeTo casts it to
     * DocUploadProgressListener.
     */
    public final UploadProgressListener listener;

    public FileRequestBody(File file, UploadProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public final long contentLength() {
        // File.length gives 0 for a file that does not exist.
        return this.file.length();
    }

    @Override
    public final MediaType contentType() {
        try {
            // Only the name's extension is used, e.g. a name ending .png gives image/png; an
            // unknown name or an unparsable type leaves the body without a content type.
            String type = URLConnection.guessContentTypeFromName(this.file.getName());
            return type == null ? null : MediaType.get(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) {
        try {
            // The size is read once, and every later percentage and the completion check measure
            // against it.
            long length = this.file.length();
            byte[] buffer = new byte[102400];
            FileInputStream fileInputStream = new FileInputStream(this.file);
            long written = 0L;
            int lastProgress = 0;
            try {
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        return;
                    }
                    // The percentage is taken before the current chunk is counted; e.g. 204800 of
                    // 1000000 bytes written gives 20.
                    long scaled = 100L * written;
                    int progress = (int) (scaled / length);
                    // Report only when progress advanced by more than one percent
                    if (progress > lastProgress + 1) {
                        UploadProgressListener progressListener = this.listener;
                        if (progressListener != null) {
                            ((DocUploadProgressListener) progressListener).onProgress(progress);
                        }
                        lastProgress = progress;
                    }
                    written += read;
                    // Completion is reported when the count reaches the starting length, before
                    // the last chunk reaches the sink.
                    if (written == length) {
                        UploadProgressListener progressListener = this.listener;
                        if (progressListener != null) {
                            ((DocUploadProgressListener) progressListener).onUploadFinished();
                        }
                    }
                    bufferedSink.write(buffer, 0, read);
                }
            } finally {
                // Closes the stream even when a read or a sink write throws.
                fileInputStream.close();
            }
        } catch (Throwable throwable) {
            // Throws the original throwable, e.g. an IOException, although writeTo declares no
            // checked exception.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
