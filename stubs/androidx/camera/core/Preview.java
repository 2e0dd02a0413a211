// Stand-in for androidx.camera.core.Preview (CameraX): shows the stand-in camera's scene on a surface.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {
    private volatile SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public interface SurfaceProvider {
        /**
         * Gets one bitmap per bind (null on unbind) instead of CameraX's surface request.
         */
        void onFrame(Bitmap frame);
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (bound && surfaceProvider != null) surfaceProvider.onFrame(CameraScene.get());
    }

    @Override
    public void onBind(boolean bound) {
        super.onBind(bound);
        SurfaceProvider provider = surfaceProvider;
        if (provider != null) provider.onFrame(bound ? CameraScene.get() : null);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
