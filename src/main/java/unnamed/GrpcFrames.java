/*
 * Builds 5-byte frame headers made of one flag byte, 1 for compressed and 0 for uncompressed,
 * followed by the big-endian 4-byte size; EMPTY is a shared zero-length frame.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class GrpcFrames {
  public static final FrameBytes EMPTY = FrameBytes.of(new byte[0]);

  public static FrameBytes compressedFrame(int size) {
    // ByteBuffer writes big-endian by default, so size 300 gives the bytes 1, 0, 0, 1, 44.
    return FrameBytes.of(ByteBuffer.allocate(5).put((byte) 1).putInt(size).array());
  }

  public static FrameBytes uncompressedFrame(int size) {
    return FrameBytes.of(ByteBuffer.allocate(5).put((byte) 0).putInt(size).array());
  }
}
