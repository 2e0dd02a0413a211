/*
 * Holds the resumable state of a suspended photo-saving call on the camera activity: the label,
 * the last resumed value, and the bitmap, bytes and file kept across suspension points.
 */
package unnamed;

import android.graphics.Bitmap;

import com.velrilio.customcamera.CustomCameraActivity;

import java.io.File;

public final class CameraCaptureState extends ContinuationImpl {
    public final CustomCameraActivity activity;
    public int label;
    public Object result;
    public Bitmap bitmap;
    public byte[] imageBytes;
    public File imageFile;

    public CameraCaptureState(CustomCameraActivity activity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the label's sign bit, then re-enters saveProcessedPhoto with this state object. In
        // the Kotlin coroutine convention, this flag makes the callee resume from its stored
        // label.
        this.label |= 0x80000000;
        return activity.saveProcessedPhoto(null, this);
    }
}
