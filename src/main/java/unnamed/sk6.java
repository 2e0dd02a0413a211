/*
 * Maps points through the Matrix c, reading it while holding this instance's lock. Until c is set,
 * every call returns the shared point d, which is (2, 2). Otherwise the two coordinates are mapped
 * in place and returned as a new PointF.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.camera.core.MeteringPointFactory;

public final class sk6 extends MeteringPointFactory {
    public static final PointF d = new PointF(2.0F, 2.0F);
    public Matrix c;
    public Rect b = null;
    public final lk6 a;

    public sk6(lk6 a) {
        this.a = a;
    }

    @Override
    public final PointF convertPoint(float width, float height) {
        float[] point = new float[]{width, height};
        synchronized(this) {
            Matrix matrix = this.c;
            if (matrix == null) {
                return d;
            }

            matrix.mapPoints(point);
        }

        return new PointF(point[0], point[1]);
    }
}
