/*
 * Read-only view of one MediaCodec output buffer with its BufferInfo, timestamp, size and
 * end-of-stream flag; it can be closed.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface CodecOutputFrame extends AutoCloseable {
    MediaCodec.BufferInfo getBufferInfo();

    ByteBuffer getBuffer();

    long getPresentationTimeUs();

    boolean isEndOfStream();

    long size();
}
