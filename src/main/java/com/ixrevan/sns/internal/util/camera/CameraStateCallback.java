/*
 * Handles the result of a camera2 open request. On open, error or disconnect it logs or notifies
 * the probe, stops the worker thread with quitSafely, and posts the stored callback through the
 * handler. The callback is wrapped in a TaggedRunnable whose byte tag differs for each event. On
 * open, the device is closed as soon as the probe has been notified, so no opened device is kept.
 */
package com.ixrevan.sns.internal.util.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

import unnamed.BitOps;
import unnamed.TaggedRunnable;

import com.ixrevan.sns.internal.log.AppLogger;

public final class CameraStateCallback extends CameraDevice.StateCallback {

    public final VirtualCameraProbe virtualCamera;
    public final HandlerThread thread;
    public final Handler handler;
    public final Function0 callback;

    public CameraStateCallback(VirtualCameraProbe virtualCamera, HandlerThread handlerThread, Handler handler, Function0 callback) {
        this.virtualCamera = virtualCamera;
        this.thread = handlerThread;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * This and the two helpers below invoke the action at once on the caller's thread. Unlike the
     * overrides, they neither quit the thread nor post through the handler.
     */
    public static final void runOnOpened(Function0 action) {
        action.invoke();
    }

    public static final void runOnError(Function0 action) {
        action.invoke();
    }

    public static final void runOnDisconnected(Function0 action) {
        action.invoke();
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onDisconnected(CameraDevice cameraDevice) {
        AppLogger.secondary.writer.d("CameraTrace", "Camera disconnected", null);
        // quitSafely lets messages already due on the thread's looper finish before it stops,
        // rather than dropping them.
        this.thread.quitSafely();
        this.handler.post(new TaggedRunnable(this.callback, (byte) 9));
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onError(CameraDevice cameraDevice, int error) {
        AppLogger.secondary.writer.e("CameraTrace", BitOps.concat(error, "Camera error "), null);
        this.thread.quitSafely();
        this.handler.post(new TaggedRunnable(this.callback, (byte) 10));
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public void onOpened(CameraDevice cameraDevice) {
        this.virtualCamera.onCameraOpened();
        // The device is released right after the probe is notified, and nothing here holds on to
        // it.
        cameraDevice.close();
        this.thread.quitSafely();
        this.handler.post(new TaggedRunnable(this.callback, (byte) 11));
    }
}
