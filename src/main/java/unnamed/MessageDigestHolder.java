/*
 * Creates one MessageDigest when the class loads and shares it through a static field. If the
 * algorithm is unavailable, the failure is logged and the field is left null. The log tag is
 * KeyDigester's simple name.
 */
package unnamed;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class MessageDigestHolder {
   public static final String TAG = KeyDigester.class.getSimpleName();
   public static final MessageDigest MESSAGE_DIGEST;

   static {
      MessageDigest digest;
      try {
         digest = MessageDigest.getInstance("");
      } catch (NoSuchAlgorithmException error) {
         String tag = TAG;
         // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for
         // this tag.
         if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Error while instantiating messageDigest", error);
         }

         // With no digest available, MESSAGE_DIGEST is published as null, and users must check for
         // that.
         digest = null;
      }

      MESSAGE_DIGEST = digest;
   }
}
