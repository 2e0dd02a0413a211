/*
 * Request body that sends a byte array with a fixed content type. contentLength reports the stored
 * length rather than bytes.length, and writeTo passes that same length to the sink, so the two
 * must agree.
 */
package unnamed;

public final class ByteArrayRequestBody extends RequestBody {
   public final PatternHolder type;
   public final int length;
   public final byte[] bytes;

   public ByteArrayRequestBody(PatternHolder type, int length, byte[] bytes) {
      this.type = type;
      this.length = length;
      this.bytes = bytes;
   }

   @Override
   public final long contentLength() {
      return this.length;
   }

   @Override
   public final PatternHolder contentType() {
      return this.type;
   }

   @Override
   public final void writeTo(ByteSink sink) {
      byte[] bytes = this.bytes;
      sink.writeBytes(this.length, bytes);
   }
}
