/*
 * Builds a Camera2Config from a mutable options bundle. fromConfig starts from an empty bundle and
 * hands options found under the capture-request prefix to a TaggedCallback that holds the new
 * builder and the source config.
 */
package unnamed;

import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

public final class Camera2CaptureRequestBuilder
    implements ExtendableBuilder {

  public final MutableOptionsBundle options = MutableOptionsBundle.create();

  public static Camera2CaptureRequestBuilder fromConfig(Config config) {
    Camera2CaptureRequestBuilder builder = new Camera2CaptureRequestBuilder();
    config.findOptions(
        "camera2.captureRequest.option.",
        new TaggedCallback(builder, config, (byte) 4)
    );
    return builder;
  }

  @Override
  public final Camera2Config build() {
    return new Camera2Config(OptionsBundle.from(options));
  }

  @Override
  public final MutableConfig getMutableConfig() {
    // Returns the live bundle, so changes made through it are what the next build reads.
    return options;
  }
}
