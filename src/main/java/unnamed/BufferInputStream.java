/*
 * Adapts a Buffer to the InputStream API, so each read consumes bytes from the front of the
 * buffer.
 */
package unnamed;

import java.io.InputStream;
import okio.Buffer;

public final class BufferInputStream extends InputStream {

    public final Buffer buffer;

    public BufferInputStream(Buffer buffer) {
        super();
        this.buffer = buffer;
    }

    @Override
    public final int available() {
        // The buffer size is a long, so it is clamped to Integer.MAX_VALUE to keep the int result
        // from overflowing.
        return (int) Math.min(this.buffer.size(), (long) 2147483647);
    }

    @Override
    public final void close() {
    }

    @Override
    public final int read() throws java.io.IOException {
        Buffer buffer = this.buffer;
        // Masking with 255 maps the signed byte to 0–255, so only an empty buffer yields -1.
        return buffer.size() > 0 ? buffer.readByte() & 255 : -1;
    }

    @Override
    public final String toString() {
        return this.buffer + ".inputStream()";
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) {
        return this.buffer.read(bytes, offset, length);
    }
}
