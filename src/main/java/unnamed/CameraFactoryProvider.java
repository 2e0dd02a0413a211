/*
 * Supplies camera factories. Each newInstance call builds a new CameraFactoryImpl and passes it
 * the context, thread config, camera selector, open-retry timeout, CameraX config and stream-spec
 * calculator exactly as received. Nothing is cached, so every call returns a separate factory.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraThreadConfig;
import androidx.camera.core.internal.StreamSpecsCalculator;

public final class CameraFactoryProvider implements CameraFactory.Provider {
   @Override
   public final CameraFactory newInstance(Context context, CameraThreadConfig threadConfig, CameraSelector selector, long openRetryMaxTimeout, CameraXConfig cameraXConfig, StreamSpecsCalculator calculator) throws InitializationException {
      return new CameraFactoryImpl(context, threadConfig, selector, openRetryMaxTimeout, cameraXConfig, calculator);
   }
}
