// Stand-in for androidx.camera.view.PreviewView (CameraX): a view that shows the preview frames.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public enum ImplementationMode { PERFORMANCE, COMPATIBLE }

    private final ImageView frameView;
    private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImplementationMode getImplementationMode() {
        return implementationMode;
    }

    public void setImplementationMode(ImplementationMode implementationMode) {
        // Stored only: this stub always draws frames into an ImageView, whereas CameraX picks a
        // SurfaceView or TextureView by this mode.
        this.implementationMode = implementationMode;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return frame -> post(() -> frameView.setImageBitmap(frame));
    }
}
