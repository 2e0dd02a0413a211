/*
 * Static helpers for the capture screen that scale a Rect by separate horizontal and vertical
 * factors and map the configured video quality to a CameraX Quality.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.graphics.Rect;
import android.graphics.RectF;

import com.ixrevan.sns.internal.ml.autocapture.SeamlessDocaptureMobileConfig;

import unnamed.Unreachable;
import androidx.camera.video.Quality;

public abstract class CaptureUtils {

    /**
     * Each edge is multiplied in float and cast back to int, which truncates toward zero: left 10
     * and right 15 with scaleX 1.5 give 15 and 22, and -2.5 becomes -2.
     */
    public static final Rect scaleRect(Rect rect, float scaleX, float scaleY) {
        RectF rectF = new RectF(rect);
        return new Rect((int) (rectF.left * scaleX), (int) (rectF.top * scaleY), (int) (rectF.right * scaleX), (int) (rectF.bottom * scaleY));
    }

    public static final Quality toLabelResource(SeamlessDocaptureMobileConfig.VideoQuality videoQuality) {
        // A null videoQuality throws NullPointerException at the switch; an unmatched value calls
        // Unreachable.fail and yields null if that returns.
        switch (videoQuality) {
            case UHD:
                return Quality.UHD;
            case FHD:
                return Quality.FHD;
            case HD:
                return Quality.HD;
            case SD:
                return Quality.SD;
            default:
                Unreachable.fail();
                return null;
        }
    }
}
