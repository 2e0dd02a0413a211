/*
 * Wraps another EncoderProfilesProvider and hides profiles that device quirks mark as faulty.
 * hasProfile first asks the delegate, then maps the quality constant to an lr6 value through
 * QUALITY_MAP; qualities not in the map keep the delegate's answer. Each VideoQualityQuirk is
 * asked whether it applies to this camera and quality. A match hides the profile unless that quirk
 * is also a SurfaceProcessingQuirk that reports it can be worked around. getAll returns null for a
 * hidden profile and otherwise the delegate's result.
 */
package unnamed;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;
import androidx.camera.video.internal.compat.quirk.VideoQualityQuirk;

import java.util.HashMap;
import java.util.Iterator;

public final class QuirkAwareEncoderProfilesProvider implements EncoderProfilesProvider {
    /**
     * Keys are the integer quality constants passed to hasProfile; only these six are checked
     * against quirks.
     */
    public static final HashMap QUALITY_MAP;
    public final EncoderProfilesProvider mDelegate;
    public final CameraInfoInternal mCameraInfo;
    public final Quirks mQuirks;

    static {
        HashMap map = new HashMap<>();
        QUALITY_MAP = map;
        map.put(1, lr6.f);
        map.put(8, lr6.d);
        map.put(6, lr6.c);
        map.put(5, lr6.b);
        map.put(4, lr6.a);
        map.put(0, lr6.e);
    }

    public QuirkAwareEncoderProfilesProvider(CameraInfoInternal cameraInfo, EncoderProfilesProvider delegate, Quirks quirks) {
        this.mDelegate = delegate;
        this.mCameraInfo = cameraInfo;
        this.mQuirks = quirks;
    }

    @Override // androidx.camera.core.impl.EncoderProfilesProvider
    public final EncoderProfilesProxy getAll(int quality) {
        // Checked first, so a profile hidden by a quirk returns null even when the delegate could
        // supply it.
        if (!hasProfile(quality)) {
            return null;
        }
        return this.mDelegate.getAll(quality);
    }

    @Override // androidx.camera.core.impl.EncoderProfilesProvider
    public final boolean hasProfile(int quality) {
        if (this.mDelegate.hasProfile(quality)) {
            lr6 qualityFromMap = (lr6) QUALITY_MAP.get(quality);
            // For example, quality 2 has no entry, so the delegate's true stands without
            // consulting any quirk.
            if (qualityFromMap == null) {
                return true;
            }
            Iterator it = this.mQuirks.getAll(VideoQualityQuirk.class).iterator();
            while (true) {
                if (!it.hasNext()) {
                    return true;
                }
                VideoQualityQuirk videoQualityQuirk = (VideoQualityQuirk) it.next();
                if (videoQualityQuirk != null && videoQualityQuirk.a(this.mCameraInfo, qualityFromMap)) {
                    // A quirk that surface processing works around does not hide the profile
                    if ((videoQualityQuirk instanceof SurfaceProcessingQuirk) && ((SurfaceProcessingQuirk) videoQualityQuirk).workaroundBySurfaceProcessing()) {
                        continue;
                    }
                    // The first quirk that applies and cannot be worked around hides the profile;
                    // later quirks are not checked.
                    return false;
                }
            }
        } else {
            return false;
        }
    }
}
