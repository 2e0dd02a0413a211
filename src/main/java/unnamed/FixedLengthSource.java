/*
 * Reads a response body of known length from the exchange held in connection. Each read is capped
 * at bytesRemaining and returns -1 once the count reaches zero. If the stream ends before then,
 * the exchange is cancelled and ProtocolException is thrown. responseBodyComplete runs when the
 * count reaches zero, on an early end, or when close cannot discard leftover bytes. Closing with
 * unread bytes first tries to discard them, and cancels the exchange only if that fails.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource extends ForwardingResource {

    public long bytesRemaining;
    public final ExchangeHolder connection;

    public FixedLengthSource(ExchangeHolder connection, long bytesRemaining) {
        super(connection);
        this.connection = connection;
        this.bytesRemaining = bytesRemaining;
        // A zero-length body is complete at once, with no read needed.
        if (bytesRemaining == 0L) {
            responseBodyComplete();
        }
    }

    @Override
    public final void close() {
        if (closed) {
            return;
        }
        // Draining is needed only when part of the body is still unread.
        if (bytesRemaining != 0L) {
            byte[] emptyByteArray = HostMatcherConfig.EMPTY_BYTE_ARRAY;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            timeUnit.getClass();
            boolean discarded = false;
            try {
                if (false) {
                    throw (IOException) null;
                }
                // Passes this source and 100 to HostMatcherConfig.discard; an IOException leaves
                // discarded false.
                discarded = HostMatcherConfig.discard(this, 100);
            } catch (IOException e) {
                // Exception caught and suppressed
            }
            // If discarding failed or threw, the exchange is cancelled so the connection is not
            // reused with unread bytes.
            if (!discarded) {
                connection.exchange.cancel();
                responseBodyComplete();
            }
        }
        // Set even after a cancel, so a second close returns at once.
        closed = true;
    }

    @Override
    public final long read(Buffer3 sink, long byteCount) {
        try {
            sink.getClass();

            if (byteCount < 0L) {
                String message = BitOps.concat(byteCount, "byteCount < 0: ");
                CoroutineErrors.failIllegal(message);
                return 0L;
            }

            if (closed) {
                CoroutineErrors.fail("closed");
                return 0L;
            }
            // Once the body is fully read, end-of-stream is reported without reading from the
            // delegate.
            if (bytesRemaining == 0L) {
                return -1L;
            }

            // Call super.read() with the minimum of bytesRemaining and byteCount
            long bytesRead = super.read(sink, Math.min(bytesRemaining, byteCount));
            // -1 while bytes are still expected means the body was truncated, so the exchange is
            // cancelled and completion recorded before throwing.
            if (bytesRead == -1L) {
                connection.exchange.cancel();
                ProtocolException e = new ProtocolException("unexpected end of stream");
                responseBodyComplete();
                throw e;
            }

            // Continuing that example, a read of 10 leaves 0 and completes the body, so the next
            // read returns -1.
            bytesRemaining -= bytesRead;
            if (bytesRemaining == 0L) {
                responseBodyComplete();
            }

            return bytesRead;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
