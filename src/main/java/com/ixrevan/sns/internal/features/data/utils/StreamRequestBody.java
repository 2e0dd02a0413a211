/*
 * Wraps an InputStream as a one-shot OkHttp request body with a fixed media type. writeTo copies
 * the whole stream into the sink and then closes it, whether the copy succeeds or fails.
 */
package com.ixrevan.sns.internal.features.data.utils;

import java.io.InputStream;

import kotlin.io.CloseableKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class StreamRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final InputStream inputStream;

    public StreamRequestBody(MediaType mediaType, InputStream inputStream) {
        this.mediaType = mediaType;
        this.inputStream = inputStream;
    }

    @Override
    public final long contentLength() {
        try {
            // The length reported is whatever available() returns at the moment of the call.
            return this.inputStream.available();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final boolean isOneShot() {
        // The stream can be read only once and is closed after writeTo, so OkHttp must not write
        // this body a second time.
        return true;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws java.io.IOException {
        Source source = Okio.source(this.inputStream);
        try {
            bufferedSink.writeAll(source);
        } catch (Throwable th) {
            // On failure, rethrows the original error, and closeFinally closes the source and
            // attaches any close error as suppressed.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(source, th);
            }
        }
        // Reached only after a successful copy; closing the Okio source also closes the wrapped
        // stream.
        source.close();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
