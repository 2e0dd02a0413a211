/*
 * Picks an output size for a repeating camera stream and builds the SessionConfig that carries it.
 * The constructor reads the PRIVATE-format output sizes, may drop small ones for a device quirk,
 * and sorts them. It then scans for a size under an area cap and calls createSessionConfig. That
 * method wraps a SurfaceTexture of the chosen size in an ImmediateSurface and installs a fresh
 * error listener.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.ImmediateSurface;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** MeteringRepeating session */
public final class MeteringRepeatingSession {

    private static final String TAG = "MeteringRepeating";

    public ImmediateSurface mImmediateSurface;
    public SessionConfig.CloseableErrorListener mErrorListener;
    public final UseCaseConfig mUseCaseConfig;
    public final SessionListener mListener;
    public final Size mSurfaceSize;
    public SessionConfig mSessionConfig;

    public MeteringRepeatingSession(
            CameraInfo2 cameraInfo,
            SurfaceProvider surfaceProvider,
            SessionListener listener) {
        final SizeQuirks sizeQuirks = new SizeQuirks();
        mErrorListener = null;
        mUseCaseConfig = new UseCaseConfig();
        mListener = listener;
        Size[] supportedSizes = cameraInfo.getStreamConfigurationMap().getOutputSizes(ImageFormat.PRIVATE);
        Size surfaceSize;
        if (supportedSizes != null) {
            // The filter applies only when the quirk is present and both the build brand and model
            // match the given strings. It keeps sizes whose area is at least that of MIN_SIZE.
            if (sizeQuirks.quirk != null && "".equalsIgnoreCase(Build.BRAND)
                    && "".equalsIgnoreCase(Build.MODEL)) {
                List<Size> modifiedSizes = new ArrayList<>();
                for (Size size : supportedSizes) {
                    if (SizeQuirks.AREA_COMPARATOR.compare(size, SizeQuirks.MIN_SIZE) >= 0) {
                        modifiedSizes.add(size);
                    }
                }
                supportedSizes = modifiedSizes.toArray(new Size[0]);
            }

            // The list is backed by the array, so sorting it also sorts supportedSizes
            List<Size> sizeList = Arrays.asList(supportedSizes);
            Collections.sort(sizeList, new SizeComparator((byte) 6));

            Size requestSize = surfaceProvider.getSize();
            long surfaceArea = (long) requestSize.getWidth() * (long) requestSize.getHeight();
            // Caps the pixel area. Example: a 1920x1080 request (2073600) is capped at 640*480 =
            // 307200, while a 320x240 request keeps 76800.
            long maxArea = Math.min(surfaceArea, 640L * 480L);
            Size suitableSize = null;
            boolean found = false;

            // The scan stops at the first size over the cap, so it depends on the sort putting
            // smaller areas first. Example with cap 307200: the sizes 176x144, 352x288 and 720x480
            // give 352x288, while an exact 640x480 is taken at once.
            for (Size eachSize : supportedSizes) {
                long size = (long) eachSize.getWidth() * (long) eachSize.getHeight();
                if (size == maxArea) {
                    suitableSize = eachSize;
                    found = true;
                    break;
                } else if (size <= maxArea) {
                    suitableSize = eachSize;
                } else if (suitableSize != null) {
                    found = true;
                    break;
                } else {
                    // The first size already exceeds the cap, so nothing fits.
                    break;
                }
            }

            // When found stays false, including when every size fits without an exact match, the
            // first sorted size is used. An empty list makes get(0) throw.
            if (!found) {
                suitableSize = sizeList.get(0);
            }
            surfaceSize = suitableSize;
        } else {
            Logger.e(TAG, "Can not get output size list.");
            // Without a size list, a 0x0 size is used and the session config is still built.
            surfaceSize = new Size(0, 0);
        }

        mSurfaceSize = surfaceSize;
        Logger.d(TAG, "MeteringSession SurfaceTexture size: " + mSurfaceSize);
        mSessionConfig = createSessionConfig();
    }

    /**
     * Replaces mImmediateSurface and mErrorListener, so calling it again closes the previous
     * listener.
     */
    public final SessionConfig createSessionConfig() {
        SurfaceTexture mediaSurfaceTexture = new SurfaceTexture(0);
        Size surfaceSize = mSurfaceSize;
        mediaSurfaceTexture.setDefaultBufferSize(
                surfaceSize.getWidth(), surfaceSize.getHeight());

        Surface surface = new Surface(mediaSurfaceTexture);
        SessionConfig.Builder builder =
                SessionConfig.Builder.createFrom(mUseCaseConfig, surfaceSize);
        builder.setTemplateType(android.hardware.camera2.CameraDevice.TEMPLATE_PREVIEW);
        mImmediateSurface = new ImmediateSurface(surface);
        // When the ImmediateSurface terminates, SurfaceCloser receives the Surface and its
        // SurfaceTexture. It runs on the direct executor, on whichever thread completes the
        // future.
        Futures.addCallback(
                mImmediateSurface.getTerminationFuture(),
                new SurfaceCloser(surface, mediaSurfaceTexture, (byte) 14),
                CameraXExecutors.directExecutor());

        builder.addSurface(mImmediateSurface);
        SessionConfig.CloseableErrorListener previousListener = mErrorListener;
        // This is null on the first call, made from the constructor.
        if (previousListener != null) {
            // Closes previous error listener if any
            previousListener.close();
        }
        // Create new error listener and adds to current session config builder
        mErrorListener = new SessionConfig.CloseableErrorListener(new SessionErrorListener(this, (byte) 1));
        builder.setErrorListener(mErrorListener);
        return builder.build();
    }
}
