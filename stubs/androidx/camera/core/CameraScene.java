// Stand-in for the CameraX device: what the stand-in camera sees. A plain grey frame unless a
// picture is set (a host or test points the camera at a scene this way).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class CameraScene {
    private static volatile Bitmap scene;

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
}
