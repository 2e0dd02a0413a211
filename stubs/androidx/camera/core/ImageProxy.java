// Stand-in for androidx.camera.core.ImageProxy (CameraX): one image from the camera.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    /** The image as a bitmap. */
    Bitmap toBitmap();

    @Override
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}
