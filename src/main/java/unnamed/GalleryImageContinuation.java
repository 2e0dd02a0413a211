/*
 * Holds the suspended state of CameraPlugin.getImageFromGallery between resumptions.
 */
package unnamed;

import com.velrilio.camera.CameraPlugin;

import kotlin.coroutines.Continuation;

public final class GalleryImageContinuation extends xl1 {
    public CameraPlugin plugin;
    public ImageProcessingOptions options;
    public Object result;
    public int label;
    public final CameraPlugin owner;

    public GalleryImageContinuation(CameraPlugin cameraPlugin, Continuation continuation) {
        super(continuation);
        this.owner = cameraPlugin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this object as resumed, so getImageFromGallery is
        // re-entered with this continuation and the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getImageFromGallery(null, null, this);
    }
}
