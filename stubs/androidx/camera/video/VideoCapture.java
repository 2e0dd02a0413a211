// Stand-in for androidx.camera.video.VideoCapture (CameraX): the use case that records video while
// it is bound.
package androidx.camera.video;

import androidx.camera.core.UseCase;

public final class VideoCapture<T> extends UseCase {
    private final T output;
    private volatile boolean attached;

    private VideoCapture(T output) {
        this.output = output;
    }

    public static <T> VideoCapture<T> withOutput(T output) {
        VideoCapture<T> capture = new VideoCapture<>(output);
        if (output instanceof Recorder) ((Recorder) output).owner = (VideoCapture<Recorder>) capture;
        return capture;
    }

    public T getOutput() {
        return output;
    }

    @Override
    public void onBind(boolean bound) {
        super.onBind(bound);
        attached = bound;
    }

    boolean isBound() {
        return attached;
    }
}
