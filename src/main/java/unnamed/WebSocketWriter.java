/*
 * Writes masked WebSocket frames into a MessageSink. writeControlFrame writes a small payload
 * straight into the sink buffer. writeDataFrame stages a message in messageBuffer, optionally
 * deflates it, and then writes the header, mask key and masked payload. Both set the mask bit and
 * draw a fresh 4-byte key from random into the shared maskKey array for every frame, reusing
 * maskCursor for masking. Both fail once closed is true. The deflater is created on the first
 * compressed frame and released by close.
 */
package unnamed;

import java.io.Closeable;
import java.util.Random;
import java.util.zip.Deflater;

public final class WebSocketWriter implements Closeable {
    public final Random random;
    public final MessageSink sink;
    public final boolean isClient;
    public final boolean noContextTakeover;
    /**
     * Messages shorter than this are sent uncompressed; the long constructor argument is narrowed
     * to 16 bits.
     */
    public final short minimumDeflateSize;
    public final MessageBuffer messageBuffer;
    /**
     * The sink's own buffer; headers and payloads are appended here and pushed out by flush or
     * flushCompleteSegments.
     */
    public final MessageBuffer sinkBuffer;
    public final byte[] maskKey;
    public final MaskCursor maskCursor;
    /**
     * Null until the first compressed data frame.
     */
    public MessageDeflater deflater;
    public boolean closed;

    public WebSocketWriter(MessageSink sink, Random random, boolean isClient, boolean noContextTakeover, long minimumDeflateSize) {
        this.sink = sink;
        this.random = random;
        this.isClient = isClient;
        this.noContextTakeover = noContextTakeover;
        this.minimumDeflateSize = (short) minimumDeflateSize;
        this.messageBuffer = new MessageBuffer();
        this.sinkBuffer = sink.getBuffer();
        this.maskKey = new byte[4];
        this.maskCursor = new MaskCursor();
    }

    // Sends a control frame (CLOSE, PING, or PONG) through the WebSocket sink.
    public final void writeControlFrame(int opcode, MessagePayload payload) {
        if (!this.closed) {
            int size = payload.size();
            // Control payloads are capped at 125 bytes so the length fits in the 7-bit length
            // field; larger ones are reported through require and nothing is written.
            if (size > 125) {
                CoroutineErrors.require("Payload size must be less than or equal to 125");
                return;
            }
            MessageBuffer $this$with$iv = this.sinkBuffer;
            // Bit 128 marks the final fragment; in the next byte, bit 128 marks the payload as
            // masked.
            $this$with$iv.writeByte(opcode | 128);
            $this$with$iv.writeByte(size | 128);
            byte[] buffer$iv = this.maskKey;
            buffer$iv.getClass();
            this.random.nextBytes(buffer$iv);
            $this$with$iv.write(buffer$iv, 0, buffer$iv.length);
            if (size > 0) {
                // Records where the payload starts in sinkBuffer so masking covers only the
                // payload, not the header or key already written.
                long begin$iv$iv$iv = $this$with$iv.size;
                $this$with$iv.writeByteString(payload);
                MaskCursor cursor$iv = this.maskCursor;
                cursor$iv.getClass();
                $this$with$iv.readAndWriteUnsafe(cursor$iv);
                cursor$iv.seek(begin$iv$iv$iv);
                WorkInfoFlowFactory.maskBytes(cursor$iv, buffer$iv);
                cursor$iv.close();
            }
            // A full flush sends everything buffered, unlike the segment-only flush used for data
            // frames.
            this.sink.flush();
            return;
        }
        ElementAssertions.fail("closed");
    }

