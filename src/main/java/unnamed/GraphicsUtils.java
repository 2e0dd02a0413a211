/*
 * Static graphics helpers that trim a path to a fractional window with wrap-around, close
 * resources quietly, read the system display density and resize bitmaps. Path trimming takes its
 * PathMeasure and scratch Path objects from thread-locals, so each thread reuses its own objects
 * instead of allocating them per call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

public abstract class GraphicsUtils {
    public static final float SQRT2_HALF = (float) (Math.sqrt(2.0) / 2.0);
    public static final KindedThreadLocal pathMeasureLocal = new KindedThreadLocal((byte) 5);
    public static final KindedThreadLocal pathTempLocal = new KindedThreadLocal((byte) 6);
    public static final KindedThreadLocal pathTemp2Local = new KindedThreadLocal((byte) 7);
    public static final KindedThreadLocal pathTemp3Local = new KindedThreadLocal((byte) 8);
    public static final Matrix tempMatrix = new Matrix();

    // Keeps only the part of the path between the start and end fractions, shifted by offset.
    public static void trimPath(Path path, float startT, float endT, float offset) {
        PathMeasure measure = (PathMeasure) pathMeasureLocal.get();
        Path scratch = (Path) pathTempLocal.get();
        Path extra = (Path) pathTemp2Local.get();
        measure.setPath(path, false);
        float length = measure.getLength();
        // The path is left untouched when the window is start 1 and end 0, when the path is
        // shorter than 1, or when the window spans the full length within 0.01.
        if ((startT != 1.0f || endT != 0.0f) && !(length < 1.0f) && !(Math.abs(endT - startT - 1.0f) < 0.01)) {
            float start = startT * length;
            float end = endT * length;
            float low = Math.min(start, end);
            float high = Math.max(start, end);
            float shift = offset * length;
            float rawStart = low + shift;
            float rawEnd = high + shift;
            // When both ends lie past the length, they are folded back together and keep their
            // order. For example, with length 100, the window 110..130 becomes 10..30.
            if (rawStart >= length && rawEnd >= length) {
                rawStart = ModMath.floorMod(rawStart, length);
                rawEnd = ModMath.floorMod(rawEnd, length);
            }
            // Negative ends are wrapped one at a time, so start can land after end. For example,
            // with length 100, -20..30 becomes 80..30.
            if (rawStart < 0.0f) {
                rawStart = ModMath.floorMod(rawStart, length);
            }
            if (rawEnd < 0.0f) {
                rawEnd = ModMath.floorMod(rawEnd, length);
            }
            // Equal ends select nothing, so the path is emptied.
            if (rawStart == rawEnd) {
                path.reset();
                return;
            }
            // A start at or past the end means the window crosses the path's origin. Shifting
            // start below zero (80..30 becomes -20..30) lets the code below join the two pieces.
            if (rawStart >= rawEnd) {
                rawStart -= length;
            }
            scratch.reset();
            measure.getSegment(rawStart, rawEnd, scratch, true);
            // PathMeasure.getSegment clamps to 0..length. The part past the end is therefore added
            // from the origin (0 to rawEnd mod length), and a negative start is added from the
            // tail (rawStart+length to length).
            if (rawEnd > length) {
                extra.reset();
                measure.getSegment(0.0f, rawEnd % length, extra, true);
                scratch.addPath(extra);
            } else if (rawStart < 0.0f) {
                extra.reset();
                measure.getSegment(rawStart + length, length, extra, true);
                scratch.addPath(extra);
            }
            path.set(scratch);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // A null closeable is ignored. Checked exceptions from close are swallowed, while runtime
        // exceptions still propagate.
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
    }

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        // When a resize is needed, the source bitmap is recycled, so callers must not use it
        // afterwards. When the size already matches, the same unrecycled object is returned.
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        source.recycle();
        return scaled;
    }
}
