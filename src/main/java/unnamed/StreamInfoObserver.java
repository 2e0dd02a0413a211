/*
 * Watches stream info updates for a video capture use case. Each accepted value replaces the
 * capture's stored stream info and is compared with the previous value to pick a full pipeline
 * reset, a session-config rebuild ending in notifyReset, a rebuild ending in notifyUpdated, or
 * nothing. Errors are only logged, null values are reported and dropped, and updates are ignored
 * while the capture's state is 3.
 */
package unnamed;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.StreamSpec;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class StreamInfoObserver
implements Observable.Observer {
    public final VideoCaptureCase videoCapture;

    public StreamInfoObserver(VideoCaptureCase videoCaptureCase) {
        this.videoCapture = videoCaptureCase;
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.w((String)"VideoCapture", (String)"Receive onError from StreamState observer", (Throwable)throwable);
    }

    @Override
    public void onNewData(Object data) {
        StreamInfoBase object = (StreamInfoBase)data;
        if (object == null) {
            Logger2.report("StreamInfo can't be null");
            return;
        }
        if (this.videoCapture.state == 3) {
            return;
        }
        Logger.d((String)"VideoCapture", (String)("Stream info update: old: " + this.videoCapture.streamInfo + " new: " + (Object)object));
        StreamInfoBase previous = this.videoCapture.streamInfo;
        // The new info is stored before any branch, so it stays current even when the pipeline is
        // reset below.
        this.videoCapture.streamInfo = object;
        StreamSpec streamSpec = this.videoCapture.getAttachedStreamSpec();
        // Throws when no stream spec is attached, after the stored info has already changed.
        Objects.requireNonNull(streamSpec);
        StreamSpec streamSpec2 = (StreamSpec)streamSpec;
        int n = ((StreamInfoData)previous).id;
        int n2 = ((StreamInfoData)object).id;
        Set set = StreamInfoBase.reservedIds;
        boolean bl = true;
        // Resets when both ids are outside reservedIds and differ, e.g. 5 to 7, or when tracked
        // transformation info goes from present to absent; && binds first, so these are two
        // separate tests.
        if (!set.contains(n) && !set.contains(n2) && n != n2 || this.videoCapture.trackTransformation && ((StreamInfoData)previous).transformationInfo != null && ((StreamInfoData)object).transformationInfo == null) {
            this.videoCapture.resetPipeline();
            return;
        }
        n = ((StreamInfoData)previous).id;
        // An id moving from any value other than -1 to -1 rebuilds the session config and signals
        // a reset.
        if (n != -1 && n2 == -1) {
            this.videoCapture.applyStreamInfo(this.videoCapture.sessionConfigBuilder, object, streamSpec2);
            this.videoCapture.updateSessionConfig(Collections.singletonList(Objects.requireNonNull(this.videoCapture.sessionConfigBuilder.build())));
            this.videoCapture.notifyReset();
        } else {
            // Every case except -1 to another id lands here and rebuilds with notifyUpdated only
            // when streamState changed.
            if (n != -1 || n2 == -1) {
                if (((StreamInfoData)previous).streamState == ((StreamInfoData)object).streamState) {
                    bl = false;
                }
                if (bl) {
                    this.videoCapture.applyStreamInfo(this.videoCapture.sessionConfigBuilder, object, streamSpec2);
                    this.videoCapture.updateSessionConfig(Collections.singletonList(Objects.requireNonNull(this.videoCapture.sessionConfigBuilder.build())));
                    this.videoCapture.notifyUpdated();
                }
                return;
            }
            // An id moving from -1 to any other value rebuilds and signals a reset.
            this.videoCapture.applyStreamInfo(this.videoCapture.sessionConfigBuilder, object, streamSpec2);
            this.videoCapture.updateSessionConfig(Collections.singletonList(Objects.requireNonNull(this.videoCapture.sessionConfigBuilder.build())));
            this.videoCapture.notifyReset();
        }
    }
}
