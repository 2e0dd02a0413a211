/*
 * Declares a buffered byte source that is also a NIO ReadableByteChannel. It offers reads of
 * bytes, numbers, strings and byte sequences, searches by byte or byte sequence, range checks, and
 * access to the underlying Buffer3 and to an InputStream view. Some reads declare EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    void require(long byteCount);

    long completeSegmentByteCount();

    boolean rangeEquals(long offset, ByteSequence bytes);

    byte[] readByteArray();

    InputStream inputStream();

    long indexOf(byte b, long fromIndex, long toIndex);

    long indexOfByteString(Sink2 sink);

    String readUtf8(long j) throws EOFException;

    String readUtf8Line() throws EOFException;

    String readString(Charset charset);

    Buffer3 getBuffer();

    byte readByte();

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong();

    short readShort();

    boolean request(long byteCount);

    void readTo(Buffer3 sink, long byteCount) throws EOFException;

    int select(Options options);

    void skip(long byteCount);

    ByteSequence readByteString(long byteCount);
}
