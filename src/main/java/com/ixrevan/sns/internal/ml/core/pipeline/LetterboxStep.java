/*
 * Copies a bitmap into a new bitmap of the target size without scaling, treating each axis on its
 * own. If the source is shorter than the target on an axis, it is centred with padding; if it is
 * longer or equal, its centred middle is cropped to the target length. Source and destination
 * rectangles always match in size, so pixels are copied one to one.
 */
package com.ixrevan.sns.internal.ml.core.pipeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixrevan.sns.internal.ml.core.pipeline.core.PipelineStep;

public final class LetterboxStep extends PipelineStep {
    public final int targetWidth;
    public final int targetHeight;

    public LetterboxStep(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public Object process(Object input) {
        Bitmap bitmap = (Bitmap) input;
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int left, right, top, bottom;
        int srcLeft, srcRight, srcTop, srcBottom;

        if (targetWidth > srcWidth) {
            srcLeft = 0;
            srcRight = srcWidth;
            // Odd padding rounds down, so the spare pixel lands on the right: width 99 into 100
            // gives pad 0 and draws columns 0 to 98, leaving column 99 unfilled.
            int padH = (targetWidth - srcWidth) / 2;
            left = padH;
            right = left + srcWidth;
        } else {
            srcLeft = (srcWidth - targetWidth) / 2;
            srcRight = srcLeft + targetWidth;
            left = 0;
            right = targetWidth;
        }

        if (targetHeight > srcHeight) {
            srcTop = 0;
            srcBottom = srcHeight;
            int padV = (targetHeight - srcHeight) / 2;
            top = padV;
            bottom = top + srcHeight;
        } else {
            srcTop = (srcHeight - targetHeight) / 2;
            srcBottom = srcTop + targetHeight;
            top = 0;
            bottom = targetHeight;
        }

        Rect srcRect = new Rect(srcLeft, srcTop, srcRight, srcBottom);
        Rect dstRect = new Rect(left, top, right, bottom);
        // Pixels outside dstRect keep the new bitmap's initial transparent value.
        Bitmap dst = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        return dst;
    }
}
