/*
 * Answers a camera preview's surface requests for a PreviewView, doing all of the work on the main
 * thread. It records the camera's info and sensor rectangle in the view's metering factory and
 * picks or reuses a renderer. It then registers a stream-state observer on the camera state, hands
 * the request to the renderer, and adds the renderer's view as a child if it is missing.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Rational;

import androidx.camera.core.Logger;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.view.PreviewView;

import java.util.concurrent.atomic.AtomicReference;

public final class PreviewSurfaceProvider implements Preview.SurfaceProvider {
    public final PreviewView previewView;

    public PreviewSurfaceProvider(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // Off the main thread, the same request is reposted to the main executor and this call
        // returns; the rerun then continues below.
        if (!Threads.isMainThread()) {
            this.previewView.getContext().getMainExecutor().execute(new TaskRunnable(this, surfaceRequest, (byte) 24));
            return;
        }
        Logger.d("PreviewView", "Surface requested by Preview.");
        CameraInternal camera = surfaceRequest.getCamera();
        PreviewView previewView = this.previewView;
        previewView.i = camera.getCameraInfoInternal();
        CameraMeteringPointFactory cameraMeteringPointFactory = previewView.h;
        Rect sensorRect = camera.getCameraInfoInternal().getSensorRect();
        cameraMeteringPointFactory.getClass();
        // The aspect ratio and the crop rect both come from the sensor rectangle, and the crop
        // rect is written under the factory's lock.
        cameraMeteringPointFactory.setSurfaceAspectRatio(new Rational(sensorRect.width(), sensorRect.height()));
        synchronized (cameraMeteringPointFactory) {
            cameraMeteringPointFactory.cropRect = sensorRect;
        }
        surfaceRequest.setTransformationInfoListener(this.previewView.getContext().getMainExecutor(), new TaggedCallback2(this, camera, surfaceRequest, (byte) 13));
        PreviewView previewView2 = this.previewView;
        PreviewRenderer currentRenderer = previewView2.b;
        RenderMode renderMode = previewView2.a;
        // An existing SurfaceViewRenderer is kept only when PreviewView.b returns false for this
        // request and render mode. Otherwise a new renderer is built: a SurfaceRequestHolder when
        // b is true, a SurfaceViewRenderer when it is false.
        if (!(currentRenderer instanceof SurfaceViewRenderer) || PreviewView.b(surfaceRequest, renderMode)) {
            boolean zB = PreviewView.b(surfaceRequest, this.previewView.a);
            PreviewView previewView3 = this.previewView;
            PreviewRenderer renderer = zB ? new SurfaceRequestHolder(previewView3, previewView3.d) : new SurfaceViewRenderer(previewView3, previewView3.d);
            previewView3.b = renderer;
            if (renderer instanceof SurfaceRequestHolder) {
                SurfaceRequestHolder surfaceRequestHolder = (SurfaceRequestHolder) renderer;
                surfaceRequestHolder.detachedFromView = false;
                surfaceRequestHolder.frameCompleter = new AtomicReference();
            }
        }
        // previewView2.b is read after the possible replacement above, so the observer and the
        // request both go to the current renderer.
        StreamStateObserver streamStateObserver = new StreamStateObserver(camera.getCameraInfoInternal(), previewView2.f, previewView2.b);
        this.previewView.g.set(streamStateObserver);
        camera.getCameraState().addObserver(this.previewView.getContext().getMainExecutor(), streamStateObserver);
        previewView2.b.onSurfaceRequested(surfaceRequest, new TaggedCallback2(this, streamStateObserver, camera, (byte) 14));
        PreviewView previewView4 = this.previewView;
        // Adds the renderer's view only when it is not already a child, so repeated requests do
        // not add it twice.
        if (previewView4.indexOfChild(previewView4.c) == -1) {
            this.previewView.addView(this.previewView.c);
        }
    }
}
