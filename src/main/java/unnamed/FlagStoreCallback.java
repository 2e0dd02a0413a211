/*
 * A callback with two roles, chosen by kind, and both return null. Kind 0 logs a warning naming a
 * FlagStore whose updated flags failed to commit. Any other kind persists a FlagSnapshot by
 * writing its flags and then its overrides through the writer's FileStorage, each under its own
 * lock and with the same single-transform WriteSpec. Disk writes are allowed on the thread for the
 * duration of the writes, and the earlier StrictMode policy is then restored.
 */
package unnamed;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;

public final class FlagStoreCallback implements ApplyFunction {
   public final byte kind;
   public final Object target;

   public FlagStoreCallback(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object input) {
      switch (this.kind) {
         case 0: {
            FlagStore store = (FlagStore) this.target;
            Throwable error = (Throwable) input;
            Log.w("FlagStore", "Failed to commit to updated flags for ".concat(String.valueOf(store.name)), error);
            return null;
         }
         default: {
            FlagFileWriter writer = (FlagFileWriter) this.target;
            FlagSnapshot snapshot = (FlagSnapshot) input;
            WriteSpec spec = new WriteSpec((byte) 12, false);
            // The original policy is saved so that the finally block can restore it even when a
            // write throws.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            // disk writes are allowed while the snapshot is persisted
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites()
                  .build());
            try {
               // currentFlags is updated only after storage.write returns without throwing, within
               // the same hold of FLAGS_LOCK as the write.
               synchronized (FlagFileWriter.FLAGS_LOCK) {
                  FileStorage storage = (FileStorage) writer.storage.get();
                  Uri flagsUri = writer.flagsUri;
                  FlagSet flags = snapshot.getFlags();
                  WriteSpec request = new WriteSpec(flags);
                  request.transforms = new WriteSpec[]{spec};
                  storage.write(flagsUri, request);
                  writer.currentFlags = snapshot.getFlags();
               }
               // Overrides are written after the flags, so if the flags write throws, the
               // overrides are never attempted.
               synchronized (FlagFileWriter.OVERRIDES_LOCK) {
                  FileStorage storage = (FileStorage) writer.storage.get();
                  Uri overridesUri = writer.overridesUri;
                  FlagOverrides overrides = snapshot.getOverrides();
                  WriteSpec request = new WriteSpec(overrides);
                  request.transforms = new WriteSpec[]{spec};
                  storage.write(overridesUri, request);
                  snapshot.getOverrides();
               }
            } catch (IOException e) {
               // An IOException from either write is rethrown unchecked; the finally block still
               // resets the thread policy before it propagates.
               throw new RuntimeException(e);
            } finally {
               StrictMode.setThreadPolicy(threadPolicy);
            }
            return null;
         }
      }
   }
}
