/*
 * No-argument callback that closes a CustomCameraActivity with a result code picked by kind. Kind
 * 0 sets result 0 and any other kind sets result 1. Both then finish the activity and return Unit.
 */
package unnamed;

import com.velrilio.customcamera.CustomCameraActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraResultCallback implements Function0 {

   public final byte kind;
   public final CustomCameraActivity activity;


   public CameraResultCallback(CustomCameraActivity activity, byte kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      CustomCameraActivity activity = this.activity;
      switch(kind) {
      case 0:
         WeakReference current = CustomCameraActivity.currentActivity;
         activity.setResult(0);
         activity.finish();
         return Unit.INSTANCE;
      default:
         WeakReference currentRef = CustomCameraActivity.currentActivity;
         // Result 0 equals Activity.RESULT_CANCELED and result 1 equals
         // Activity.RESULT_FIRST_USER.
         activity.setResult(1);
         activity.finish();
         return Unit.INSTANCE;
      }
   }
}
