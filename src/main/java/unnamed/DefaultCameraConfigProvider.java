/*
 * Implements CameraConfigProvider by passing the camera info and context straight to the
 * interface's static method and returning its CameraConfig.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigProvider;

public final class DefaultCameraConfigProvider implements CameraConfigProvider {

   @Override
   public final CameraConfig getConfig(CameraInfo info, Context context) {
      return CameraConfigProvider.a(info, context);
   }
}
