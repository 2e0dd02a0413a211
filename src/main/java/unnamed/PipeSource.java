/*
 * Reading end of a flow-controlled byte pipe: read copies data buffered in readBuffer into the
 * caller's sink. It blocks on the Pipe object's monitor while there is no data, end of stream or
 * error. Shared state is guarded by that monitor, and blocked readers are woken through notifyAll.
 * Bytes handed out are returned to the connection, and a window update is sent once unacknowledged
 * consumption reaches half the connection's window. close discards unread data, returns its byte
 * count to the connection and tells the pipe this source is gone.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class PipeSource implements Source {
    /**
     * Set under the pipe lock by close; a read that finds it set throws IOException.
     */
    public boolean closed;
    public final Pipe pipe;
    public final long capacity;
    /**
     * When true and readBuffer is empty, read returns -1 instead of waiting; it also stops a pipe
     * error code from being reported.
     */
    public boolean finished;
    public final Buffer3 receiveBuffer;
    public final Buffer3 readBuffer;

    public PipeSource(Pipe pipe, long capacity, boolean finished) {
        this.pipe = pipe;
        this.capacity = capacity;
        this.finished = finished;
        this.receiveBuffer = new Buffer3();
        this.readBuffer = new Buffer3();
    }

    @Override
    public final void close() {
        Pipe pipe = this.pipe;
        long size;
        // Closing and clearing happen under the pipe lock, so a concurrent read sees either the
        // old data or the closed flag. notifyAll wakes any reader blocked in wait so it can
        // observe the close.
        synchronized (pipe) {
            this.closed = true;
            Buffer3 readBuffer = this.readBuffer;
            size = readBuffer.size;
            readBuffer.clear();
            pipe.notifyAll();
        }
        // Discarded unread bytes are still returned to the connection so its accounting matches
        // what was received; this call and onSourceClosed run outside the lock.
        if (size > 0) {
            byte[] emptyBytes = HostMatcherConfig.EMPTY_BYTES;
            pipe.connection.returnBytes(size);
        }
        pipe.onSourceClosed();
    }

    @Override
    public final Timeout timeout() {
        return this.pipe.timeout;
    }

    @Override
    public final long read(Buffer3 sink, long byteCount) {
        try {
            sink.getClass();
            // Negative byte counts are rejected before any locking or waiting.
            if (byteCount >= 0) {
                // Each pass either produces a result or waits on the pipe monitor. After a
                // wake-up, the loop re-checks the error, the closed state and the buffered data
                // from scratch.
                while (true) {
                    Pipe pipe = this.pipe;
                    boolean waited;
                    long result;
                    IOException errorException;
                    synchronized (pipe) {
                        // The pipe timeout brackets the whole check-and-wait; exit runs in the
                        // finally block even when an exception leaves the section.
                        pipe.timeout.enter();
                        try {
                            int errorCode;
                            synchronized (pipe) {
                                errorCode = pipe.errorCode;
                            }
                            // An error code counts only while the stream is not finished. A stored
                            // exception is preferred; otherwise one is built from the code.
                            if (errorCode != 0 && !this.finished) {
                                errorException = pipe.errorException;
                                if (errorException == null) {
                                    int code;
                                    synchronized (pipe) {
                                        code = pipe.errorCode;
                                    }
                                    ErrorCodes.check(code);
                                    errorException = new StreamErrorException(code);
                                }
                            } else {
                                errorException = null;
                            }
                            // The closed check follows the error capture, so reading a closed
                            // source throws stream closed even when an error is pending.
                            if (this.closed) {
                                throw new IOException("stream closed");
                            }
                            Buffer3 readBuffer = this.readBuffer;
                            long size = readBuffer.size;
                            if (size > 0) {
                                // At most byteCount bytes are moved, and never more than are
                                // buffered: with 10 buffered and a request for 4, 4 are read and 6
                                // remain.
                                long read = readBuffer.read(sink, Math.min(byteCount, size));
                                pipe.bytesRead += read;
                                // Unacknowledged bytes are those read since the last window
                                // update.
                                long unacknowledged = pipe.bytesRead - pipe.bytesConsumed;
                                // acknowledge consumed bytes once half of the window is used
                                if (errorException == null && unacknowledged >= pipe.connection.settings.windowSize() / 2) {
                                    // With a window of 65536, the update is sent once 32768 or
                                    // more bytes are outstanding, and bytesConsumed then catches
                                    // up to bytesRead.
                                    pipe.connection.windowUpdate(pipe.id, unacknowledged);
                                    pipe.bytesConsumed = pipe.bytesRead;
                                }
                                waited = false;
                                result = read;
                            } else if (this.finished || errorException != null) {
                                waited = false;
                                result = -1;
                            } else {
                                try {
                                    // wait releases the pipe lock until notified, for example by
                                    // close. The -1 here is only a placeholder, because waited
                                    // makes the loop run again.
                                    pipe.wait();
                                    waited = true;
                                    result = -1;
                                } catch (InterruptedException e) {
                                    // The interrupt flag is restored before the interruption is
                                    // turned into InterruptedIOException.
                                    Thread.currentThread().interrupt();
                                    throw new InterruptedIOException();
                                }
                            }
                        } finally {
                            pipe.timeout.exit();
                        }
                    }
                    // The outcome is decided outside the lock. A positive count is first returned
                    // to the connection and then reported; otherwise a captured error is thrown,
                    // and failing that, -1 signals end of stream.
                    if (!waited) {
                        if (result != -1) {
                            pipe.connection.returnBytes(result);
                            return result;
                        }
                        if (errorException != null) {
                            throw errorException;
                        }
                        return -1;
                    }
                }
            } else {
                CoroutineErrors.failArgument(BitOps.concatValue(byteCount, "byteCount < 0: "));
                return 0L;
            }
        } catch (Throwable thrown) {
            // Everything caught, including a checked IOException, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the interface method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
