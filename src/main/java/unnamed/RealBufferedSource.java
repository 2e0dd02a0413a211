/*
 * Buffered reader over a Source: reads first pull 8192-byte chunks from the source into one
 * Buffer3 until enough bytes are held, then consume from that buffer. request(n) is the core loop
 * that reads until at least n bytes are buffered or the source returns -1, and require(n) turns a
 * false result into an EOF error. Most typed and fixed-size reads call require before reading from
 * the buffer. Most operations are rejected once closed is set.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import kotlin.text.Charsets;
import okio.PeekSource;

public final class RealBufferedSource implements BufferedSource {

    /**
     * Set by close(); guarded operations then report an illegal state.
     */
    public boolean closed;
    public final Source source;

    /**
     * Bytes already read from source but not yet consumed; reads take from its front.
     */
    public final Buffer3 buffer;

    public RealBufferedSource(Source source) {
        // getClass() rejects a null source with NullPointerException.
        source.getClass();
        this.source = source;
        this.buffer = new Buffer3();
    }

    /**
     * Calls Logger2.throwEof when the source ends before byteCount bytes can be buffered.
     */
    @Override
    public final void require(long byteCount) {
        if (this.request(byteCount)) {
            return;
        }

        Logger2.throwEof();
    }

    /**
     * Counts how many leading hex digits can be buffered, then lets the buffer parse them. The
     * scan stops at the first non-digit or at end of source; a non-digit at index 0 is rejected,
     * so a leading 'g' (0x67) yields a message ending in 0x67.
     */
    @Override
    public final long readHexadecimalUnsignedLong() {
        require(1L);

        int index = 0;
        while (true) {
            int pos = index + 1;

            boolean exists = request(pos);
            Buffer3 buffer = this.buffer;
            if (exists) {
                byte b = buffer.getByte(index);
                if (b >= 48 && b <= 57 || b >= 97 && b <= 102 || b >= 65 && b <= 70) {
                    index = pos;
                    continue;
                }

                if (index == 0) {

                    RadixChecks.checkRadix(16);
                    String digit = Integer.toString(b, 16);
                    digit.getClass();

                    String msg = "Expected leading [0-9a-fA-F] character but was 0x".concat(digit);
                    throw new NumberFormatException(msg);
                }
            }

            // Reached at end of source or at a non-digit after at least one digit; require(1)
            // ensures index 0 was present.
            return buffer.readHexadecimalUnsignedLong();
        }
    }

    /**
     * Compares each byte from offset onward, requesting just one more byte per step; a negative
     * offset, a mismatch or an early end gives false.
     */
    @Override
    public final boolean rangeEquals(long offset, ByteString2 bytes) {
        bytes.getClass();
        int size = bytes.size();

        if (!this.closed) {
            if (offset >= 0L && size >= 0 && bytes.size() >= size) {
                for (int i = 0; i < size; i++) {
                    long pos = i + offset;
                    if (!this.request(1L + pos) || this.buffer.getByte(pos) != bytes.getByte(i)) {
                        return false;
                    }
                }

                return true;
            }
            return false;
        }

        Logger2.throwIllegalState("closed");
        return false;
    }

    @Override
    public final byte[] readByteArray() {
        // Reads the source to its end first, so all remaining bytes are returned.
        this.buffer.writeAll(this.source);

        Buffer3 buffer = this.buffer;
        return buffer.readByteArray(buffer.size);
    }

    /**
     * A selectPrefix result of -2 makes the loop read another chunk and retry the match, while -1
     * ends with no match. On a match the chosen option's bytes are consumed and its index
     * returned.
     */
    @Override
    public final int select(Options options) {
        options.getClass();
        boolean closed = this.closed;

        if (closed) {
            Logger2.throwIllegalState("closed");
            return 0;
        } else {
            Buffer3 buffer;
            do {
                buffer = this.buffer;
                int index = SourceUtil.selectPrefix(buffer, options, true);
                if (index == -2) {
                    if (this.source.read2(buffer, 8192L) == -1L) {
                        return -1;
                    }
                    continue;
                }

                if (index == -1) {
                    return -1;
                }

                buffer.skip(options.byteStrings[index].size());
                return index;
            } while (true);
        }
    }

    @Override
    public final InputStream inputStream() {
        return new BufferedSourceInputStream(this, (byte) 0);
    }

    /**
     * Searches from fromIndex up to toIndex, reading more only while the buffer holds fewer than
     * toIndex bytes. After a miss the next pass starts at the old buffer size, since earlier bytes
     * were already checked; a miss over 100 bytes resumes at 100. Gives -1 once the buffer reaches
     * toIndex or the source ends.
     */
    @Override
    public final long indexOf(byte b, long fromIndex, long toIndex) {
        if (this.closed) {
            Logger2.throwIllegalState("closed");
            return 0;
        }

        if (0L > fromIndex || fromIndex > toIndex) {
            String errorMsg = "fromIndex=" + fromIndex + " toIndex=" + toIndex;
            throw new IllegalArgumentException(errorMsg.toString());
        }

        long from = fromIndex;
        while (from < toIndex) {
            Buffer3 buffer = this.buffer;
            long result = buffer.indexOf(b, from, toIndex);
            if (result != -1L) {
                return result;
            }

            long size = buffer.size;
            if (size >= toIndex || this.source.read2(buffer, 8192L) == -1L) {
                break;
            }

            from = Math.max(from, size);
        }
        return -1L;
    }

    @Override
    public final String readUtf8LineStrict(long limit) {
        // EOFException leaves this method unchecked
        try {
            if (!(limit < 0L)) {
                long scanLength;
                // The scan covers limit + 1 bytes so a line of exactly limit bytes plus its '\n'
                // fits: limit 5 scans up to index 5. Long.MAX_VALUE is kept as is so adding 1
                // cannot overflow.
                if (limit != Long.MAX_VALUE) {
                    scanLength = limit + 1L;
                } else {
                    scanLength = Long.MAX_VALUE;
                }

                long newline = this.indexOf((byte) 10, 0L, scanLength);
                Buffer3 buffer = this.buffer;
                if (newline != -1L) {
                    return SourceUtil.readUtf8Line(buffer, newline);
                }

                // Without '\n' in range the line is still accepted when the last scanned byte is
                // '\r' and the next byte is '\n', a CRLF straddling the limit.
                if (scanLength >= Long.MAX_VALUE || !this.request(scanLength) || buffer.getByte(scanLength - 1L) != 13
                        || !this.request(scanLength + 1L) || buffer.getByte(scanLength) != 10) {
                    // The error shows at most the first 32 buffered bytes as hex, and the limit
                    // capped at the buffer size.
                    Buffer3 data = new Buffer3();
                    buffer.copyTo(data, 0L, Math.min(32L, buffer.size));

                    StringBuilder message = new StringBuilder("\\n not found: limit=");
                    message.append(Math.min(buffer.size, limit));
                    message.append(" content=");

                    ByteString2 content = data.readByteString(data.size);
                    message.append(content.hex());
                    message.append('…');
                    throw new EOFException(message.toString());
                }

                return SourceUtil.readUtf8Line(buffer, scanLength);
            } else {
                Logger2.throwIllegalArgument(StringConcat.concat(limit, "limit < 0: "));
                return null;
            }
        } catch (Throwable thrown) {
            // rethrow lets the checked EOFException escape without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Streams the whole source into sink: after each read only the complete-segment bytes are
     * written, and the remaining tail goes out once the source ends. Returns the total number of
     * bytes written.
     */
    @Override
    public final long readAll(Sink2 sink) {
        long byteCount = 0L;
        while (true) {
            long read = this.source.read2(this.buffer, 8192L);
            if (read == -1L) {
                break;
            }

            long completeBytes = this.buffer.completeSegmentByteCount();
            if (completeBytes > 0L) {
                byteCount = byteCount + completeBytes;
                sink.write(this.buffer, completeBytes);
            }
        }
        long remaining = this.buffer.size;
        if (remaining > 0L) {
            byteCount += remaining;
            sink.write(this.buffer, remaining);
        }

        return byteCount;
    }

    @Override
    public final void readFully2(Buffer3 sink, long byteCount) throws EOFException {
        // When fewer than byteCount bytes exist, everything buffered still moves to sink before
        // the EOF is rethrown.
        Buffer3 buffer0 = buffer;
        try {
            // require() may throw EOFException without declaring it
            if (false) {
                throw (EOFException) null;
            }
            require(byteCount);
        } catch (EOFException e) {

            sink.writeAll(buffer0);
            throw e;
        }

        buffer0.readFully2(sink, byteCount);
    }

    @Override
    public final String readString(Charset charset) {
        charset.getClass();
        // Decodes the entire rest of the source with the given charset.
        this.buffer.writeAll(this.source);

        Buffer3 buffer = this.buffer;
        return buffer.readString(buffer.size, charset);
    }

    /**
     * True only when the buffer is empty and one more read from the source returns -1.
     */
    public final boolean exhausted() {
        boolean closed = this.closed;

        if (closed) {
            Logger2.throwIllegalState("closed");
            return false;
        }

        if (this.buffer.exhausted()) {
            return this.source.read2(this.buffer, 8192L) == -1L;
        } else {
            return false;
        }
    }

    /**
     * Searches the buffered data from index 0, reading 8192-byte chunks until a match is found or
     * the source ends.
     */
    public final long indexOfByteString(ByteString2 byteString) {
        byteString.getClass();
        long fromIndex = 0L;

        if (this.closed) {
            Logger2.throwIllegalState("closed");
            return 0;
        } else {
            do {
                Buffer3 buffer = this.buffer;
                long index = buffer.indexOf(fromIndex, byteString);
                if (index != -1L) {
                    return index;
                }

                // Size before the read; with a 4-byte target and 10 buffered bytes, the next
                // search starts at 7.
                long offset = buffer.size;
                if (this.source.read2(this.buffer, 8192L) == -1L) {
                    return -1;
                }

                // Later searches start far enough before the old buffer size to find a match that
                // straddles it.
                fromIndex = Math.max(fromIndex, offset - byteString.size() + 1L);
            } while (true);
        }
    }

    @Override
    public final void close() {
        // closed is set before the source is closed, so a repeated call does nothing even if the
        // first source close threw.
        try {
            if (!this.closed) {
                this.closed = true;
                this.source.close();
                this.buffer.clear();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final RealBufferedSource peek() {
        // PeekSource reads this source's buffer without consuming it, and its close leaves this
        // source open.
        PeekSource peekSource = new PeekSource(this);
        return new RealBufferedSource(peekSource);
    }

    @Override
    public final Buffer3 getBuffer() {
        Buffer3 buffer = this.buffer;
        return buffer;
    }

    /**
     * Reverses the byte order of buffer.readInt(): 0x01020304 becomes 0x04030201.
     */
    public final int readIntLe() {
        this.require(4L);
        int value = this.buffer.readInt();
        return (value & 0xff) << 24
                | ((~0xffffff & value) >>> 24 | (0xff0000 & value) >>> 8 | (0xff00 & value) << 8);
    }

    /**
     * Same reversal over eight bytes: 0x0102030405060708 becomes 0x0807060504030201.
     */
    public final long readLongLe() {
        require(8L);
        long value = this.buffer.readLong();
        return (value & 0xffL) << 56 | ((~0xffffffffffffffL & value) >>> 56
                | (0xff000000000000L & value) >>> 40 | (0xff0000000000L & value) >>> 24
                | (0xff00000000L & value) >>> 8 | (0xff000000L & value) << 8 | (0xff0000L & value) << 24
                | (0xff00L & value) << 40);
    }

    @Override
    public final boolean isOpen() {
        return closed == false;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    public final short readShortLe() {
        require(2L);

        return this.buffer.readShortLe();
    }

    @Override
    public final String readUtf8Line() {
        return this.readUtf8LineStrict(Long.MAX_VALUE);
    }

    /**
     * Refills only when the buffer is empty, then copies at most what is buffered; -1 means the
     * source has ended.
     */
    @Override
    public final int read(ByteBuffer sink) {
        sink.getClass();
        Buffer3 buffer = this.buffer;
        if (buffer.size == 0L && this.source.read2(buffer, 8192L) == -1L) {
            return -1;
        } else {
            return buffer.read(sink);
        }
    }

    @Override
    public final byte readByte() {
        this.require(1L);
        return this.buffer.readByte();
    }

    /**
     * On a short source the buffered bytes are copied into sink from index 0 before the EOF is
     * rethrown; the rest of sink is left unchanged.
     */
    @Override
    public final void readFully(byte[] sink) throws EOFException {
        RealBufferedSource self = this;
        try {
            // require() may throw EOFException without declaring it
            if (false) {
                throw (EOFException) null;
            }
            self.require(sink.length);
        } catch (EOFException eof) {
            int point = 0;
            while (true) {
                Buffer3 buffer = self.buffer;
                long size = buffer.size;
                if (size <= 0L) {
                    break;
                }

                int num = buffer.read(sink, point, (int) size);
                // A -1 from a non-empty buffer is treated as impossible.
                if (num == -1) {
                    throw new AssertionError();
                }

                point += num;
            }
            throw eof;
        }

        self.buffer.readFully(sink);
    }

    @Override
    public final int readInt() {
        this.require(4L);
        return this.buffer.readInt();
    }

    @Override
    public final long readLong() {
        this.require(8L);
        return this.buffer.readLong();
    }

    @Override
    public final short readShort() {
        this.require(2L);
        return this.buffer.readShort();
    }

    /**
     * True as soon as at least byteCount bytes are buffered, reading 8192-byte chunks otherwise;
     * false when the source ends first. request(0) is true at once, and negative counts and a
     * closed source are rejected.
     */
    @Override
    public final boolean request(long byteCount) {
        label23:
        {
            if (!(byteCount < 0L)) {
                if (!this.closed) {
                    do {
                        Buffer3 buf = this.buffer;
                        if (!(buf.size >= byteCount)) {
                            if (this.source.read2(buf, 8192L) != -1L) {
                                continue;
                            }

                            return false;
                        }

                        return true;
                    } while (true);
                }

                Logger2.throwIllegalState("closed");
                break label23;
            }

            Logger2.throwIllegalArgument(StringConcat.concat(byteCount, "byteCount < 0: "));
        }
        return false;
    }

    /**
     * Skips up to what is buffered, refilling when empty: skipping 10000 with 8192 buffered drops
     * 8192, reads more, then drops 1808 if that read brought enough.
     */
    @Override
    public final void skip(long byteCount) {
        RealBufferedSource self = this;

        if (!(self.closed)) {

            while (byteCount > 0L) {
                Buffer3 buffer = self.buffer;
                if (buffer.size == 0L && self.source.read2(buffer, 8192L) == -1L) {
                    Logger2.throwEof();
                    return;
                }
                long toSkip = Math.min(byteCount, buffer.size);

                self.buffer.skip(toSkip);
                byteCount -= toSkip;
            }
        } else Logger2.throwIllegalState("closed");
    }

    public final String readUtf8(long byteCount) {
        // The whole count must be buffered, so a short source fails instead of decoding a partial
        // string.
        this.require(byteCount);
        return this.buffer.readString(byteCount, Charsets.UTF_8);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("buffer(");
        builder.append(this.source);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final ByteString2 readByteString(long byteCount) {
        this.require(byteCount);
        return this.buffer.readByteString(byteCount);
    }

    /**
     * Reads from the source only when the buffer is empty, then moves at most byteCount of the
     * buffered bytes, so fewer than requested may be returned.
     */
    @Override
    public final long read2(Buffer3 sink, long byteCount) {
        sink.getClass();

        if (!(byteCount < 0L)) {
            if (!this.closed) {
                Buffer3 buffer = this.buffer;
                if (buffer.size == 0L && this.source.read2(buffer, 8192L) == -1L) {
                    return -1;
                }

                long toRead = Math.min(byteCount, buffer.size);

                return buffer.read2(sink, toRead);
            }

            Logger2.throwIllegalState("closed");
        } else {
            Logger2.throwIllegalArgument(StringConcat.concat(byteCount, "byteCount < 0: "));
        }

        return 0L;
    }

    // Throws any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
