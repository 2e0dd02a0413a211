/*
 * Derives two workaround flags from camera quirks, with the type byte choosing which quirks are
 * checked; both flags are set once in the constructor.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.core.impl.Quirks;

import java.util.Iterator;

public final class CameraQuirkFlags {
    public final boolean needsFlashWorkaround;
    public boolean needsPreviewWorkaround;

    public CameraQuirkFlags(Quirks quirks, byte type) {
        boolean a;
        boolean b;
        // Type 1 clears needsPreviewWorkaround and sets needsFlashWorkaround when
        // AutoFlashUnderExposedQuirk is present. Type 2 sets the flash flag if any
        // CaptureIntentPreviewQuirk returns true from b(), and sets the preview flag from
        // ImageCaptureFailedForVideoSnapshotQuirk. Any other type reads
        // ImageCaptureFailWithAutoFlashQuirk from the passed quirks, but reads
        // CrashWhenTakingPhotoWithAutoFlashAEModeQuirk from the static QuirksHolder.quirks.
        switch (type) {
            case 1:
                b=false;
                this.needsPreviewWorkaround = b;
                this.needsFlashWorkaround = quirks.get(AutoFlashUnderExposedQuirk.class) != null;
                break;
            case 2:
                a = false;
                Iterator iterator = quirks.getAll(CaptureIntentPreviewQuirk.class).iterator();
                while (iterator.hasNext()) {
                    if (((CaptureIntentPreviewQuirk) iterator.next()).b()) {
                        a = true;
                        break;
                    }
                }
                this.needsFlashWorkaround = a;
                this.needsPreviewWorkaround = quirks.contains(ImageCaptureFailedForVideoSnapshotQuirk.class);
                break;
            default:
                b = quirks.contains(ImageCaptureFailWithAutoFlashQuirk.class);
                this.needsFlashWorkaround = b;
                a = QuirksHolder.quirks.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
                this.needsPreviewWorkaround = a;
                break;
        }

    }
}
