/*
 * Receives the outcome of a CameraX still capture to a known file. Failures are only logged, while
 * a saved file is logged and then handed to the controller's frame sink.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.ixrevan.sns.internal.log.AppLogger;

import java.io.File;

public final class PhotoSavedCallback implements ImageCapture.OnImageSavedCallback {

    public final CameraController cameraFragment;

    public final File file;

    public PhotoSavedCallback(File file, CameraController cameraFragment) {
        this.file = file;
        this.cameraFragment = cameraFragment;
    }

    @Override
    public final void onError(ImageCaptureException imageCaptureException) {
        // The message carries the capture error code plus the exception's simple class name and
        // message; nothing is forwarded on failure.
        String message = "Photo capture failed: code=" + imageCaptureException.getImageCaptureError() + ", " + imageCaptureException.getClass().getSimpleName() + ": " + imageCaptureException.getMessage();
        AppLogger.e("CameraX", message, imageCaptureException);
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        String message = "onImageSaved: " + this.file;
        AppLogger.e("CameraX", message, null);
        // The sink is read when the callback runs, so if it is null by then the saved file is not
        // delivered anywhere.
        FrameSink frameSink = this.cameraFragment.frameSink;
        if (frameSink != null) {
            frameSink.onPhotoSaved(this.file);
        }
    }
}
