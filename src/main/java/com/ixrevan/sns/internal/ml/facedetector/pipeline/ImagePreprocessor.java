package com.ixrevan.sns.internal.ml.facedetector.pipeline;

import android.graphics.Bitmap;

import com.ixrevan.sns.internal.ml.core.buffer.TensorBuffer;
import com.ixrevan.sns.internal.ml.core.pipeline.core.PipelineStep;

/**
 * Pipeline step for preprocessing input images.
 * Normalizes pixel values to the range of [-1.0, 1.0].
 */
public final class ImagePreprocessor  extends PipelineStep {

    @Override
    public final TensorBuffer process(Object input) {
        Bitmap bitmap = (Bitmap) input;
        // Convert Bitmap to tensor format (HWC, RGB channel order)
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Get pixel data
        int[] pixels = new int[width * height];
        // The pixels are read in row-major order, which matches the {height, width, 3} shape
        // below.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Convert to float array and normalize
        float[] data = new float[width * height * 3];
        int index = 0;

        float MEAN = 127.5f;
        float STD = 127.5f;

        for (int pixel : pixels) {
            // Normalize from [0, 255] to [-1, 1]
            float r = ((pixel >> 16) & 0xFF) - MEAN;
            float g = ((pixel >> 8) & 0xFF) - MEAN;
            float b = (pixel & 0xFF) - MEAN;

            data[index++] = r / STD;
            data[index++] = g / STD;
            data[index++] = b / STD;
        }

        // The shape is HWC with no batch dimension. The data holds width*height*3 floats.
        return new TensorBuffer(data, new int[]{height, width, 3});
    }

}
