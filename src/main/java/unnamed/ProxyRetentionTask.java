/*
 * One class serves two roles, depending on what target holds. As a success listener with a Context
 * target, it stores retainProxy under "proxy_retention" in preferences. As an IoRunnable with a
 * ProxyConnectionTask target, it sizes the upload buffer and sets the streaming mode from the body
 * length, then hands reading off either by posting or by scheduling.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;

public final class ProxyRetentionTask implements OnSuccessListener, IoRunnable {

    public final Object target;
    public final boolean retainProxy;

    public ProxyRetentionTask(Object context, boolean retained) {
        this.target = context;
        this.retainProxy = retained;
    }

    @Override
    public void onSuccess(Object value) {
        // A target that is not a Context fails here with ClassCastException; run has the same rule
        // for ProxyConnectionTask.
        Context context = (Context) this.target;
        SharedPreferences.Editor editor = ZendeskFactory.getPreferences(context).edit();
        editor.putBoolean("proxy_retention", this.retainProxy);
        editor.apply();


    }

    @Override
    public void run() throws IOException {
        ProxyConnectionTask requestBodyWriter = (ProxyConnectionTask) this.target;
        MetricsRunner metricsRunner = requestBodyWriter.metrics;
        StreamSource bodySource = requestBodyWriter.source;

        long length = ((StreamSource) bodySource.delegate).contentLength();
        requestBodyWriter.contentLength = length;

        // An empty body closes the response stream at most once, guarded by the closed flag, then
        // posts the headers callback and skips buffer and connection setup.
        if (length == 0) {
            if (requestBodyWriter.responseStream != null) {
                if (requestBodyWriter.closed.compareAndSet(false, true)) {
                    requestBodyWriter.responseStream.close();
                }
            }

            HeadersCallback callback = new HeadersCallback(metricsRunner, (byte) 0);
            metricsRunner.post(new CallbackRunnable2(metricsRunner, callback, (byte) 0), "fireGetHeaders");
            return;
        }

        // Lengths from 1 to 8191 get length+1 bytes (100 gives 101); larger or negative lengths
        // get 8192.
        if (length > 0 && length < 8192L) {
            requestBodyWriter.buffer = ByteBuffer.allocateDirect((int) length + 1);
        } else {
            requestBodyWriter.buffer = ByteBuffer.allocateDirect(8192);
        }

        long contentLengthBytes = requestBodyWriter.contentLength;
        HttpURLConnection connection = requestBodyWriter.connection;

        // A zero length already returned above, so only negative lengths reach the chunked branch.
        if (contentLengthBytes > 0) {
            connection.setFixedLengthStreamingMode(contentLengthBytes);
        } else {
            connection.setChunkedStreamingMode(8192);
        }

        if (this.retainProxy) {
            ReadCallback readCallback = new ReadCallback(requestBodyWriter, (byte) 2);
            requestBodyWriter.post(
                    new CallbackRunnable2(metricsRunner, readCallback, (byte) 0),
                    "startRead");
        } else {
            requestBodyWriter.state.set(1);
            bodySource.schedule(requestBodyWriter);

        }

    }

}
