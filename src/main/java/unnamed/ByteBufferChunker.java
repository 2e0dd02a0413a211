/*
 * Splits one packet held in a ByteBuffer into pieces that fit whatever destination buffers
 * copyInto is given, and tags each piece with a timestamp. The constructor rewinds the source and
 * checks its size against the PacketInfo. Each copyInto call then copies from the source's current
 * position and advances that position, so repeated calls walk through the packet in order while
 * streamPosition holds the timestamp of the next piece.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferChunker {
    public final int chunkOffset;
    public final int chunkStride;
    public long streamPosition;
    public final ByteBuffer source;

    public ByteBufferChunker(ByteBuffer source, PacketInfo packetInfo, int chunkOffset, int chunkStride) {
        ((Buffer)source).rewind();
        int srcSize = source.limit() - source.position();
        if (srcSize != packetInfo.size) {
            throw new IllegalStateException(new StringBuilder()
                    .append("Byte buffer size is not match with packet info: ")
                    .append(srcSize)
                    .append(" != ")
                    .append(packetInfo.size)
                    .toString());
        }
        this.chunkOffset = chunkOffset;
        this.chunkStride = chunkStride;
        this.source = source;
        this.streamPosition = packetInfo.timestampUs;
    }

    public final PacketInfo copyInto(ByteBuffer dest) {
        long chunkStart = this.streamPosition;
        ByteBuffer src = this.source;
        int srcStart = src.position();
        int dstStart = dest.position();

        int chunkSize;
        // Example: with 1000 bytes left and 400 free in dest, this branch copies 400 bytes; the
        // next call, with 600 left and 1000 free, takes the else branch and copies the rest.
        if (src.remaining() > dest.remaining()) {
            int capacity = dest.remaining();
            // Only a partial copy advances streamPosition, by a duration that AudioMath derives
            // from the copied byte count using chunkOffset and chunkStride; the final copy leaves
            // it unchanged.
            long rawLen = AudioMath.frameCount(this.chunkOffset, capacity);
            long strideLen = AudioMath.durationUs(this.chunkStride, rawLen);
            this.streamPosition += strideLen;

            ByteBuffer slice = src.duplicate();
            ((Buffer)slice).position(srcStart).limit(srcStart + capacity);
            ((Buffer)dest.put(slice)).limit(dstStart + capacity).position(dstStart);
            chunkSize = capacity;
        } else {
            chunkSize = src.remaining();
            ((Buffer)dest.put(src)).limit(dstStart + chunkSize).position(dstStart);
        }

        ((Buffer)src).position(srcStart + chunkSize);
        return new PacketInfo(chunkSize, chunkStart);
    }
}
