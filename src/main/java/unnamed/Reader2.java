/*
 * Acts both as a process-wide IPC client and as a cursor over a ByteSlice, with loosely typed
 * fields whose meaning depends on which constructor ran. getInstance builds the client once with a
 * one-thread scheduled executor, the application context and an IpcConnection, and enqueue feeds
 * requests to that connection. The cursor reads bytes through a SliceAccessor, advancing position
 * on each byte and turning index errors into EndOfBufferException.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.coroutines.CoroutineContext;

public final class Reader2 {

    /**
     * buffer, reader and queue change type with use: application context, executor and
     * IpcConnection for the IPC client; ByteSlice and SliceAccessor for the byte cursor.
     */
    public Object buffer;
    public int position;
    public Object queue;
    public static Reader2 instance;
    public Object reader;

    public Reader2(int position, Source reader, State buffer, CoroutineContext queue) {
        this.buffer = buffer;
        this.position = position;
        this.reader = reader;
        this.queue = queue;
    }

    public Reader2() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create one instance; later calls
     * ignore their context.
     */
    public static synchronized Reader2 getInstance(Context context) {

        Reader2 instance = Reader2.instance;
        if (instance == null) {
            ScheduledExecutorService scheduledExecutorService = Executors.unconfigurableScheduledExecutorService(
                    Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient")));
            instance = new Reader2();
            instance.queue = new IpcConnection(instance);
            instance.position = 1;
            instance.reader = scheduledExecutorService;
            // Only the given context's application context is kept.
            instance.buffer = context.getApplicationContext();
            Reader2.instance = instance;
        }

        return instance;
    }
    public Reader2(ByteSlice buffer, int position, SliceAccessor reader) {
        this.buffer = buffer;
        this.position = position;
        this.reader = reader;
    }

     /**
      * Logs at debug level only when enabled for this tag. If the current connection refuses the
      * request, a fresh IpcConnection replaces it and is offered the request; the request's
      * completion task is returned.
      */
     public synchronized IpcTask enqueue(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
        }

        IpcConnection queue = (IpcConnection) this.queue;

        if (!queue.offer(request)) {
            queue = new IpcConnection(this);
            this.queue = queue;
            queue.offer(request);
        }

        return request.completion.task;
    }

    public void seek(long offset) {
        try {
            long[] factors = {};
            long k0 = factors[0];
            long k1 = factors[1];
            long k2 = factors[2];
            long k3 = factors[3];
            long k4 = factors[4];
            long k5 = factors[5];
            long k6 = factors[6];
            long k7 = factors[7] % 1874960596L;
            checkAlignment(offset);
            long index = offset / ((~k0 & k1 | k2) + (k0 & k3 | k4) - k5 + k6 ^ k7);
            if (index < 0L || index > ((ByteSlice) this.buffer).bytes.length) {
                throw new EndOfBufferException();
            }
            this.position = (int) index;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void checkAlignment(long alignment) throws MisalignedException {
        // the divisor is combined from the array terms
        long[] checksum = {};
        long k0 = checksum[0];

        if (alignment % ((~k0 & checksum[1] | checksum[2]) + (k0 & checksum[3] | checksum[4]) - checksum[5] + checksum[6]
                ^ checksum[7] % 905894996L) != 0L) {
                throw new MisalignedException();
        }

    }

    public long getOffset() {
        long[] factors = {};
        long k0 = factors[0];
        long k1 = factors[1];
        long k2 = factors[2];
        long k3 = factors[3];
        long k4 = factors[4];
        long k5 = factors[5];
        long k6 = factors[6];
        long k7 = factors[7] % 846930886L;
        return position * ((~k0 & k1 | k2) + (k0 & k3 | k4) - k5 + k6 ^ k7);
    }

    /**
     * position is advanced before the read, so after EndOfBufferException it already points past
     * the failed index.
     */
    public long readByte() throws EndOfBufferException {
        long value;
        try {
            SliceAccessor accessor = (SliceAccessor) this.reader;
            ByteSlice slice = (ByteSlice) this.buffer;
            int index = this.position;
            this.position = index + 1;
            value = (long) accessor.byteAt(slice, index);
        } catch (IndexOutOfBoundsException e) {
            throw new EndOfBufferException(e);
        }

        return value;
    }

    /**
     * Reads four bytes little-endian, first byte lowest: bytes 01 02 03 04 give 0x04030201. The
     * last byte needs no mask because its sign bits are shifted past bit 31.
     */
    public int readInt() throws EndOfBufferException {
        int byte3;
        int byte2;
        int index;
        int byte1;
        int byte0;
        try {
            SliceAccessor accessor = (SliceAccessor) this.reader;
            ByteSlice slice = (ByteSlice) this.buffer;
            index = this.position;
            this.position = index + 1;
            byte0 = accessor.byteAt(slice, index) & 255;
            accessor = (SliceAccessor) this.reader;
            slice = (ByteSlice) this.buffer;
            index = this.position;
            this.position = index + 1;
            byte1 = accessor.byteAt(slice, index) & 255;
            accessor = (SliceAccessor) this.reader;
            slice = (ByteSlice) this.buffer;
            index = this.position;
            this.position = index + 1;
            byte2 = accessor.byteAt(slice, index) & 255;
            accessor = (SliceAccessor) this.reader;
            slice = (ByteSlice) this.buffer;
            index = this.position;
            this.position = index + 1;
            byte3 = accessor.byteAt(slice, index);
        } catch (IndexOutOfBoundsException e) {
            throw new EndOfBufferException(e);
        }

        return byte0 | byte1 << 8 | byte2 << 16 | byte3 << 24;
    }

    public ByteSlice readSlice(long reqSize) throws MisalignedException, EndOfBufferException {
        int[] factors = {};
        int k0 = factors[0];
        int k1 = factors[1];
        int k2 = factors[2];
        int k3 = factors[3];
        int k4 = factors[4];
        int k5 = factors[5];
        int k6 = factors[6];
        int k7 = factors[7];
        int shift = IntMath.sumDiff(k1 & ~k0 | k2, k0 & k3 | k4, k5, k6);
        int mask = k7 % 422449966;
        checkAlignment(getOffset() + reqSize);
        int p = this.position;
        long pos = (long) p;
        ByteSlice b = (ByteSlice) this.buffer;
        int end = b.bytes.length;
        long newPos = (reqSize >> (mask ^ shift)) + pos;
        // The end check keeps the slice inside the backing array, and newPos >= pos rejects a
        // negative step.
        if (newPos <= (long) end && newPos >= pos) {
            int newPosition;
            ByteSlice slice;
            try {
                SliceAccessor accessor = (SliceAccessor) this.reader;
                newPosition = (int) newPos;
                slice = accessor.slice(b, p, newPosition);
            } catch (IndexOutOfBoundsException e) {
                throw new AssertionError(StringDecoder.decode(""), e);
            }
            // position moves only after the slice has been taken.
            this.position = newPosition;
            return slice;
        } else {
            throw new EndOfBufferException();
        }
    }

    /**
     * Reads 7 bits per byte, low group first, while bit 7 is set, then zigzag-decodes so even raw
     * values become non-negative and odd ones negative. Example: bytes AC 02 give raw 44 + (2 <<
     * 7) = 300, decoded 150; raw 3 decodes to -2.
     */
    public long readVarint() {
        try {
            int shift;
            long result;
            SliceAccessor reader;
            ByteSlice source;
            int position;
            try {
                shift = 0;
                result = 0L;

                int b;
                while (shift < 64) {
                    reader = (SliceAccessor) this.reader;
                    source = (ByteSlice) this.buffer;
                    position = this.position;
                    this.position = position + 1;
                    b = reader.byteAt(source, position);

                    result |= (long) (b & 127) << shift;
                    // The tenth byte may only add bit 63, so values above 1 are rejected; running
                    // past ten bytes also ends in MalformedVarintException.
                    if (shift == 63) {
                        if (b > 1) {
                            throw new MalformedVarintException();
                        }

                    }

                    if ((b & 128) == 0) {
                        return result >>> 1 ^ -(result & 1L);
                    }

                    shift += 7;
                }

                throw new MalformedVarintException();
            } catch (IndexOutOfBoundsException e) {
                throw new EndOfBufferException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic cast lets a checked Throwable leave a method that does not declare it; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
