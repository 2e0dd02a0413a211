/*
 * Runnable that passes its stored listener and transformation info to one of two static
 * SurfaceRequest methods: kind 0 selects e, and any other value selects a.
 */
package unnamed;

import androidx.camera.core.SurfaceRequest;

public final class TransformationDispatcher implements Runnable {
    public final byte field;
    public final SurfaceRequest.TransformationInfoListener listener;
    public final SurfaceRequest.TransformationInfo info;

    public TransformationDispatcher(SurfaceRequest.TransformationInfoListener listener, SurfaceRequest.TransformationInfo info, byte kind) {
        this.field = kind;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (field) {
            case 0:
                SurfaceRequest.e(this.listener, this.info);
                break;
            default:
                SurfaceRequest.a(this.listener, this.info);
                break;
        }
    }
}
