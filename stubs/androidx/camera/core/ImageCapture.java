// Stand-in for androidx.camera.core.ImageCapture (CameraX): takes a picture of the stand-in
// camera's scene and hands it over as a JPEG image, or writes that JPEG to a file.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAMERA_CLOSED = 3;

    private final int captureMode;

    private ImageCapture(Builder builder) {
        captureMode = builder.captureMode;
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (!bound) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)));
            return;
        }
        SceneImage image = SceneImage.jpeg(CameraScene.get());
        executor.execute(() -> callback.onCaptureSuccess(image));
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (!bound) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null)));
            return;
        }
        SceneImage image = SceneImage.jpeg(CameraScene.get());
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // The JPEG is written on the calling thread before the callback is queued, whereas CameraX
        // saves the file in the background and returns at once.
        try (FileOutputStream out = new FileOutputStream(options.file)) {
            out.write(bytes);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e)));
            return;
        }
        executor.execute(() -> callback.onImageSaved(new OutputFileResults()));
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        /**
         * Ignored here, so the picture always has the scene bitmap's size, whereas CameraX picks
         * the size from the selector.
         */
        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }
}
