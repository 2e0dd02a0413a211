/*
 * Samples a bitmap's colour and turns it into a brightness level. The bitmap is shrunk to one
 * pixel, and that pixel's red, green and blue channels are weighted by the standard Rec. 709 luma
 * coefficients. The pair returned holds the packed pixel and a level from 0 to 200.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import kotlin.Pair;

public abstract class BitmapBrightness {

    public static Pair computeLuminance(Bitmap bitmap) {

        try {
            // Filtering is off, so the single pixel is a nearest-neighbour sample, not a blended
            // average.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, false);

            int pixel = createScaledBitmap.getPixel(0, 0);

            double red = Color.red(pixel) / 255.0;
            double green = Color.green(pixel) / 255.0;
            double blue = Color.blue(pixel) / 255.0;

            double luminance = (0.2126 * red + 0.7152 * green + 0.0722 * blue);

            // Scaling to 200 gives white a level of 200.0, and mid grey 128 gives about 100.4.
            float level = 200.0f * (float) luminance;

            return new Pair(Integer.valueOf(pixel), Float.valueOf(level));

        } catch (Exception exception) {
            // Any exception in scaling or reading, such as a null or recycled bitmap, yields pixel
            // 0 and level 0.
            return new Pair(Integer.valueOf(0), Float.valueOf(0.0f));
        }
    }
}
