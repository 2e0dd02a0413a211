/*
 * Turns a camera frame into a CalibrationSample: it converts the ImageProxy to a bitmap, measures
 * its brightness and pairs the result with the exposure used. A pool of reusable ARGB_8888 bitmaps
 * backs the conversion through obtainBitmap.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.internal.core.common.BitmapPool;
import com.ixrevan.sns.internal.core.common.ImageProxyConverter;
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationSample;
import com.ixrevan.sns.internal.features.presentation.prooface.utils.BitmapBrightness;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Pair;

import unnamed.AppLogger;
import unnamed.DispatchFunction2;
import unnamed.ResultBox;

public final class FrameConverter {

    /**
     * Pooled bitmaps all use ARGB_8888, four bytes per pixel.
     */
    public final BitmapPool bitmapPool = new BitmapPool(Bitmap.Config.ARGB_8888);

    /**
     * Returns null when conversion fails, so callers must handle a missing sample.
     */
    public final CalibrationSample createSample(ImageProxy imageProxy, float exposure) {
        // The result is a boxed success-or-failure value, checked next before any cast.
        Object objA = ImageProxyConverter.toBitmap(imageProxy, new DispatchFunction2(this, (byte) 12));
        Throwable thA = ResultBox.exceptionOrNull(objA);
        if (thA != null) {
            // The failure is logged and swallowed rather than rethrown.
            AppLogger.error("Failed to convert imageProxy to bitmap", thA);
            return null;
        }
        Bitmap bitmap = (Bitmap) objA;
        // The first member is an int formatted below as a colour, the second a float stored as the
        // sample's brightness.
        Pair lumaAndHex = BitmapBrightness.computeLuminance(bitmap);
        // Masking drops the top byte and %06X pads to six digits: 0xFF336699 becomes "#336699",
        // and 0x0000FF becomes "#0000FF".
        String hex = String.format(Locale.ROOT, "#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(((Number) lumaAndHex.getFirst()).intValue() & 16777215)}, 1));
        return new CalibrationSample(exposure, ((Number) lumaAndHex.getSecond()).floatValue(), hex);
    }

    /**
     * Static accessor handing out a bitmap of the requested width and height from this converter's
     * pool.
     */
    public static final Bitmap obtainBitmap(FrameConverter frameConverter, int width, int height) {
        return frameConverter.bitmapPool.get(width, height);
    }
}
