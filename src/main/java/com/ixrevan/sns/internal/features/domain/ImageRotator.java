/*
 * Adds a rotation in degrees to an image file's EXIF orientation tag and saves only that tag. A
 * failure to read or write the tag is logged, not thrown.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.log.AppLogger;
import com.ixrevan.sns.internal.log.LogTagFactory;
import com.ixrevan.sns.internal.log.LoggerType;

import java.io.File;
import java.util.Collections;

import androidx.exifinterface.media.ExifInterface;

public final class ImageRotator {

    public final void rotateImage(int degrees, File file) {
        int exifOrientation;
        // Any multiple of 360 leaves the file untouched; e.g. 720 and -360 both give 0 here.
        int rotation = degrees % 360;
        if (rotation != 0) {
            AppLogger.d("DocCapture", "applyRotation: " + file.getName() + " -> " + degrees, null);
            // Shifts a negative remainder into the range 1 to 359; e.g. -90 becomes 270.
            if (rotation <= 0) {
                rotation += 360;
            }
            try {
                ExifInterface exifInterface = new ExifInterface(file);
                // The sum is reduced modulo 360, e.g. 180 plus 270 is 450, which maps to
                // orientation 6.
                int orientation = (exifInterface.getRotationDegrees() + rotation) % 360;
                if (orientation != 90) {
                    if (orientation != 180) {
                        // Only exact right angles get a rotated code; any other sum, e.g. 45,
                        // falls back to 1, the standard EXIF value for normal orientation.
                        exifOrientation = orientation != 270 ? 1 : 8;
                    } else {
                        exifOrientation = 3;
                    }
                } else {
                    exifOrientation = 6;
                }
                exifInterface.setAttribute("Orientation", String.valueOf(exifOrientation));
                // Writes the new tag back to the file; the pixel data is not rotated.
                exifInterface.saveAttributes();
            } catch (Exception e) {
                // Any exception from reading or saving is logged here, so the caller goes on with
                // the file unchanged.
                AppLogger.withTypes(Collections.singleton(LoggerType.KIBANA)).e(LogTagFactory.tagOf(this), "Can't apply rotation", e);
            }
        }
    }
}
