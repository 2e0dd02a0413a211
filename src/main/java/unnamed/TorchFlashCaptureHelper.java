/*
 * Camera capture helper tied to TorchIsClosedAfterImageCapturingQuirk. The constructor records
 * once whether that quirk is present. containsTorchRequest reports a torch-mode request only when
 * the quirk is present and the caller passes true. withFlashModeOff copies a CaptureConfig with
 * FLASH_MODE set to 0, which is CaptureRequest.FLASH_MODE_OFF.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

import java.util.ArrayList;
import java.util.Iterator;

public final class TorchFlashCaptureHelper {

    public final boolean hasTorchClosedQuirk;

    public TorchFlashCaptureHelper() {
        Object quirk = CameraQuirkHolder.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class);
        this.hasTorchClosedQuirk = quirk != null;
    }

    public static CaptureConfig withFlashModeOff(CaptureConfig captureConfig) {
        CaptureConfig.Builder builder = new CaptureConfig.Builder();
        builder.setTemplateType(captureConfig.getTemplateType());
        Iterator<DeferrableSurface> it = captureConfig.getSurfaces().iterator();
        while (it.hasNext()) {
            builder.addSurface(it.next());
        }
        // Template, surfaces and options are copied into a new builder, so the input config is not
        // modified.
        builder.addImplementationOptions(captureConfig.getImplementationOptions());
        MutableOptionsBundle options = MutableOptionsBundle.create();
        options.insertOption(RequestOptionConfig.createOption(CaptureRequest.FLASH_MODE), 0);
        builder.addImplementationOptions(new RequestOptionConfig(OptionsBundle.from(options)));
        return builder.build();
    }

    public final boolean containsTorchRequest(ArrayList requests, boolean enabled) {
        // Returns false without scanning when the quirk is absent or enabled is false. Otherwise,
        // for requests with flash modes 0 then 2, it returns true at the second.
        if (!this.hasTorchClosedQuirk || !enabled) {
            return false;
        }
        Iterator it = requests.iterator();
        while (it.hasNext()) {
            Integer num = ((CaptureRequest) it.next()).get(CaptureRequest.FLASH_MODE);
            // 2 is CaptureRequest.FLASH_MODE_TORCH
            if (num != null && num.intValue() == 2) {
                return true;
            }
        }
        return false;
    }
}
