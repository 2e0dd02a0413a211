// Stand-in for the CameraX device: what the stand-in camera sees. A plain grey frame unless a
// picture is set (a host or test points the camera at a scene this way). Its exposure compensation
// index (CameraControl) scales the brightness of what it sees by 15% a step.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class CameraScene {
    private static volatile Bitmap scene;
    private static volatile int exposureIndex;

    private CameraScene() {
    }

    public static void set(Bitmap bitmap) {
        scene = bitmap;
    }

    public static Bitmap get() {
        Bitmap current = scene;
        if (current == null) {
            current = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            current.eraseColor(Color.GRAY);
            scene = current;
        }
        return current;
    }

    public static int getExposureIndex() {
        return exposureIndex;
    }

    public static void setExposureIndex(int index) {
        exposureIndex = index;
    }

    /** How much the exposure index brightens (or darkens) what the camera sees. */
    static float exposureGain() {
        return 1f + 0.15f * exposureIndex;
    }
}
