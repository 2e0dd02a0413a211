// Stand-in for CameraX's image buffers: an ImageProxy made from the stand-in camera's scene,
// either as a JPEG (capture) or as its luminance plane (analysis, YUV_420_888).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

final class SceneImage implements ImageProxy {
    private final int format;
    private final int width;
    private final int height;
    private final int rowStride;
    private final ByteBuffer buffer;
    private final Runnable onClose;
    private Bitmap bitmap;

    private SceneImage(int format, int width, int height, int rowStride, byte[] bytes, Runnable onClose) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.rowStride = rowStride;
        this.buffer = ByteBuffer.wrap(bytes);
        this.onClose = onClose;
    }

    static SceneImage jpeg(Bitmap scene) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 95, out);
        SceneImage image = new SceneImage(ImageFormat.JPEG, scene.getWidth(), scene.getHeight(), 0, out.toByteArray(), null);
        image.bitmap = scene.copy(Bitmap.Config.ARGB_8888, false);
        return image;
    }

    static SceneImage luminance(Bitmap scene, Runnable onClose) {
        int width = scene.getWidth();
        int height = scene.getHeight();
        int[] pixels = new int[width * height];
        scene.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] y = new byte[pixels.length];
        float gain = CameraScene.exposureGain();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int luma = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
            y[i] = (byte) Math.min(255, Math.round(luma * gain));
        }
        return new SceneImage(ImageFormat.YUV_420_888, width, height, width, y, onClose);
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        // Only one plane: a CameraX YUV_420_888 image has three (Y, U, V), so code that reads
        // planes[1] or planes[2] fails here. For the JPEG image the single plane holds the whole
        // file, as in CameraX.
        return new PlaneProxy[] {new PlaneProxy() {
            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }

            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }
        }};
    }

    @Override
    public Bitmap toBitmap() {
        if (bitmap == null) {
            // The luminance plane as a grey picture.
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                int y = buffer.get(i) & 0xff;
                pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
            }
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    @Override
    public void close() {
        if (onClose != null) onClose.run();
    }
}
