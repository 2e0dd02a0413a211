/*
 * Produces one of many Context-based values on demand, as a Kotlin no-argument function whose
 * result depends on the type code fixed at construction. Each call to invoke switches on that code
 * and builds or fetches the matching value: a helper object, a service availability flag, a loader
 * drawable, a size-capped image disk cache, the app cache directory, or the result of another
 * Context-taking call. Callers must cast the returned Object to whatever their chosen code yields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView;

import java.io.File;

import kotlin.jvm.functions.Function0;

import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListScreenView;

public final class ContextValueProvider implements Function0 {
   /**
    * Selects the value invoke returns; codes 0 through 21 have their own cases and every other
    * code takes the default branch.
    */
   public final byte type;
   public final Context context;

   public ContextValueProvider (Context context, byte type){
      this.type=type;
      this.context =context;
   }

   @Override
   public final Object invoke() {
      File file = null;
      switch(this.type){
      case 0: {
         int listScreenValue = ConversationsListScreenView.q;
         return new ConversationListHelper(this.context);
      }
      case 1:
         // Yields a Boolean that is true only when the availability check against the minimum
         // version constant returns 0.
         return ServiceAvailability.INSTANCE.checkAvailability(this.context, ServiceVersions.MIN_VERSION) == 0;
      case 2:
         return DrawableLoader.get(this.context, com.velrilio.trading.R.drawable.zuia_skeleton_loader_inbound);
      case 3:
         return DrawableLoader.get(this.context, com.velrilio.trading.R.drawable.zuia_skeleton_loader_outbound);
      case 4: {
         // Configures a disk cache with a fixed size of 20,000,000 bytes and a free-space ratio of
         // zero, placed in a dedicated subdirectory of the app cache directory.
         DiskCacheBuilder builder = new DiskCacheBuilder();
         builder.freeSpaceRatio =0.0D;
         builder.fixedSize =20000000;
         File cacheDir =this.context.getCacheDir();
         File imageCacheDir =FileResolver.resolve(cacheDir ,"zendesk_conversationkit_image_cache");
         String separator = PathConstants.separator;
         builder.directory =CryptoFactory.fromFile(imageCacheDir);
         return builder.build();
      }
      case 5:
         return(new LoaderBuilder(this.context)).build();
      case 6: {
         Bitmap.Config[] configs = BitmapConfigs.all;
         File cacheDir = this.context.getCacheDir();
         // getCacheDir can return null; then the failure is reported and file stays null,
         // otherwise the directory and any missing parents are created and the directory is
         // returned.
         if (cacheDir != null) {
            cacheDir.mkdirs();
            file = cacheDir;
         } else {
            Failures.fail("cacheDir == null");
         }
         return file;
      }
      case 7: {
         // Same cache-directory lookup as case 6, so codes 6 and 7 yield the same directory.
         Bitmap.Config[] configs = BitmapConfigs.all;
         File cacheDir = this.context.getCacheDir();
         if (cacheDir != null) {
            cacheDir.mkdirs();
            file = cacheDir;
         } else {
            Failures.fail("cacheDir == null");
         }
         return file;
      }
      case 8:
         return SNSApplicantDataFieldView.f(this.context);
      case 9:
         return com.ixrevan.sns.internal.core.domain.facedetector.f.c(this.context);
      case 10:
         return com.ixrevan.sns.internal.fingerprint.d.i(this.context);
      case 11:
         return com.ixrevan.sns.internal.fingerprint.d.o(this.context);
      case 12:
         return com.ixrevan.sns.internal.fingerprint.d.p(this.context);
      case 13:
         return com.ixrevan.sns.internal.fingerprint.d.k(this.context);
      case 14:
         return com.ixrevan.sns.internal.fingerprint.d.r(this.context);
      case 15:
         return com.ixrevan.sns.internal.fingerprint.d.m(this.context);
      case 16:
         return com.ixrevan.sns.internal.fingerprint.d.t(this.context);
      case 17:
         return com.ixrevan.sns.internal.fingerprint.d.f(this.context);
      case 18:
         return com.ixrevan.sns.internal.fingerprint.d.g(this.context);
      case 19:
         return com.ixrevan.sns.internal.fingerprint.d.d(this.context);
      case 20:
         return com.ixrevan.sns.internal.fingerprint.d.b(this.context);
      case 21:
         return com.ixrevan.sns.internal.fingerprint.d.c(this.context);
      // Any code outside 0 to 21 lands here.
      default:
         return com.ixrevan.sns.internal.util.root.a.a(this.context);
      }
   }
}
