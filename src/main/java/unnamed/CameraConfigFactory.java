/*
 * Builds the default CameraX use-case configuration for a requested capture type and mode.
 * getConfig fills a mutable options bundle with a session template, a capture template, the
 * matching unpackers, the display rotation and type-specific limits, then returns it as an
 * OptionsBundle. The CameraInfoProvider made from the context supplies the preview size and the
 * display.
 */
package unnamed;

import android.content.Context;
import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.PreviewUnderExposureQuirk;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraConfigFactory implements UseCaseConfigFactory {
    public final CameraInfoProvider cameraInfo;
    
    public CameraConfigFactory(Context context) {
        this.cameraInfo = CameraInfoProvider.fromContext(context);
    }
    
    @Override
    public final Config getConfig(UseCaseConfigFactory.CaptureType captureType, int captureMode) {
        MutableOptionsBundle bundle = MutableOptionsBundle.create();
        SessionConfig.Builder sessionConfigBuilder = new SessionConfig.Builder();
        // The session template comes from TemplateTypes and is separate from the capture template
        // that the switch below picks.
        sessionConfigBuilder.setTemplateType(TemplateTypes.templateFor(captureType, captureMode));
        bundle.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, sessionConfigBuilder.build());
        bundle.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfigUnpacker.INSTANCE);
        CaptureConfig.Builder captureBuilder = new CaptureConfig.Builder();
        
        // Capture request template for the use case type
        int templateType = 2;
        // For example, IMAGE_CAPTURE with mode 2 gives 5, and with any other mode it keeps 2.
        // VIDEO_CAPTURE gives 3, or 1 when the device reports PreviewUnderExposureQuirk. Every
        // other type gives 1.
        switch (captureType) {
            case IMAGE_CAPTURE:
                if (captureMode == 2) {
                    templateType = 5;
                }
                break;
            case VIDEO_CAPTURE:
                if (DeviceQuirksHolder.quirks.get(PreviewUnderExposureQuirk.class) != null) {
                    templateType = 1;
                    break;
                }
                templateType = 3;
                break;
            default:
                templateType = 1;
                break;
        }
        
        captureBuilder.setTemplateType(templateType);
        bundle.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, captureBuilder.build());
        // Only image capture gets ImageCaptureUnpacker; all other types share
        // DefaultCaptureUnpacker.
        bundle.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER,
                captureType == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE
                        ? ImageCaptureUnpacker.INSTANCE : DefaultCaptureUnpacker.INSTANCE);
        if (captureType == UseCaseConfigFactory.CaptureType.PREVIEW) {
            // Only previews get a maximum resolution, and it is taken from the provider's preview
            // size.
            Size previewSize = cameraInfo.getPreviewSize();
            bundle.insertOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, previewSize);
        }
        
        // Rotation is read on each call, so the config matches the display at request time.
        int rotation = cameraInfo.getDisplay(true).getRotation();
        bundle.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, Integer.valueOf(rotation));
        if (captureType == UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE
                || captureType == UseCaseConfigFactory.CaptureType.STREAM_SHARING) {
            // Video and stream sharing always have zero shutter lag turned off.
            bundle.insertOption(UseCaseConfig.OPTION_ZSL_DISABLED, Boolean.TRUE);
        }
        
        return OptionsBundle.from(bundle);
    }
}
