package com.ixrevan.sns.internal.core.presentation.camera;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import java.io.File;

import kotlin.coroutines.Continuation;

/**
 * Receiver for captured frames, saved files, errors and preview state from the camera.
 */
public interface FrameSink {
    Object captureImage(ImageProxy imageProxy, CameraExposure cameraExposure, Continuation continuation);

    void onCaptureStarted();

    void onError(Exception exc);

    void onPhotoSaved(File file);

    void onPreviewState(VideoRecordingResult videoRecordingResult);

    void onVideoSaved(File file);

    Object saveBitmap(Bitmap bitmap, CameraExposure cameraExposure, ProcessBitmapLambda processBitmapLambda);
}