    // Builds the frame header in the sink buffer, optionally deflating the payload, and writes the masked payload after it.
    public final void writeDataFrame(MessagePayload data) {
        int opcode;
        if (!this.closed) {
            MessageBuffer $this$with$iv = this.messageBuffer;
            $this$with$iv.writeByteString(data);
            // Servers, and client messages below minimumDeflateSize, use 129: the final bit plus
            // text opcode 1, with no compression.
            if (!this.isClient || data.data.length < this.minimumDeflateSize) {
                opcode = 129;
            } else {
                MessageDeflater deflater$iv = this.deflater;
                if (deflater$iv == null) {
                    deflater$iv = new MessageDeflater((byte) 0, this.noContextTakeover);
                    this.deflater = deflater$iv;
                }
                DeflaterSink sink$iv$iv = (DeflaterSink) deflater$iv.deflaterSink;
                MessageBuffer buffer$iv$iv = deflater$iv.buffer;
                // The deflater's output buffer must be empty at the start of each message.
                if (buffer$iv$iv.size != 0) {
                    CoroutineErrors.require("Failed requirement.");
                    return;
                }
                // With no context takeover, each message is compressed with a freshly reset
                // deflater.
                if (deflater$iv.noContextTakeover) {
                    ((Deflater) deflater$iv.javaDeflater).reset();
                }
                sink$iv$iv.write(this.messageBuffer, this.messageBuffer.size);
                sink$iv$iv.flush();
                MessagePayload tail$iv$iv$iv = DeflateConstants.TAIL;
                // If the deflated output ends with TAIL, the last 4 bytes are cut; otherwise a
                // single 0 byte is appended.
                if (buffer$iv$iv.endsWith(buffer$iv$iv.size - tail$iv$iv$iv.data.length, tail$iv$iv$iv)) {
                    long newSize$iv$iv = buffer$iv$iv.size - (long) 4;
                    MaskCursor cursor$iv$iv = buffer$iv$iv.readAndWriteUnsafe(SupportUtils.LOCK);
                    try {
                        cursor$iv$iv.truncate(newSize$iv$iv);
                    } catch (Throwable th) {
                        CloseHelper.closeSuppressed(cursor$iv$iv, th);
                        throw th;
                    }
                    cursor$iv$iv.close();
                } else {
                    buffer$iv$iv.writeByte(0);
                }
                this.messageBuffer.write(buffer$iv$iv, buffer$iv$iv.size);
                // 193 is 129 plus bit 64, the flag that marks a compressed message.
                opcode = 193;
            }
            long byteCount = this.messageBuffer.size;
            MessageBuffer x$iv$iv$iv = this.sinkBuffer;
            x$iv$iv$iv.writeByte(opcode);
            // Length encoding examples: 100 fits in the length byte; 300 writes 254 then a 2-byte
            // 300; 70000 writes 255 then 8 bytes, most significant first. 254 and 255 are 126 and
            // 127 with the mask bit set.
            if (byteCount <= 125) {
                x$iv$iv$iv.writeByte(((int) byteCount) | 128);
            } else if (byteCount <= 65535) {
                x$iv$iv$iv.writeByte(254);
                x$iv$iv$iv.writeShort((int) byteCount);
            } else {
                x$iv$iv$iv.writeByte(255);
                // Bytes go straight into a writable segment, so limit and size must both be
                // advanced by 8 afterwards.
                Segment tail$iv$iv = x$iv$iv$iv.writableSegment(8);
                byte[] it$iv$iv = tail$iv$iv.data;
                int pos$iv$iv = tail$iv$iv.limit;
                it$iv$iv[pos$iv$iv] = (byte) ((int) ((byteCount >>> 56) & 255));
                it$iv$iv[pos$iv$iv + 1] = (byte) ((int) ((byteCount >>> 48) & 255));
                it$iv$iv[pos$iv$iv + 2] = (byte) ((int) ((byteCount >>> 40) & 255));
                it$iv$iv[pos$iv$iv + 3] = (byte) ((int) ((byteCount >>> 32) & 255));
                it$iv$iv[pos$iv$iv + 4] = (byte) ((int) ((byteCount >>> 24) & 255));
                it$iv$iv[pos$iv$iv + 5] = (byte) ((int) ((byteCount >>> 16) & 255));
                it$iv$iv[pos$iv$iv + 6] = (byte) ((int) ((byteCount >>> 8) & 255));
                it$iv$iv[pos$iv$iv + 7] = (byte) ((int) (255 & byteCount));
                tail$iv$iv.limit = pos$iv$iv + 8;
                x$iv$iv$iv.size += (long) 8;
            }
            byte[] buffer$iv$iv$iv = this.maskKey;
            buffer$iv$iv$iv.getClass();
            this.random.nextBytes(buffer$iv$iv$iv);
            x$iv$iv$iv.write(buffer$iv$iv$iv, 0, buffer$iv$iv$iv.length);
            if (byteCount > 0) {
                MaskCursor cursor$iv$iv$iv = this.maskCursor;
                cursor$iv$iv$iv.getClass();
                this.messageBuffer.readAndWriteUnsafe(cursor$iv$iv$iv);
                // The whole staged payload is masked in messageBuffer before it is moved into
                // sinkBuffer.
                cursor$iv$iv$iv.seek(0);
                WorkInfoFlowFactory.maskBytes(cursor$iv$iv$iv, buffer$iv$iv$iv);
                cursor$iv$iv$iv.close();
            }
            x$iv$iv$iv.write(this.messageBuffer, byteCount);
            // Only complete segments are flushed, leaving a partial tail buffered for later
            // writes.
            this.sink.flushCompleteSegments();
            return;
        }
        ElementAssertions.fail("closed");
    }

    @Override
    public final void close() {
        // Only the deflater is released; closed is not changed here.
        MessageDeflater deflater = this.deflater;
        if (deflater != null) {
            deflater.close();
        }
    }
}
