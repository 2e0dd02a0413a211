/*
 * A queue task that skips the stream's pending bytes in the frame source, sends a reset with code
 * 9 for the stream and removes the stream from the connection's pushed streams.
 */
package unnamed;

import java.io.IOException;

public final class StreamCancelTask extends QueueTask {
   public final int length;
   public final int streamId;
   public final FrameSource source;
   public final StreamConnection state;

   public StreamCancelTask(String name, StreamConnection state, int streamId, FrameSource source, int length, boolean inFinished) {
      super(name, true);
      this.state = state;
      this.streamId = streamId;
      this.source = source;
      this.length = length;
   }

   @Override
   public final long runOnce() {
      // An IOException from skip or reset is swallowed, and the stream then stays in the pushed
      // set.
      try {
         FrameSource source = this.source;
         int length = this.length;
         source.skip((long)length);
         this.state.writer.resetStream(this.streamId, 9);
         // Removal happens while holding the connection's monitor, which guards the shared
         // pushedStreams collection.
         synchronized(this.state) {
            this.state.pushedStreams.remove(this.streamId);
         }
      } catch (IOException e) {
      }

      return -1L;
   }
}
